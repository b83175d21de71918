/*
 * Runs the feedback form in the settings screen: the user picks one of five problem categories,
 * writes a description with a live count shown against 200, may add contact details, and submits.
 * A category tap restyles the five choices and stores a code from "1" to "5" in feedbackInfo;
 * submit copies both text fields into the same object and passes it to FeedbackPresenter. The edit
 * texts become unfocusable whenever either loses focus, and a tap makes them focusable again and
 * opens the keyboard. Leaving with any input asks for confirmation, and a successful submit shows
 * a dialog that closes the page.
 */
package com.braviza.apartmentlock.ui.module.setting.feedback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.dialog.HintDialog;
import com.braviza.apartmentlock.entity.user.FeedbackInfo;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.setting.SettingActivity;

public class FeedbackFragment extends BaseImmersiveFragment implements View.OnFocusChangeListener, TextWatcher, FeedbackContract.IFeedbackView {

    @BindView(R.id.tv_feedback_blue_conn)
    TextView tv_feedback_blue_conn;
    @BindView(R.id.tv_feedback_switch)
    TextView tv_feedback_switch;
    @BindView(R.id.tv_feedback_password)
    TextView tv_feedback_password;
    @BindView(R.id.tv_feedback_record)
    TextView tv_feedback_record;
    @BindView(R.id.tv_feedback_other)
    TextView tv_feedback_other;
    @BindView(R.id.et_description)
    EditText et_description;
    @BindView(R.id.et_phone_email)
    EditText et_phone_email;
    @BindView(R.id.tv_description_number)
    TextView tv_description_number;
    /**
     * Host activity, used for the toolbar, dialogs and the input-method service.
     */
    private SettingActivity settingActivity;
    /**
     * Collects the form: the category code is set on each choice tap, and the text and contact are
     * set on submit. It is created once in initData and reused for every submit.
     */
    private FeedbackInfo feedbackInfo;
    private FeedbackPresenter feedbackPresenter;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }


    @Override
    protected void initUI() {
        settingActivity = (SettingActivity) getActivity();
        setToolbar();
    }

    @Override
    protected void initData() {
        feedbackInfo = new FeedbackInfo();
        feedbackPresenter = new FeedbackPresenter(this);
        et_description.setOnFocusChangeListener(this);
        et_phone_email.setOnFocusChangeListener(this);
        // Only the description has the text watcher, so the counter reflects that field alone.
        et_description.addTextChangedListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
        }
    }

    private void setToolbar() {
        if (settingActivity != null && !settingActivity.isFinishing()) {
            settingActivity.setToolbarTitle(R.string.feedback_problem);
            settingActivity.setToolbarLeftIcon(R.drawable.ic_back);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics page-view event each time the page resumes.
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(),
                "ant_feeback_pg_pv");
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return FeedbackFragment.class.getSimpleName();
    }

    /**
     * Back leaves at once only if the description, the contact and the category are all empty; if
     * any is filled, a leave-or-cancel dialog appears. For example, picking a category and typing
     * nothing still brings up the dialog.
     */
    @Override
    public void onClickToolbarLeft() {
        if (TextUtils.isEmpty(et_description.getText().toString()) &&
                TextUtils.isEmpty(et_phone_email.getText().toString()) &&
                TextUtils.isEmpty(feedbackInfo.getProbType())) {
            onBackPressed();
        } else {
            ConfirmDialog.showConfirmDialog(settingActivity, getString(R.string.leave_no_save), getString(R.string.leave), getString(R.string.cancel), true, new ConfirmDialog.OnConfirmListener() {
                @Override
                public void clickTop() {
                    onBackPressed();
                }

                @Override
                public void clickDown() {

                }
            });
        }
    }

    @OnClick({R.id.btn_feedback, R.id.tv_feedback_password, R.id.tv_feedback_record, R.id.tv_feedback_other,
            R.id.tv_feedback_blue_conn, R.id.tv_feedback_switch, R.id.et_description, R.id.et_phone_email})
    public void onFeedbackClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback:
                // verify needs a description and a category; the contact may be empty.
                if (verify()) {
                    feedbackInfo.setProbText(et_description.getText().toString());
                    feedbackInfo.setContactInfo(et_phone_email.getText().toString());
                    feedbackPresenter.onFeedback(feedbackInfo);
                    MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(),
                            "ant_feeback_submit_bt_ck");
                }
                break;
            case R.id.tv_feedback_password:
                // Codes are tv_feedback_blue_conn 1, tv_feedback_switch 2, tv_feedback_password 3,
                // tv_feedback_record 4 and tv_feedback_other 5; chooseFeedbackStyle and
                // setProbType must receive the same code.
                chooseFeedbackStyle("3");
                feedbackInfo.setProbType("3");
                break;
            case R.id.tv_feedback_record:
                chooseFeedbackStyle("4");
                feedbackInfo.setProbType("4");
                break;
            case R.id.tv_feedback_other:
                chooseFeedbackStyle("5");
                feedbackInfo.setProbType("5");
                break;
            case R.id.tv_feedback_blue_conn:
                chooseFeedbackStyle("1");
                feedbackInfo.setProbType("1");
                break;
            case R.id.tv_feedback_switch:
                chooseFeedbackStyle("2");
                feedbackInfo.setProbType("2");
                break;
            case R.id.et_description:
                // onFocusChange makes both fields unfocusable when one loses focus, so a tap must
                // make this one focusable again before requestFocus can succeed; onFocusChange
                // then opens the keyboard.
                et_description.setFocusable(true);
                et_description.setFocusableInTouchMode(true);
                et_description.requestFocus();
                et_description.findFocus();
                break;
            case R.id.et_phone_email:
                et_phone_email.setFocusable(true);
                et_phone_email.setFocusableInTouchMode(true);
                et_phone_email.requestFocus();
                et_phone_email.findFocus();
                break;
        }
    }

    private boolean verify() {
        if (TextUtils.isEmpty(et_description.getText().toString()) ||
                TextUtils.isEmpty(feedbackInfo.getProbType())) {
            showShortToast(R.string.problem_empty);
            return false;
        }
        return true;
    }


    /**
     * Resets all five choices to unselected and then highlights only the one that matches the
     * code; an unknown code leaves none highlighted.
     */
    private void chooseFeedbackStyle(String style) {
        setTextViewStyle(tv_feedback_blue_conn, false);
        setTextViewStyle(tv_feedback_switch, false);
        setTextViewStyle(tv_feedback_password, false);
        setTextViewStyle(tv_feedback_record, false);
        setTextViewStyle(tv_feedback_other, false);
        switch (style) {
            case "1":
                setTextViewStyle(tv_feedback_blue_conn, true);
                break;
            case "2":
                setTextViewStyle(tv_feedback_switch, true);
                break;
            case "3":
                setTextViewStyle(tv_feedback_password, true);
                break;
            case "4":
                setTextViewStyle(tv_feedback_record, true);
                break;
            case "5":
                setTextViewStyle(tv_feedback_other, true);
                break;
        }
    }

    /**
     * Selected choices get white text and the filled background drawable; unselected ones get
     * color_404040 text and the e1e1e1 background drawable.
     */
    private void setTextViewStyle(TextView textView, boolean select) {
        if (select) {
            textView.setTextColor(getResources().getColor(android.R.color.white));
            textView.setBackgroundResource(R.drawable.bg_text_fill_color_404040);
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_404040));
            textView.setBackgroundResource(R.drawable.bg_text_color_e1e1e1);
        }
    }


    /**
     * On gaining focus, moves the cursor to the end and shows the keyboard. If either field loses
     * focus, both become unfocusable, so switching fields relies on the tap handler in
     * onFeedbackClick.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.et_description:
                    onFocusEditText(et_description, view);
                    break;
                case R.id.et_phone_email:
                    onFocusEditText(et_phone_email, view);
                    break;
            }
        } else {
            et_description.setFocusable(false);
            et_description.setFocusableInTouchMode(false);
            et_phone_email.setFocusable(false);
            et_phone_email.setFocusableInTouchMode(false);
        }
    }

    private void onFocusEditText(EditText editText, View view) {
        editText.setSelection(editText.getText().length());
        InputMethodManager inputMethodManager = (InputMethodManager) settingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the whole field's length rather than count; for example, 37 characters shows
        // "37/200". Nothing here stops input beyond 200.
        int number = et_description.getText().length();
        String content = number + "/200";
        tv_description_number.setText(content);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        // Runs after the presenter reports success; the dialog's callback calls onBackPressed,
        // which leaves the form.
        HintDialog.showHintDialog(settingActivity, getString(R.string.submit_success), R.drawable.ic_submit_success, getString(R.string.submit_success_content), false, () -> onBackPressed());
    }
}
