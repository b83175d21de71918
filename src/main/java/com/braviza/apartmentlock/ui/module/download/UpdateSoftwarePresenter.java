/*
 * Asks the model for the latest version and, on reply, hides the loading indicator and tells the
 * view whether the server's version code is higher than the installed one and whether the update
 * is forced.
 */
package com.braviza.apartmentlock.ui.module.download;

import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.utils.Utils;

public class UpdateSoftwarePresenter extends BasePresenter<UpdateSoftwareContract.IUpdateSoftwareView> implements UpdateSoftwareContract.IUpdateSoftwarePresenter {

    private UpdateSoftwareContract.IUpdateSoftwareModel model;

    /**
     * Read once at construction from the installed app's version code.
     */
    private int localVersion;

    public UpdateSoftwarePresenter(UpdateSoftwareContract.IUpdateSoftwareView view) {
        super(view);
        model = new UpdateSoftwareModel(this);
        localVersion = Utils.getVersionCode(ApartmentLockApplication.getAppInstance().getApplicationContext());
    }

    public void updateSoftware() {
        model.onUpdateSoftware();
    }

    @Override
    public void onUpdateSoftware(int version, String versionName, String content, String url, int isForce) {
        if (isViewExisted()) {
            getView().dismissLoading();
            // Strictly greater: local 12 with server 13 gives true, while 12 against 12 gives
            // false.
            boolean hasNewVersion = version > localVersion;
            // Only the value 1 means forced; 0 or any other number gives false.
            getView().showUpdateSoftwareDialog(hasNewVersion, version, versionName, content, url, isForce == 1);
        }
    }
}
