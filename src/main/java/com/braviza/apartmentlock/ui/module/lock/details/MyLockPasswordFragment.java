/*
 * Shows one lock password in one of two modes, picked by the "password_edit_state" argument read
 * in onAttach. The details mode has a read-only password, an editable label, a delete button and a
 * toolbar "keep" action. The add mode has an editable password and label and a keep button. Input
 * is checked here and passed to MyLockPasswordPresenter, whose success callbacks come back as the
 * onXxxSuccess methods that show dialogs. The host MyLockActivity's toolbar is set in initUI and
 * again in onHiddenChanged; its right text is added in onResume and removed in onPause.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.dialog.HintDialog;
import com.braviza.apartmentlock.entity.lock.LockPassword;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.lock.MyLockActivity;
import com.braviza.apartmentlock.view.UnderlineEditText;

/**
 * @info 我的锁密码管理
 */
public class MyLockPasswordFragment extends BaseImmersiveFragment implements MyLockPasswordContract.IMyLockPasswordView {
    /**
     * Values for the "password_edit_state" argument; a missing argument reads as 0, so the details
     * mode is the default.
     */
    public static final int PASSWORD_EDIT_STATE_PASSWORD_DETAILS = 0;
    public static final int PASSWORD_EDIT_STATE_ADD_PASSWORD = 1;

    @BindView(R.id.uet_my_lock_password)
    UnderlineEditText uet_my_lock_password;
    @BindView(R.id.et_my_lock_password_label)
    EditText et_password_label;
    @BindView(R.id.bt_my_lock_password)
    Button bt_password;

