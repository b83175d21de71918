/*
 * Lists lock addresses as plain strings and shows the selected row in a highlight color, with
 * every other row in a grey text color.
 */
package com.braviza.apartmentlock.ui.module.main.record;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

public class LockAddressListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so every row starts in the normal color until
     * setSelectPosition is called.
     */
    private int selectPosition = -1;
    /**
     * Colors are looked up through the application context taken at construction, not through the
     * hosting screen.
     */
    private Context context = ApartmentLockApplication.getAppInstance().getApplicationContext();

    LockAddressListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The color is set on every bind because recycled rows would otherwise keep whatever color
        // they last had.
        int position = helper.getAdapterPosition();
        if (selectPosition == position) {
            helper.setTextColor(R.id.tv_item_lock_address, context.getResources().getColor(R.color.color_5487ED));
        } else {
            helper.setTextColor(R.id.tv_item_lock_address, context.getResources().getColor(R.color.color_666666));
        }
        helper.setText(R.id.tv_item_lock_address, item);
    }

    void setSelectPosition(int position) {
        this.selectPosition = position;
        // A full refresh rebinds both the previously highlighted row and the newly selected one.
        notifyDataSetChanged();
    }

}
