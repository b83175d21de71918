/*
 * Renders each lock as an address chip in a horizontal list, highlighting one selected position
 * with a different background, icon and text color.
 */
package com.braviza.apartmentlock.ui.module.lock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.Lock;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

/**
 * 我的  门锁列表  适配器
 */

public class MyLockAddressListAdapter extends BaseQuickAdapter<Lock, BaseViewHolder> {
    /**
     * Starts at 0 so the first item is highlighted, matching MyLockFragment, which shows the first
     * lock on load.
     */
    private int selectAddressPosition = 0;
    //全局上下文
    private Context context = ApartmentLockApplication.getAppInstance().getApplicationContext();

    MyLockAddressListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Lock item) {
        // Compared with the index passed to setSelectAddressPosition, which comes from the clicked
        // position.
        int position = helper.getAdapterPosition();
        Drawable bgDrawable;
        Drawable iconDrawable;
        int textColor;
        if (selectAddressPosition == position) {
            bgDrawable = context.getResources().getDrawable(R.drawable.bg_item_my_lock_address_select);
            iconDrawable = context.getResources().getDrawable(R.drawable.ic_lock_address_select);
            textColor = context.getResources().getColor(android.R.color.white);
        } else {
            bgDrawable = context.getResources().getDrawable(R.drawable.bg_item_my_lock_address_unselect);
            iconDrawable = context.getResources().getDrawable(R.drawable.ic_lock_address_unselect);
            textColor = context.getResources().getColor(R.color.color_404040);
        }
        // 这一步必须要做,否则不会显示.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        TextView tv_address = helper.getView(R.id.tv_item_my_lock_address);
        tv_address.setBackground(bgDrawable);
        tv_address.setCompoundDrawables(iconDrawable, null, null, null);
        tv_address.setTextColor(textColor);
        // Address and room number are joined without a separator, e.g. "Block A" and "101" give
        // "Block A101".
        tv_address.setText(item.getAddress() + item.getRoomNumber());
    }

    void setSelectAddressPosition(int selectAddressPosition) {
        this.selectAddressPosition = selectAddressPosition;
        // Rebinding every item both highlights the new position and clears the old one.
        notifyDataSetChanged();
    }
}