    /**
     * Password shown or edited, from the "lock_password" argument. The presenter reads its ids and
     * label when it is built, so it must be present in both modes.
     */
    private LockPassword lockPassword;
    private int passwordEditState;
    /**
     * Number of passwords on the lock, from "password_size"; a value of 1 makes the delete button
     * show a hint instead of deleting.
     */
    private int passwordSize;
    /**
     * Set in initUI; the toolbar and keyboard calls in the other methods depend on it being set.
     */
    private MyLockActivity myLockActivity;
    private MyLockPasswordPresenter myLockPasswordPresenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments the three fields keep their defaults: mode 0 (details), size 0 and a
        // null password.
        Bundle bundle = getArguments();
        if (bundle != null) {
            passwordEditState = bundle.getInt("password_edit_state");
            passwordSize = bundle.getInt("password_size");
            lockPassword = bundle.getParcelable("lock_password");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_lock_password, container, false);
    }

    @Override
    protected void initUI() {
        myLockActivity = (MyLockActivity) getActivity();
        // Toolbar setup is skipped when the activity is missing or already finishing.
        if (myLockActivity != null && !myLockActivity.isFinishing()) {
            myLockActivity.setToolbarLeftIcon(R.drawable.ic_back);
            if (passwordEditState == PASSWORD_EDIT_STATE_PASSWORD_DETAILS) {
                myLockActivity.setToolbarTitle(getResources().getString(R.string.password_details));
                // In details mode the password itself is fixed; only the label can change, through
                // the toolbar action.
                uet_my_lock_password.setNonEditable();
                bt_password.setText(R.string.delete);
            } else {
                myLockActivity.setToolbarTitle(getResources().getString(R.string.add_password));
                bt_password.setText(R.string.keep);
            }
        }
    }

    @Override
    protected void initData() {
        // Any mode other than add fills both fields from the existing password.
        if (passwordEditState != PASSWORD_EDIT_STATE_ADD_PASSWORD) {
            uet_my_lock_password.setEditText(lockPassword.getPassword());
            et_password_label.setText(lockPassword.getLabel());
        }
        // Built after the fields are filled; in add mode the same LockPassword supplies the lock
        // id the new password goes to.
        myLockPasswordPresenter = new MyLockPasswordPresenter(this, lockPassword);
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return MyLockPasswordFragment.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar "keep" action exists only in details mode, where it saves a changed label;
        // onPause removes it.
        if (passwordEditState == PASSWORD_EDIT_STATE_PASSWORD_DETAILS) {
            String keep = getString(R.string.keep);
            int color = getResources().getColor(android.R.color.white);
            myLockActivity.setToolbarRightText(keep, color, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Repeats the setup from initUI when the fragment is shown again, because the toolbar
        // belongs to the shared activity.
        if (!hidden) {
            myLockActivity.setToolbarLeftIcon(R.drawable.ic_back);
            if (passwordEditState == PASSWORD_EDIT_STATE_PASSWORD_DETAILS) {
                myLockActivity.setToolbarTitle(getResources().getString(R.string.password_details));
                uet_my_lock_password.setNonEditable();
                bt_password.setText(R.string.delete);
            } else {
                myLockActivity.setToolbarTitle(getResources().getString(R.string.add_password));
                bt_password.setText(R.string.keep);
            }
        }
    }

    @Override
    public void onClickToolbarRight(View v) {
        // Only the new label is passed; the presenter sends the label it captured at construction
        // as the old value. An empty label shows a toast and sends nothing.
        final String label = et_password_label.getText().toString();
        if (TextUtils.isEmpty(label)) {
            showShortToast(R.string.add_password_label_no_null);
            return;
        }
        myLockPasswordPresenter.updatePassword(label);
    }

    @OnClick({R.id.et_my_lock_password_label, R.id.bt_my_lock_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_my_lock_password:
                if (passwordEditState == PASSWORD_EDIT_STATE_ADD_PASSWORD) {
                    String editText = uet_my_lock_password.getEditText();
                    String label = et_password_label.getText().toString();
                    // The password must be exactly 6 characters, so "12345" or "1234567" shows the
                    // format toast; this is checked before the label.
                    if (editText.length() != 6) {
                        showShortToast(R.string.add_password_format_error);
                        return;
                    }
                    if (TextUtils.isEmpty(label)) {
                        showShortToast(R.string.add_password_label_no_null);
                        return;
                    }
                    myLockPasswordPresenter.addPassword(label, editText);
                } else {
                    // With one password on the lock a hint dialog replaces deletion; with any
                    // other count the user must confirm first.
                    if (passwordSize == 1) {
                        String content = getResources().getString(R.string.dialog_content_delete_no);
                        HintDialog.showHintDialog(getContext(), content, false);
                    } else {
                        String content = getResources().getString(R.string.dialog_content_delete);
                        String ok = getResources().getString(R.string.ok);
                        String cancel = getResources().getString(R.string.cancel);
                        ConfirmDialog.showConfirmDialog(getContext(), content, ok, cancel, false, new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void clickTop() {
                                // The top dialog button deletes; the bottom one only closes the
                                // dialog.
                                myLockPasswordPresenter.deletePassword();
                            }

                            @Override
                            public void clickDown() {
                            }
                        });
                    }
                }
                break;
            case R.id.et_my_lock_password_label:
                // The label field stays non-focusable until it is tapped; making it focusable and
                // requesting focus triggers onFocusChange, which opens the keyboard.
                et_password_label.setFocusable(true);
                et_password_label.setFocusableInTouchMode(true);
                et_password_label.requestFocus();
                et_password_label.findFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddPasswordSuccess() {
        String title = getResources().getString(R.string.dialog_title_apply_submission);
        String content = getResources().getString(R.string.dialog_content_apply_edit);
        HintDialog.showApplyDialog(getContext(), title, content, false);
    }

    @Override
    public void onDeletePasswordSuccess() {
        String title = getResources().getString(R.string.dialog_title_apply_submission);
        String content = getResources().getString(R.string.dialog_content_apply_delete);
        HintDialog.showApplyDialog(getContext(), title, content, false);
    }

    @Override
    public void onUpdateLabelSuccess() {
        String title = getResources().getString(R.string.update_label);
        HintDialog.showHintDialog(getContext(), title, false);
    }

    /**
     * Runs the base handling, then leaves this screen.
     */
    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        onBackPressed();
    }

    @OnFocusChange(R.id.et_my_lock_password_label)
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Moves the cursor after the last character, e.g. to 4 for "Home", then forces the
            // keyboard open.
            et_password_label.setSelection(et_password_label.getText().toString().length());
            InputMethodManager imm = (InputMethodManager) myLockActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        } else {
            // Losing focus makes the field non-focusable again, so the next tap goes through
            // onClick once more.
            et_password_label.setFocusable(false);
            et_password_label.setFocusableInTouchMode(false);
        }
    }

    @OnEditorAction(R.id.et_my_lock_password_label)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed (true); other actions return false so the default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            IBinder iBinder = et_password_label.getWindowToken();
            InputMethodManager imm = (InputMethodManager) myLockActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(iBinder, 0);
            }
            et_password_label.setFocusable(false);
            et_password_label.setFocusableInTouchMode(false);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the toolbar right text that onResume added in details mode.
        if (passwordEditState == PASSWORD_EDIT_STATE_PASSWORD_DETAILS) {
            myLockActivity.setToolbarRightText("", 0, false);
        }
    }
}
