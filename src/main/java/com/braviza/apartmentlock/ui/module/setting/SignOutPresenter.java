/*
 * Connects the settings view with SignOutModel: signOut shows a loading message and starts the
 * request, and signOutCallback, which the model calls when the request ends, removes the loading
 * message and tells the view.
 */
package com.braviza.apartmentlock.ui.module.setting;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;

public class SignOutPresenter extends BasePresenter<SignOutContract.ISignOutView> implements SignOutContract.ISignOutPresenter {
    private SignOutModel signOutModel;

    public SignOutPresenter(SignOutContract.ISignOutView view) {
        super(view);
        // Each presenter creates its own model and passes itself in, so the model can call back
        // here.
        signOutModel = new SignOutModel(this);
    }

    void signOut() {
        getView().showLoading(R.string.sign_outing);
        signOutModel.onSignOut();
    }

    @Override
    public void signOutCallback() {
        // The loading message is dismissed before the view is told, and the view then leaves for
        // the login screen.
        getView().dismissLoading();
        getView().signOutCallback();
    }
}
