/*
 * Sends a FeedbackInfo to the server through UserApi and reports the result to the owning
 * FeedbackPresenter. The request runs asynchronously via enqueue. Its callback passes on success,
 * or the error code, only while the presenter still exists, so a reply that arrives after the
 * presenter is gone is dropped.
 */
package com.braviza.apartmentlock.ui.module.setting.feedback;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.entity.user.FeedbackInfo;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

public class FeedbackModel extends BaseModel<FeedbackPresenter> implements FeedbackContract.IFeedbackModel {

    public FeedbackModel(FeedbackPresenter feedbackPresenter) {
        super(feedbackPresenter);
    }

    @Override
    public void onFeedback(FeedbackInfo feedbackInfo) {
        UserApi.getInstance()
                .feedback(feedbackInfo)
                .enqueue(new ApiCallBack() {
                    @Override
                    protected void saveResult(String result) {
                        if (isPresenterExisted())
                            getPresenter().onRequestSuccess();
                    }

                    @Override
                    protected void errorCode(int errorCode) {
                        if (isPresenterExisted())
                            getPresenter().onRequestFail(errorCode);
                    }
                });
    }
}
