package com.braviza.apartmentlock.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上显示的提示控件
 */
public interface Component {

    /**
     * Builds the hint view, placed below the highlighted area (above it when there is no room
     * below, centred when there is no target); called on every Guide.show.
     */
    View getView(LayoutInflater inflater);
}
