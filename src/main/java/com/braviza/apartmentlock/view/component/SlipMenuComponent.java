/*
 * Gives HintComponent the second guide step's layout and button ids and passes each button tap on
 * to the listener, if one is set. Setting a new listener replaces the old one, and a tap with none
 * set does nothing.
 */
package com.braviza.apartmentlock.view.component;

import com.braviza.apartmentlock.R;

/**
 * 引导第二步：提示下拉主页打开菜单
 */
public class SlipMenuComponent extends HintComponent {

    private OnSlipMenuGuideListener onSlipMenuGuideListener;

    public interface OnSlipMenuGuideListener {
        void onSlipMenuGuide();
    }

    public SlipMenuComponent() {
        super(R.layout.layout_guide_slip_menu, R.id.tv_guide_slip_menu_done);
    }

    public void setOnSlipMenuGuideListener(OnSlipMenuGuideListener listener) {
        this.onSlipMenuGuideListener = listener;
    }

    @Override
    void onButtonClick() {
        if (onSlipMenuGuideListener != null) {
            onSlipMenuGuideListener.onSlipMenuGuide();
        }
    }
}
