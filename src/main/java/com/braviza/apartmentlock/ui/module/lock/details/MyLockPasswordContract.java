package com.braviza.apartmentlock.ui.module.lock.details;

import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

/**
 * Contract for adding, relabelling and deleting one lock password. Each model call reports back
 * through the matching presenter success callback, and the presenter forwards it to the view.
 */
public interface MyLockPasswordContract {

    /**
     * 门锁密码模型操作接口
     */
    interface IMyLockPasswordModel {

        /**
         * 添加门锁密码
         *
         * @param lockId   门锁Id
         * @param password 密码
         * @param remark   密码名
         * @param account  帐号
         */
        void addLockPassword(String lockId, String password, String remark, String account);

        /**
         * 更新门锁标签
         *
         * @param lockId   门锁id
         * @param recordId 门锁密码id
         * @param remark   门锁密码标签
         * @param account  帐号
         */
        void updateLockLabel(String lockId, String recordId, String remark, String account);

        /**
         * 删除门锁密码
         *
         * @param lockId   门锁id
         * @param recordId 门锁密码记录id
         * @param account  帐号
         */
        void deleteLockPassword(String lockId, String recordId, String account);

    }

    /**
     * 门锁密码子视图操作接口
     */
    interface IMyLockPasswordPresenter extends IBasePresenter {
        /**
         * 添加门锁密码成功
         */
        void onAddPasswordSuccess();

        /**
         * 更新门锁标签成功
         */
        void onUpdatePasswordSuccess();

        /**
         * 删除密码成功
         */
        void onDeletePasswordSuccess();
    }

    /**
     * 门锁密码视图操作接口
     */
    interface IMyLockPasswordView extends BaseView {
        /**
         * 添加密码成功
         */
        void onAddPasswordSuccess();

        /**
         * 更新标签名成功
         */
        void onUpdateLabelSuccess();

        /**
         * 删除密码成功
         */
        void onDeletePasswordSuccess();
    }
}
