/*
 * Declares the three roles of the lock details screen. The model starts the password-list and
 * card-count requests, the presenter receives their results, and the view displays them.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import com.braviza.apartmentlock.entity.lock.LockPassword;
import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

import java.util.List;

public interface MyLockDetailsContract {

    /**
     * 门锁详情模型操作接口
     */
    interface IMyLockDetailsModel {

        /**
         * 获取门锁密码列表信息
         *
         * @param apartmentId 公寓id
         * @param roomId      房间id
         * @param lockType    门锁类型（区域）
         * @param account     账号
         */
        void getLockDetails(int apartmentId, int roomId, int lockType, String account);

        /**
         * Looks up the card count by the lock's string id, while getLockDetails is keyed by
         * apartment, room and lock type.
         */
        void getCardCount(String lockId,String account);
    }

    /**
     * 门锁详情子视图操作接口
     */
    interface IMyLockDetailsPresenter extends IBasePresenter {

        void getLockDetailsSuccess(List<LockPassword> passwordList);

        /**
         * Receives the parsed count from the model and passes it on to the view method of the same
         * name.
         */
        void showLockCardCount(int cardCount);
    }

    /**
     * 门锁详情视图操作接口
     */
    interface IMyLockDetailsView extends BaseView {

        /**
         * 显示门锁密码列表
         *
         * @param passwordList 密码列表信息
         */
        void showLockPasswordList(List<LockPassword> passwordList);

        void showLockCardCount(int cardCount);
    }
}
