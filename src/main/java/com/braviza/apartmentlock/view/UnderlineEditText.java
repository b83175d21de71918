/*
 * Builds a six-cell code entry from a row of TextViews fed by one EditText from the inflated
 * layout. Each character typed into the EditText is moved into the first empty cell, and the
 * EditText is cleared again. Delete clears the last filled cell. A tap makes the EditText
 * focusable and focuses it, gaining focus shows the soft keyboard, and losing focus or pressing
 * Done makes it unfocusable again. getEditText joins the cells into the entered code.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braviza.apartmentlock.R;

import java.util.ArrayList;
import java.util.List;

public class UnderlineEditText extends FrameLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, View.OnKeyListener {
    /**
     * List order is the cell order: filling runs from index 0 upward and deleting from the end
     * down.
     */
    private List<TextView> listTextView = new ArrayList<>();
    private EditText editText;
    private Context context;

    public UnderlineEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public UnderlineEditText(@NonNull Context context) {
        this(context, null);
    }

    public UnderlineEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_underline_edittext, this, true);
        TextView tvUnderlineOne = (TextView) findViewById(R.id.tv_underline_edittext_one);
        TextView tvUnderlineTwo = (TextView) findViewById(R.id.tv_underline_edittext_two);
        TextView tvUnderlineThree = (TextView) findViewById(R.id.tv_underline_edittext_three);
        TextView tvUnderlineFour = (TextView) findViewById(R.id.tv_underline_edittext_four);
        TextView tvUnderlineFive = (TextView) findViewById(R.id.tv_underline_edittext_five);
        TextView tvUnderlineSix = (TextView) findViewById(R.id.tv_underline_edittext_six);
        editText = (EditText) findViewById(R.id.et_underline_edittext);
        listTextView.add(tvUnderlineOne);
        listTextView.add(tvUnderlineTwo);
        listTextView.add(tvUnderlineThree);
        listTextView.add(tvUnderlineFour);
        listTextView.add(tvUnderlineFive);
        listTextView.add(tvUnderlineSix);
        // This view is its own key, click, focus, editor-action and text listener; setNonEditable
        // detaches these.
        editText.setOnKeyListener(this);
        editText.setOnClickListener(this);
        editText.setOnFocusChangeListener(this);
        editText.setOnEditorActionListener(this);
        editText.addTextChangedListener(this);
    }

    /**
     * Writes character i into cell i without going through the EditText, so afterTextChanged
     * doesn't fire. Text longer than six characters makes get(i) throw, null text throws, and
     * shorter text leaves the later cells as they were.
     */
    public void setEditText(String text) {
        char[] strings = text.toCharArray();
        for (int i = 0; i < strings.length; i++) {
            TextView textView = listTextView.get(i);
            textView.setText(String.valueOf(strings[i]));
        }
    }

    /**
     * Empty cells add nothing, so two filled cells give a two-character string.
     */
    public String getEditText() {
        StringBuilder builder = new StringBuilder();
        for (TextView textView : listTextView) {
            builder.append(textView.getText().toString());
        }
        return builder.toString();
    }

    public void setNonEditable() {
        editText.setEnabled(false);
        editText.setOnKeyListener(null);
        editText.setOnClickListener(null);
        editText.setOnFocusChangeListener(null);
        editText.setOnEditorActionListener(null);
        editText.addTextChangedListener(null);
        for (TextView textView : listTextView) {
            // Clears the compound drawables on each cell.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Focusability is turned back on here because losing focus and pressing Done both switch
        // it off.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Shows the keyboard whenever the EditText gains focus, whether through a tap or
                // otherwise.
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        } else {
            // Keeping the EditText unfocusable after it loses focus means only a tap through
            // onClick can bring focus back.
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done hides the keyboard and drops focus so that the next tap reopens it through onClick.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            IBinder binder = editText.getWindowToken();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Needed because setText("") below calls back into afterTextChanged with empty text; this
        // return ends that second pass.
        if (TextUtils.isEmpty(editable.toString())) {
            return;
        }
        // When all six cells are full there is no empty cell, and the input is dropped but still
        // cleared.
        TextView emptyTextView = getEmptyTextView();
        if (emptyTextView != null) {
            // The whole change goes into one cell, so a paste of several characters lands in a
            // single cell.
            emptyTextView.setText(editable);
        }
        editText.setText("");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts on ACTION_DOWN only, so one press clears one cell. The EditText is kept empty, so
        // backspace acts on the cells instead. Returning false lets default handling go on.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            setEmptyTextView();
        }
        return false;
    }

    /**
     * Scans left to right and returns the first cell with no text, or null when all are full.
     */
    private TextView getEmptyTextView() {
        for (int i = 0; i < listTextView.size(); i++) {
            TextView textView = listTextView.get(i);
            String text = textView.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return textView;
            }
        }
        return null;
    }

    /**
     * Scans right to left and clears only the last filled cell; with all cells empty it does
     * nothing.
     */
    private void setEmptyTextView() {
        for (int i = listTextView.size() - 1; i >= 0; i--) {
            TextView textView = listTextView.get(i);
            String text = textView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                textView.setText("");
                return;
            }
        }
    }
}
