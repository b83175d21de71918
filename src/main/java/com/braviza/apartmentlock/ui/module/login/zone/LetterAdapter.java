/*
 * Binds each string of the side index, the letters A to Z supplied by CountryCodeFragment, to one
 * text view per row.
 */
package com.braviza.apartmentlock.ui.module.login.zone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braviza.apartmentlock.R;

public class LetterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LetterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_letter, s);
    }
}
