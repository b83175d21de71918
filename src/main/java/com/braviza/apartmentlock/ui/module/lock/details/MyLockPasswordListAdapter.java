/*
 * Fills one list row per LockPassword in convert; setEditState changes a flag that every row reads
 * the next time it is bound.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.LockEnum;
import com.braviza.apartmentlock.entity.lock.LockPassword;

/**
 * Lists a lock's passwords; each row shows label, password and request state, and the arrow is
 * shown while the rows can be edited.
 */
public class MyLockPasswordListAdapter extends BaseQuickAdapter<LockPassword, BaseViewHolder> {
    private Context context;
    /**
     * Read by convert for each row; a change takes effect only after a rebind, which setEditState
     * forces.
     */
    private boolean isEdit;

    MyLockPasswordListAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LockPassword item) {
        // The background view's gravity alternates by position: rows 0, 2 and 4 align it to the
        // end, rows 1, 3 and 5 to the start. The layout params object is changed in place.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.view_background).getLayoutParams();
        if (helper.getAdapterPosition() % 2 == 0) {
            layoutParams.gravity = Gravity.END;
        } else {
            layoutParams.gravity = Gravity.START;
        }
        // 密码标签
        helper.setText(R.id.tv_item_my_lock_password_label, item.getLabel());
        // 密码
        helper.setText(R.id.tv_item_my_lock_password, item.getPassword());
        // 密码编辑状态
        helper.setGone(R.id.iv_item_my_lock_password_arrow, isEdit);
        // 密码申请状态
        switch (item.getState()) {
            // Only the two pending states show the state text and EFFECTIVE hides it; any other
            // state value leaves the state view untouched.
            case LockEnum.LockPasswordState.WAIT_ADD:
                helper.setText(R.id.tv_item_my_lock_password_state, R.string.wait_add);
                helper.setGone(R.id.tv_item_my_lock_password_state, true);
                break;
            case LockEnum.LockPasswordState.EFFECTIVE:
                helper.setGone(R.id.tv_item_my_lock_password_state, false);
                break;
            case LockEnum.LockPasswordState.WAIT_DELETE:
                helper.setText(R.id.tv_item_my_lock_password_state, R.string.wait_delete);
                helper.setGone(R.id.tv_item_my_lock_password_state, true);
                break;
            default:
                break;
        }
    }

    /**
     * Rebinds every row so the arrow visibility follows the new flag.
     */
    void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
