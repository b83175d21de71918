/*
 * Binds one WarrantyInfo to a row of the warranty list: it picks a goods icon from the goods
 * style, fills in the device name, time and address, shows a tappable repair-man line with the
 * phone number in blue when a staff name exists, and shows a state icon for completed, cancelled
 * and overdue orders. BaseQuickAdapter calls convert for each row it shows, and convert uses
 * setPhoneColor to build the repair-man text.
 */
package com.braviza.apartmentlock.ui.module.warranty.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.warranty.WarrantyEnum;
import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;

public class WarrantyListAdapter extends BaseQuickAdapter<WarrantyInfo, BaseViewHolder> {

    /**
     * Loads the repair-man label string and the phone colour in setPhoneColor.
     */
    private Context context;

    public WarrantyListAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * Runs for each row shown, which may be a recycled view; a goods style matching none of the
     * four cases leaves iv_repair_goods with the image the view last held.
     */
    @Override
    protected void convert(BaseViewHolder helper, WarrantyInfo item) {
        // goods type: 0 furniture, 1 electrical, 2 kitchen, 3 others
        switch (item.getGoodStyle()){
            case WarrantyEnum.GoodStyle.FURNITURE:
                helper.setImageResource(R.id.iv_repair_goods, R.drawable.ic_warranty_furniture);
                break;
            case WarrantyEnum.GoodStyle.ELECTRICAL_EQUIPMENT:
                helper.setImageResource(R.id.iv_repair_goods, R.drawable.ic_warranty_electrical);
                break;
            case WarrantyEnum.GoodStyle.KITCHEN:
                helper.setImageResource(R.id.iv_repair_goods, R.drawable.ic_warranty_kitchen);
                break;
            case WarrantyEnum.GoodStyle.OTHERS:
                helper.setImageResource(R.id.iv_repair_goods, R.drawable.ic_warranty_others);
                break;
        }
        helper.setText(R.id.tv_repair_goods, item.getDeviceName());
        // Every single space in the creation time becomes two, so a date and time joined by one
        // space are shown two spaces apart.
        helper.setText(R.id.tv_warranty_time, item.getCreateTime().replace(" ", "  "));
        // All slashes are removed from the address, so "A/B" shows as "AB".
        helper.setText(R.id.tv_warranty_address, item.getAddress().replace("/", ""));
        // Hidden by default so a recycled row does not keep an earlier item's repair-man line; it
        // is shown again only when a staff name is present.
        helper.setGone(R.id.tv_repair_man, false);
        if(!TextUtils.isEmpty(item.getStaff())){
            helper.setGone(R.id.tv_repair_man, true);
            helper.setText(R.id.tv_repair_man, setPhoneColor(item));
            // Registers the child click so the fragment's onItemChildClick can offer to dial the
            // staff phone.
            helper.addOnClickListener(R.id.tv_repair_man);
        }
        // state: 0 undone, 1 completed, 2 cancelled, 4 overdue
        // Hidden first so a recycled row never shows the previous item's state icon.
        helper.setGone(R.id.iv_warranty_state, false);
        switch (item.getWarrantyState()){
            case WarrantyEnum.WarrantyState.UNDONE:

                // An undone order hides the repair-man line even when a staff name was set above.
                helper.setGone(R.id.tv_repair_man, false);

                break;
            case WarrantyEnum.WarrantyState.COMPLETED:

                helper.setGone(R.id.iv_warranty_state, true);
                helper.setImageResource(R.id.iv_warranty_state, R.drawable.ic_completed);
                break;
            case WarrantyEnum.WarrantyState.CANCEL:

                helper.setGone(R.id.iv_warranty_state, true);
                helper.setImageResource(R.id.iv_warranty_state, R.drawable.ic_cancel);
                break;
            case WarrantyEnum.WarrantyState.OVERDUE:

                helper.setGone(R.id.iv_warranty_state, true);
                helper.setImageResource(R.id.iv_warranty_state, R.drawable.ic_overdue);
                break;
        }
    }

    /**
     * Builds the repair_man label, the staff name, two spaces and then the phone, and colours only
     * the phone; for example, a 4-character label and a 3-character name give length 9, so the
     * colour runs from index 9 to the end.
     */
    private CharSequence setPhoneColor(WarrantyInfo warrantyInfo) {

        SpannableStringBuilder style = new SpannableStringBuilder();

        style.append(context.getString(R.string.repair_man));
        style.append(warrantyInfo.getStaff());
        style.append("  ");

        // Start index of the phone number, taken before the number is appended.
        int length = style.length();

        style.append(warrantyInfo.getStaffPhone());
        // EXCLUSIVE_EXCLUSIVE stops text inserted later at either edge of the span from taking the
        // colour.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_5AA9F9)),
                length, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }
}
