/*
 * Base fragment for gesture-password screens: it inflates the shared gesture layout, casts the
 * host activity, and makes itself the gesture view's listener. It gives subclasses two helpers
 * that use one Handler: one shows a red error tip and hides it after a second, the other resets
 * the hint and tip texts after a second. The handler is created in initData, so the helpers must
 * run after it, and onDestroy drops any pending task.
 */
package com.braviza.apartmentlock.ui.module.gesture;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.view.GestureView;

/**
 * 描述：手势密码
 */
public abstract class GestureFragment extends BaseImmersiveFragment implements GestureView.OnGestureListener {

    @BindView(R.id.gv_finger)
    protected GestureView gv_finger;
    @BindView(R.id.ll_gesture)
    protected LinearLayout ll_gesture;
    @BindView(R.id.tv_finger_error_tips)
    protected TextView tv_finger_error_tips;
    @BindView(R.id.tv_finger_hint)
    protected TextView tv_finger_hint;
    @BindView(R.id.tv_forget_finger)
    protected TextView tv_forget_finger;
    @BindView(R.id.tv_re_login)
    protected TextView tv_re_login;
    @BindView(R.id.rl_forget_finger)
    protected FrameLayout rl_forget_finger;
    @BindView(R.id.view_verify_dividing)
    protected View view_verify_dividing;

    /**
     * Created in initData; both helpers post delayed tasks on it.
     */
    protected Handler handler;

    protected BaseImmersiveActivity baseImmersiveActivity;

    @SuppressLint("WrongConstant")
    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_gesture, container, false);
    }

    @Override
    protected void initUI() {
        // The cast requires a host that extends BaseImmersiveActivity, or initUI throws
        // ClassCastException.
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 切换页面后再次显示toolbar
        setToolbarVisibility(true);
    }

    @Override
    protected void initData() {
        // The no-argument Handler uses the current thread's looper, here the thread running
        // initData.
        handler = new Handler();
        gv_finger.setOnGestureListener(this);
    }

    @Override
    @NonNull
    public String getFragmentName() {
        // Uses GestureFragment rather than the runtime class, so every subclass reports the same
        // name.
        return GestureFragment.class.getSimpleName();
    }

    /**
     * 显示手势错误提示，1秒后隐藏
     */
    @SuppressLint("SetTextI18n")
    protected void onGestureDrawError(String content) {
        tv_finger_error_tips.setVisibility(View.VISIBLE);
        tv_finger_error_tips.setTextColor(getResources().getColor(R.color.color_F2515D));
        tv_finger_error_tips.setText(content);
        gv_finger.gestureError();
        // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when it
        // hides after 1000 ms.
        handler.postDelayed(() -> tv_finger_error_tips.setVisibility(View.INVISIBLE), 1000);
    }

    /**
     * 1秒后提示再次绘制手势密码
     */
    @SuppressLint("SetTextI18n")
    protected void dealWithError() {
        // After 1000 ms the hint asks for the second drawing and the tip turns grey with the
        // minimum-points text; its visibility is not changed here.
        handler.postDelayed(() -> {
            // 准备开始第2次绘制图案
            tv_finger_hint.setText(R.string.set_new_finger_pwd_again_hint);
            tv_finger_error_tips.setTextColor(getResources().getColor(R.color.color_666666));
            tv_finger_error_tips.setText(getString(R.string.at_least_four));
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending task, so none touches views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
