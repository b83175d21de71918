/*
 * Starts a feedback submission: it shows a waiting indicator on the view and then hands the info
 * to its own FeedbackModel, which reports back later through onRequestSuccess or onRequestFail.
 */
package com.braviza.apartmentlock.ui.module.setting.feedback;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.user.FeedbackInfo;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.IFeedbackView> {

    private FeedbackContract.IFeedbackModel model = new FeedbackModel(this);

    public FeedbackPresenter(FeedbackContract.IFeedbackView iFeedbackView) {
        super(iFeedbackView);
    }

    void onFeedback(FeedbackInfo info){
        getView().showLoading(R.string.wait);
        model.onFeedback(info);
    }
}
