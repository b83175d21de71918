/*
 * Groups the feedback screen's model, view and presenter interfaces; only the model declares a
 * method, onFeedback, which takes the filled FeedbackInfo.
 */
package com.braviza.apartmentlock.ui.module.setting.feedback;

import com.braviza.apartmentlock.entity.user.FeedbackInfo;
import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

public interface FeedbackContract {
    interface IFeedbackModel{
        void onFeedback(FeedbackInfo feedbackInfo);
    }

    interface IFeedbackView extends BaseView {
    }

    interface IFeedbackPresenter extends IBasePresenter {
    }
}
