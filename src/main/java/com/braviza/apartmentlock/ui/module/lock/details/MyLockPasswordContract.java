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
         * @param userId   帐号
         * @param label    密码名
         * @param password 密码
         */
        void addLockPassword(String lockId, String userId, String label, String password);

        /**
         * 更新门锁标签
         *
         * @param lockId   门锁id
         * @param userId   用户id
         * @param oldLabel 原密码标签
         * @param newLabel 新密码标签
         */
        void updateLockLabel(String lockId, String userId, String oldLabel, String newLabel);

        /**
         * 删除门锁密码
         *
         * @param lockId 门锁id
         * @param userId 帐号
         * @param keyId  门锁密码记录id
         */
        void deleteLockPassword(String lockId, String userId, String keyId);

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
