/*
 * Renders each WarrantyAddressInfo row as its address text with every "/" removed, and shows a
 * check icon only on the row whose index matches the stored selection.
 */
package com.braviza.apartmentlock.ui.module.warranty.create.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.warranty.WarrantyAddressInfo;

public class AddressAdapter extends BaseQuickAdapter<WarrantyAddressInfo, BaseViewHolder> {
    /**
     * Index of the selected row. It starts at -1, so no row shows the check before setPosition
     * is called.
     */
    private int position = -1;

    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarrantyAddressInfo item) {
        helper.setText(R.id.tv_warranty_address, item.getAddress().replace("/", ""));
        // indexOf gives the first equal entry, so among equal items only the first can be marked.
        if (position == getData().indexOf(item)) {
            helper.setVisible(R.id.iv_warranty_choose_address, true);
        } else {
            helper.setVisible(R.id.iv_warranty_choose_address, false);
        }
    }

    public void setPosition(int position) {
        this.position = position;
        // Redraws every row so the old check is hidden and the new one is shown.
        notifyDataSetChanged();
    }
}
