/*
 * Compound view for entering a verification code, with a "get code" button that turns into a
 * countdown. Taps on the row or the field focus the field, and the focus listener then opens the
 * keyboard; taps on the button go to OnClickGetCaptchaListener. startCountdown disables the button
 * and shows the remaining seconds on each tick. When the timer ends or stopCountdown runs, the
 * button text resets, the button becomes clickable again and the listener's onFinish fires. The
 * keyboard's "next" action moves focus to the EditText given to setNextView.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviza.apartmentlock.R;

/**
 * 验证码输入框
 */
public class CaptchaView extends LinearLayout implements View.OnFocusChangeListener, View.OnClickListener, TextView.OnEditorActionListener {

    private Context context;

    private LinearLayout linearLayout;
    private EditText et_captcha;
    private TextView tv_get_captcha;
    private View view_captcha;

    private TimeCount timeCount;

    private OnClickGetCaptchaListener onClickGetCaptchaListener;
    /**
     * Receives focus on the keyboard's "next" action; while null, that action is consumed with no
     * focus change.
     */
    private EditText nextView;


    public CaptchaView(Context context) {
        this(context, null);
    }

    public CaptchaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaching to this view makes the layout's children its own, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_captcha, this, true);
        linearLayout = (LinearLayout) findViewById(R.id.linear_item_captcha);
        et_captcha = (EditText) findViewById(R.id.et_captcha);
        tv_get_captcha = (TextView) findViewById(R.id.tv_get_captcha);
        view_captcha = findViewById(R.id.view_captcha);

        linearLayout.setOnClickListener(this);
        et_captcha.setOnClickListener(this);
        et_captcha.setOnFocusChangeListener(this);
        et_captcha.setOnEditorActionListener(this);
        tv_get_captcha.setOnClickListener(this);

        // The button starts enabled; only startCountdown disables it.
        setGetCaptchaClickable(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_captcha:
            case R.id.linear_item_captcha:
                // The focusable flags are set before requestFocus so the field can take focus even
                // if it was made non-focusable; the focus gain then triggers onFocusChange and the
                // keyboard.
                et_captcha.setFocusable(true);
                et_captcha.setFocusableInTouchMode(true);
                et_captcha.requestFocus();
                et_captcha.findFocus();
                break;
            case R.id.tv_get_captcha:
                // Reached only while the button is clickable, so not during a countdown; this view
                // does not start the countdown itself.
                if (onClickGetCaptchaListener != null) {
                    onClickGetCaptchaListener.onGetCaptcha();
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_FORCED opens the keyboard whenever the field gains focus, not only when the
                // user taps it.
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (nextView != null) {
                nextView.setFocusable(true);
                nextView.setFocusableInTouchMode(true);
                nextView.requestFocus();
                nextView.findFocus();
            }
            // Returning true consumes the "next" action even when nextView is null, so the
            // editor's default focus move does not run.
            return true;
        }
        return false;
    }


    public void setNextView(EditText editText) {
        nextView = editText;
    }

    public void setonClickGetCaptchaListener(OnClickGetCaptchaListener listener) {
        this.onClickGetCaptchaListener = listener;
    }

    public String getCaptcha() {
        return et_captcha.getText().toString();
    }

    public TimeCount getTimeCount() {
        return timeCount;
    }

    public void setGetCaptchaClickable(boolean clickable) {
        tv_get_captcha.setClickable(clickable);
    }

    public EditText getEditText() {
        return et_captcha;
    }

    public void showUnderline() {
        view_captcha.setVisibility(VISIBLE);
    }

    public interface OnClickGetCaptchaListener {
        void onGetCaptcha();

        void onFinish();
    }

    public void startCountdown(long millisInFuture, long countDownInterval) {
        timeCount = new TimeCount(millisInFuture, countDownInterval);
        timeCount.start();
        setGetCaptchaClickable(false);
    }

    public void stopCountdown() {
        if (timeCount != null) {
            timeCount.cancel();
            // cancel() alone does not call onFinish, so it is called by hand to restore the button
            // and notify the listener; clearing the field makes a second stopCountdown a no-op.
            timeCount.onFinish();
            timeCount = null;
        }
    }

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_get_captcha.setTextColor(getResources().getColor(R.color.color_B8333333));
            // Integer division truncates, so 59,400 ms remaining shows "59s".
            tv_get_captcha.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The button text changes to the resend prompt and its colour returns to normal before
            // it becomes clickable again.
            tv_get_captcha.setText(context.getString(R.string.send_captcha_again));
            tv_get_captcha.setTextColor(getResources().getColor(R.color.color_333333));
            setGetCaptchaClickable(true);
            if (onClickGetCaptchaListener != null) {
                onClickGetCaptchaListener.onFinish();
            }
        }
    }

}
