/*
 * Model for the lock screen; it only passes its presenter to BaseModel.
 */
package com.braviza.apartmentlock.ui.module.main;

import com.braviza.apartmentlock.ui.base.model.BaseModel;

public class LockModel extends BaseModel<LockPresenter> {
    public LockModel(LockPresenter iPresenter) {
        super(iPresenter);
    }
}
