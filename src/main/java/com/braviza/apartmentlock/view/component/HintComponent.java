package com.braviza.apartmentlock.view.component;

import android.view.LayoutInflater;
import android.view.View;

import com.braviza.apartmentlock.view.guideview.Component;

/**
 * 引导提示：一段提示文字和一个按钮，点击按钮时回调
 */
abstract class HintComponent implements Component {

    private final int layoutId;
    private final int buttonId;

    HintComponent(int layoutId, int buttonId) {
        this.layoutId = layoutId;
        this.buttonId = buttonId;
    }

    /**
     * Called when the button is tapped; the listener is read then, so it may be set after the
     * guide is shown.
     */
    abstract void onButtonClick();

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(layoutId, null);
        view.findViewById(buttonId).setOnClickListener(v -> onButtonClick());
        return view;
    }
}
