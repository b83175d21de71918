/*
 * A RecyclerView that treats its height as 26 equal bands for the letters A to Z. It reports the
 * letter under a touch to a listener, but only when that letter differs from the last one
 * reported. Touches with negative coordinates are refused; all others go on to RecyclerView's own
 * handling.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：按触摸的纵向位置回调对应字母（A-Z）的 {@link RecyclerView}
 */
public class LetterRecyclerView extends RecyclerView {

    private List<String> letterList;
    private String currentLetter = null;

    public LetterRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LetterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Adds 'A' to 'Z' inclusive, 26 entries, so band index equals alphabet position.
     */
    private void initData() {
        int start = 'A';
        int end = 'Z';
        letterList = new ArrayList<>();
        for (int i = start; i < end + 1; i++) {
            letterList.add(String.valueOf((char) i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getX() < 0) return false;
        if (e.getY() < 0) return false;

        // The band height is found by integer division; for example, height 520 gives 20. Then y
        // 45 maps to 2.25, letter C. A y exactly on a boundary, such as 40, moves up one band to
        // B, while y 0 stays A.
        int defLetterHeight = getHeight() / letterList.size();
        float eventY = e.getY();
        float positionF = eventY / defLetterHeight;
        if (e.getY() % defLetterHeight == 0 && positionF != 0)
            positionF = positionF - 1;
        Logger.d("letterList:" + positionF);
        if (listener != null) {
            int position = (int) positionF;
            // An index beyond Z, from a touch below the last whole band, is ignored. currentLetter
            // is kept across gestures, so touching the same letter again later does not notify the
            // listener.
            if (position < letterList.size() && !letterList.get(position).equals(currentLetter)) {
                listener.getClickLetter(letterList.get(position));
                currentLetter = letterList.get(position);
            }
        }
        Logger.d("getX:" + e.getX() + "__getY:" + e.getY());
        return super.onTouchEvent(e);
    }

    public interface OnLetterListener {
        void getClickLetter(String letter);
    }

    private OnLetterListener listener;

    public void setListener(OnLetterListener listener) {
        this.listener = listener;
    }
}
