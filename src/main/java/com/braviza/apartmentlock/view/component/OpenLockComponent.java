package com.braviza.apartmentlock.view.component;

import android.view.LayoutInflater;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.guideview.Component;

/**
 * 引导第一步：提示长按圆环开锁
 */
public class OpenLockComponent implements Component {

    private OnOpenLockGuideListener onOpenLockGuideListener;

    public interface OnOpenLockGuideListener {
        void onOpenLockGuide();
    }

    /**
     * May be set after the guide is shown; the listener is read when the button is tapped.
     */
    public void setOnOpenLockGuideListener(OnOpenLockGuideListener listener) {
        this.onOpenLockGuideListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_guide_open_lock, null);
        view.findViewById(R.id.tv_guide_open_lock_next).setOnClickListener(v -> {
            if (onOpenLockGuideListener != null) {
                onOpenLockGuideListener.onOpenLockGuide();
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
