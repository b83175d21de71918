/*
 * Phone number input row with a clear icon, using the same focus scheme as the password row. The
 * EditText is focusable only while it is edited: a tap restores focus and opens the keyboard, and
 * losing focus makes it unfocusable again. The clear icon empties the field and notifies an
 * optional OnClearInputListener. Next moves focus to the EditText given to setNextView, and
 * showUnderline and showClearEdit change how the row looks.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviza.apartmentlock.R;

/**
 * 手机布局
 */
public class PhoneView extends LinearLayout implements View.OnFocusChangeListener, View.OnClickListener, TextView.OnEditorActionListener {
    private LinearLayout linearLayout;
    private EditText et_phone;
    private ImageView iv_clear_edit;
    private Context context;
    private EditText nextView;
    private OnClearInputListener clearInputListener;

    public PhoneView(Context context) {
        this(context, null);
    }

    public PhoneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_phone, this, true);
        linearLayout = (LinearLayout) findViewById(R.id.linear_item_phone);
        et_phone = (EditText) findViewById(R.id.et_phone);
        iv_clear_edit = (ImageView) findViewById(R.id.iv_clear_edit);
        linearLayout.setOnClickListener(this);
        et_phone.setOnClickListener(this);
        iv_clear_edit.setOnClickListener(this);
        et_phone.setOnFocusChangeListener(this);
        et_phone.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_item_phone:
            // Row and field taps share one branch; focusability is restored first because it is
            // switched off whenever focus is lost.
            case R.id.et_phone:
                et_phone.setFocusable(true);
                et_phone.setFocusableInTouchMode(true);
                et_phone.requestFocus();
                et_phone.findFocus();
                break;
            case R.id.iv_clear_edit:
                // Setting null text empties the field, so the listener runs with the text already
                // gone.
                et_phone.setText(null);
                if (clearInputListener != null) {
                    clearInputListener.onClear();
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Cursor goes to the end of any number already entered.
            et_phone.setSelection(getPhone().length());
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        } else {
            // Stays unfocusable until the next tap on the row or field.
            et_phone.setFocusable(false);
            et_phone.setFocusableInTouchMode(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // With no next view the Next action is still consumed.
            if (nextView!= null) {
                nextView.setFocusable(true);
                nextView.setFocusableInTouchMode(true);
                nextView.requestFocus();
                nextView.findFocus();
            }

            return true;
        }
        // Done and other actions are not handled here, so the EditText's default handling applies.
        return false;
    }

    public void setNextView(EditText editText) {
        nextView = editText;
    }

    public String getPhone() {
        return et_phone.getText().toString();
    }

    public void setPhone(String phone) {
        et_phone.setText(phone);
    }

    public EditText getEditText() {
        return et_phone;
    }

    public void showUnderline() {
        Drawable drawable = getResources().getDrawable(R.drawable.underline_edittext);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set first: the
        // drawable's minimum width by a height of R.dimen.dp_1, drawn below the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), (int) getResources().getDimension(R.dimen.dp_1));
        et_phone.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
     */
    public void showClearEdit(boolean isTrue) {
        if (isTrue) {
            iv_clear_edit.setVisibility(VISIBLE);
        } else {
            iv_clear_edit.setVisibility(GONE);
        }
    }

    public void setOnClearInputListener(OnClearInputListener listener) {
        clearInputListener = listener;
    }

    /**
     * Only the callback is dropped; tapping the icon still empties the field.
     */
    public void clearListener() {
        clearInputListener = null;
    }

    public interface OnClearInputListener {
        void onClear();
    }
}
