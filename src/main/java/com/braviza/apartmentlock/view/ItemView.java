/*
 * Builds one labelled row from an inflated layout: a title, an optional arrow, a red marker, and
 * either an editable field or a read-only text. The itemEditable attribute chooses between the
 * two. In editable mode the row itself is the click, focus and editor-action listener. The field
 * becomes focusable only when tapped, and loses focusability when focus leaves it or Done is
 * pressed. setNextView chains rows for the Next action, and getContent and setContent use
 * whichever view the mode chose.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviza.apartmentlock.R;

/**
 * 功能描述：itemView
 */
public class ItemView extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Kept for the input-method service lookups made in the listener callbacks.
     */
    private Context context;
    /**
     * 用于输入文本信息的EditText
     */
    private EditText et_item_content;
    /**
     * 用于显示文本信息的TextView
     */
    private TextView tv_item_content;
    /**
     * 红色标记
     */
    private TextView red_point;
    /**
     * 是否进行编辑操作
     */
    private boolean isEditContent;
    /**
     * 下一个EditText位置
     */
    private EditText nextView;

    public ItemView(@NonNull Context context) {
        this(context, null);
    }

    public ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item, this, true);
        TextView tvItemTitle = findViewById(R.id.tv_item_title);
        tv_item_content = findViewById(R.id.tv_item_content);
        et_item_content = findViewById(R.id.et_item_content);
        ImageView iv_item_go = findViewById(R.id.iv_item_go);

        red_point = findViewById(R.id.red_point);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItemView, defStyleAttr, 0);
        // Attributes that are not set come back as null strings; the TextUtils.isEmpty checks
        // below skip them, so the layout's own text stays.
        String title = typedArray.getString(R.styleable.ItemView_itemTitle);
        String hint = typedArray.getString(R.styleable.ItemView_itemHint);
        String content = typedArray.getString(R.styleable.ItemView_itemContent);
        isEditContent = typedArray.getBoolean(R.styleable.ItemView_itemEditable, false);
        int defTextColor = context.getResources().getColor(R.color.color_333333);
        int textColor = typedArray.getColor(R.styleable.ItemView_itemContentColor, defTextColor);
        boolean showGo = typedArray.getBoolean(R.styleable.ItemView_itemArrow, false);
        typedArray.recycle();
        if (!TextUtils.isEmpty(title))
            tvItemTitle.setText(title);

        if (showGo) iv_item_go.setVisibility(VISIBLE);
        else iv_item_go.setVisibility(GONE);

        // The mode is fixed here, and nothing changes isEditContent later, so getContent and
        // setContent always use the same view as this branch.
        if (isEditContent) {
            if (!TextUtils.isEmpty(hint)) et_item_content.setHint(hint);
            et_item_content.setTextColor(textColor);
            // Clicks on the whole row and on the field both go to onClick, which focuses the
            // field.
            this.setOnClickListener(this);
            et_item_content.setOnClickListener(this);
            et_item_content.setVisibility(VISIBLE);
            et_item_content.setOnFocusChangeListener(this);
            et_item_content.setOnEditorActionListener(this);
        } else {
            if (!TextUtils.isEmpty(hint)) tv_item_content.setHint(hint);
            if (!TextUtils.isEmpty(content)) tv_item_content.setText(content);
            tv_item_content.setTextColor(textColor);
            tv_item_content.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Focusability has to be turned back on before requestFocus, because onFocusChange and the
        // Done action turn it off. The cursor is then placed after the last character.
        et_item_content.setFocusable(true);
        et_item_content.setFocusableInTouchMode(true);
        et_item_content.requestFocus();
        et_item_content.findFocus();
        et_item_content.setSelection(getContent().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            et_item_content.setSelection(getContent().length());
        } else {
            // Once focus leaves, the field is made unfocusable again, so later focus moves skip it
            // until the row is clicked.
            et_item_content.setFocusable(false);
            et_item_content.setFocusableInTouchMode(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next makes the linked field focusable first, since it may have been turned off, and then
        // focuses it. Without a link the action is still consumed and focus stays put.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (nextView != null) {
                nextView.setFocusable(true);
                nextView.setFocusableInTouchMode(true);
                nextView.requestFocus();
                nextView.findFocus();
            }
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done hides the keyboard using this view's window token and drops focusability; any
            // other action returns false, so default handling applies.
            IBinder token = getWindowToken();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(token, 0);
            et_item_content.setFocusable(false);
            et_item_content.setFocusableInTouchMode(false);
            return true;
        }
        return false;
    }

    /**
     * Expects the field of another row, for example another ItemView's getEditText().
     */
    public void setNextView(EditText nextView) {
        this.nextView = nextView;
    }

    public String getContent() {
        if (isEditContent) return et_item_content.getText().toString();
        return tv_item_content.getText().toString();
    }

    public void setContent(String content) {
        if (isEditContent) et_item_content.setText(content);
        else tv_item_content.setText(content);
    }

    public EditText getEditText() {
        return et_item_content;
    }

    /**
     * INVISIBLE keeps the marker's space, so hiding it does not shift the row's layout.
     */
    public void showRedPoint(boolean isShow) {
        if (isShow) red_point.setVisibility(VISIBLE);
        else red_point.setVisibility(INVISIBLE);
    }
}
