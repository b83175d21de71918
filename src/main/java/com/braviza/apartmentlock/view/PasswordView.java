/*
 * Password input row whose EditText is focusable only while it is being edited. A tap on the row
 * or the field makes it focusable and requests focus. Gaining focus puts the cursor at the end and
 * opens the soft keyboard, and losing focus makes the field unfocusable again. The keyboard's Next
 * action hands focus to the EditText given to setNextView, and Done hides the keyboard.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviza.apartmentlock.R;

public class PasswordView extends LinearLayout implements View.OnFocusChangeListener,  View.OnClickListener, TextView.OnEditorActionListener{
    private LinearLayout linearLayout;
    private EditText et_password;
    private CheckBox cb_password_visibility;
    private View view_password;
    private Context context;
    private EditText nextView;

    public PasswordView(Context context) {
        this(context,null);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_password,this,true);
        linearLayout = (LinearLayout) findViewById(R.id.linear_item_password);
        et_password = (EditText) findViewById(R.id.et_password);
        view_password = findViewById(R.id.view_password);
        linearLayout.setOnClickListener(this);
        et_password.setOnClickListener(this);
        et_password.setOnFocusChangeListener(this);
        et_password.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View view) {
        // Focusability is restored first because focus loss and Done switch it off, and
        // requestFocus does not take on an unfocusable view.
        et_password.setFocusable(true);
        et_password.setFocusableInTouchMode(true);
        et_password.requestFocus();
        et_password.findFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus){
            // Cursor goes after the existing text, e.g. to position 8 for an 8-character password.
            et_password.setSelection(getPassword().length());
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager!=null){
                // view is the EditText that just gained focus, so the keyboard opens for it.
                inputMethodManager.showSoftInput(view,InputMethodManager.SHOW_FORCED);
            }
        }else {
            et_password.setFocusable(false);
            et_password.setFocusableInTouchMode(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId== EditorInfo.IME_ACTION_NEXT) {
            // With no next view the Next action is still consumed, so nothing further happens.
            if (nextView!=null){
                nextView.setFocusable(true);
                nextView.setFocusableInTouchMode(true);
                nextView.requestFocus();
                nextView.findFocus();
            }

            return true;
        }else if (actionId==EditorInfo.IME_ACTION_DONE){
            IBinder binder = getWindowToken();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm!=null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
            // After the keyboard hides, the field returns to its unfocusable resting state until
            // the next tap.
            et_password.setFocusable(false);
            et_password.setFocusableInTouchMode(false);
            return true;
        }
        // Other actions return false so the EditText applies its default handling.
        return false;
    }

    public void setNextView(EditText editText){
        nextView=editText;
    }

    public String getPassword(){
        return et_password.getText().toString();
    }

    public void setPassword(String password){
        et_password.setText(password);
    }
    public EditText getEditText(){
        return et_password;
    }

    public void showUnderline(){
        view_password.setVisibility(VISIBLE);
    }

    /**
     * Sets the hint from a string resource. islast true gives the keyboard a Next action and false
     * gives Done, which decides which branch of onEditorAction runs.
     */
    public void setPasswordDefaultShow(int res ,Boolean islast){
        et_password.setHint(context.getString(res));
        if (islast){
            et_password.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }else {
            et_password.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

}
