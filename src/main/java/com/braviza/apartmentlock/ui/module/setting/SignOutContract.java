/*
 * Declares the three sign-out roles. The view receives signOutCallback when sign-out ends, the
 * presenter passes the model's completion on through its own signOutCallback, and the model starts
 * the server call in onSignOut.
 */
package com.braviza.apartmentlock.ui.module.setting;

import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

public interface SignOutContract {

    /**
     * View
     */
    interface ISignOutView extends BaseView{
        void signOutCallback();

    }

    /**
     * Presenter
     */
    interface ISignOutPresenter extends IBasePresenter {
       void signOutCallback();

    }

    /**
     * Model
     */
    interface ISignOutModel {
       void onSignOut();

    }

}
