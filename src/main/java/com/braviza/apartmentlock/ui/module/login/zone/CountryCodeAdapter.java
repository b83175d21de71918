/*
 * Binds one row of the country list, which mixes real country entries with letter header rows
 * built by CountryCodeFragment.
 */
package com.braviza.apartmentlock.ui.module.login.zone;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.CountryCode;

public class CountryCodeAdapter extends BaseQuickAdapter<CountryCode, BaseViewHolder> {

    CountryCodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CountryCode countryCode) {
        String countryName = countryCode.getName();
        String code = countryCode.getCode();
        // A header row has neither name nor code, so it shows only its initial letter and hides
        // the clickable frame; a country row does the reverse.
        if (TextUtils.isEmpty(countryName) && TextUtils.isEmpty(code)) {
            baseViewHolder.setGone(R.id.fl_item_country_code, false);
            baseViewHolder.setGone(R.id.tv_item_country_code_initial, true);
        } else {
            baseViewHolder.setGone(R.id.fl_item_country_code, true);
            baseViewHolder.setGone(R.id.tv_item_country_code_initial, false);
        }
        baseViewHolder.setText(R.id.tv_item_country_code_name, countryName);
        baseViewHolder.setText(R.id.tv_item_country_code_code, code);
        baseViewHolder.setText(R.id.tv_item_country_code_initial, countryCode.getInitial());
        // Clicks are reported on the frame only, so header rows, whose frame is gone, cannot be
        // chosen.
        baseViewHolder.addOnClickListener(R.id.fl_item_country_code);
    }
}
