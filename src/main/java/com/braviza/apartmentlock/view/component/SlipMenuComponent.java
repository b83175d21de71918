package com.braviza.apartmentlock.view.component;

import android.view.LayoutInflater;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.guideview.Component;

/**
 * 引导第二步：提示下拉主页打开菜单
 */
public class SlipMenuComponent implements Component {

    private OnSlipMenuGuideListener onSlipMenuGuideListener;

    public interface OnSlipMenuGuideListener {
        void onSlipMenuGuide();
    }

    /**
     * May be set after the guide is shown; the listener is read when the button is tapped.
     */
    public void setOnSlipMenuGuideListener(OnSlipMenuGuideListener listener) {
        this.onSlipMenuGuideListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_guide_slip_menu, null);
        view.findViewById(R.id.tv_guide_slip_menu_done).setOnClickListener(v -> {
            if (onSlipMenuGuideListener != null) {
                onSlipMenuGuideListener.onSlipMenuGuide();
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getOffset() {
        return 16;
    }
}
