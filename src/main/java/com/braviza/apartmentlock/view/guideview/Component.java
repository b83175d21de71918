package com.braviza.apartmentlock.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上显示的提示控件
 */
public interface Component {
    /**
     * 提示控件在高亮区域下方
     */
    int ANCHOR_BOTTOM = 0;
    /**
     * 提示控件在高亮区域上方
     */
    int ANCHOR_TOP = 1;

    /**
     * Builds the hint view; called on every Guide.show.
     */
    View getView(LayoutInflater inflater);

    /**
     * ANCHOR_BOTTOM or ANCHOR_TOP. When that side has no room the other side is used; without a
     * target the view is centred on the screen.
     */
    int getAnchor();

    /**
     * Gap between the highlighted area and the hint view, in dp.
     */
    int getOffset();
}
