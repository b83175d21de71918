/*
 * Passes the first guide step's layout and button ids to HintComponent and forwards each button
 * tap to the listener. When no listener is set, a tap does nothing; a listener set later replaces
 * the earlier one.
 */
package com.braviza.apartmentlock.view.component;

import com.braviza.apartmentlock.R;

/**
 * 引导第一步：提示长按圆环开锁
 */
public class OpenLockComponent extends HintComponent {

    private OnOpenLockGuideListener onOpenLockGuideListener;

    public interface OnOpenLockGuideListener {
        void onOpenLockGuide();
    }

    public OpenLockComponent() {
        super(R.layout.layout_guide_open_lock, R.id.tv_guide_open_lock_next);
    }

    public void setOnOpenLockGuideListener(OnOpenLockGuideListener listener) {
        this.onOpenLockGuideListener = listener;
    }

    @Override
    void onButtonClick() {
        if (onOpenLockGuideListener != null) {
            onOpenLockGuideListener.onOpenLockGuide();
        }
    }
}
