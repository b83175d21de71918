/*
 * Declares the view, presenter and model roles of the update check: the model fetches version
 * data, the presenter compares it and the view shows the dialog.
 */
package com.braviza.apartmentlock.ui.module.download;

import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

/**
 * 描述：检测新软件
 */
public interface UpdateSoftwareContract {

    interface IUpdateSoftwareView extends BaseView {
        void showUpdateSoftwareDialog(boolean hasNewVersion, int version, String versionName, String content, String url, boolean isForce);

    }

    interface IUpdateSoftwarePresenter extends IBasePresenter {
        /**
         * isForce arrives as the server's integer; the presenter turns it into the view's boolean.
         */
        void onUpdateSoftware(int version, String versionName, String content, String url, int isForce);
    }

    interface IUpdateSoftwareModel {
        void onUpdateSoftware();
    }

}
