/*
 * Binds the feedback screen's views into a FeedbackFragment and sends their clicks to one handler.
 * The constructor looks up each view by id in the source view and casts it into the fragment's
 * matching field. For every view except tv_description_number, it also attaches a debouncing click
 * listener that calls onFeedbackClick with the tapped view. unbind() undoes all of this: it clears
 * the fragment's fields, removes each listener and drops the held views. unbind() works only once;
 * a second call finds target already null and throws.
 */
package com.braviza.apartmentlock.ui.module.setting.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are written and whose handler receives clicks; unbind() sets it to
     * null, and that null is the marker used to reject a second unbind().
     */
    private FeedbackFragment target;

    /**
     * Each viewXxx field keeps a view that got a click listener, so unbind() can detach that
     * listener again.
     */
    private View viewTvFeedbackBlueConn;

    private View viewTvFeedbackSwitch;

    private View viewTvFeedbackPassword;

    private View viewTvFeedbackRecord;

    private View viewTvFeedbackOther;

    private View viewEtDescription;

    private View viewEtPhoneEmail;

    private View viewBtnFeedback;

    @UiThread
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the source has no view with this id. The description string
        // names the field and the method so that the error says which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_feedback_blue_conn, "field 'tv_feedback_blue_conn' and method 'onFeedbackClick'");
        // castView throws if the view found under this id is not a TextView, so a layout change
        // that swaps the widget type fails here instead of later.
        target.tv_feedback_blue_conn = Utils.castView(view, R.id.tv_feedback_blue_conn, "field 'tv_feedback_blue_conn'", TextView.class);
        viewTvFeedbackBlueConn = view;
        // The anonymous listener captures the final target parameter, so every view that holds one
        // keeps the fragment reachable until unbind() clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_switch, "field 'tv_feedback_switch' and method 'onFeedbackClick'");
        target.tv_feedback_switch = Utils.castView(view, R.id.tv_feedback_switch, "field 'tv_feedback_switch'", TextView.class);
        viewTvFeedbackSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_password, "field 'tv_feedback_password' and method 'onFeedbackClick'");
        target.tv_feedback_password = Utils.castView(view, R.id.tv_feedback_password, "field 'tv_feedback_password'", TextView.class);
        viewTvFeedbackPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_record, "field 'tv_feedback_record' and method 'onFeedbackClick'");
        target.tv_feedback_record = Utils.castView(view, R.id.tv_feedback_record, "field 'tv_feedback_record'", TextView.class);
        viewTvFeedbackRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_other, "field 'tv_feedback_other' and method 'onFeedbackClick'");
        target.tv_feedback_other = Utils.castView(view, R.id.tv_feedback_other, "field 'tv_feedback_other'", TextView.class);
        viewTvFeedbackOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick(p0);
            }
        });
        // The description EditText also gets a click listener, so taps on the text field reach
        // onFeedbackClick too; the handler has to tell the views apart, for example by the passed
        // view's id.
        view = Utils.findRequiredView(source, R.id.et_description, "field 'et_description' and method 'onFeedbackClick'");
        target.et_description = Utils.castView(view, R.id.et_description, "field 'et_description'", EditText.class);
        viewEtDescription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick(p0);
            }
        });
        // tv_description_number is bound only as a field, with no listener, so it needs no viewXxx
        // entry and unbind() only nulls the fragment's field.
        target.tv_description_number = Utils.findRequiredViewAsType(source, R.id.tv_description_number, "field 'tv_description_number'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_phone_email, "field 'et_phone_email' and method 'onFeedbackClick'");
        target.et_phone_email = Utils.castView(view, R.id.et_phone_email, "field 'et_phone_email'", EditText.class);
        viewEtPhoneEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick(p0);
            }
        });
        // btn_feedback is bound only for its click, since the fragment has no field for it;
        // unbind() therefore clears only its listener and not a target field.
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onFeedbackClick'");
        viewBtnFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local before nulling the field lets the rest of unbind() keep
        // using the fragment while the binding is already marked as cleared.
        FeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops it from holding views after its layout is gone,
        // so any later access to them shows up as a null.
        target.tv_feedback_blue_conn = null;
        target.tv_feedback_switch = null;
        target.tv_feedback_password = null;
        target.tv_feedback_record = null;
        target.tv_feedback_other = null;
        target.et_description = null;
        target.tv_description_number = null;
        target.et_phone_email = null;

        // Listeners are removed as well as references dropped; otherwise the views would keep
        // listeners that still point at the fragment.
        viewTvFeedbackBlueConn.setOnClickListener(null);
        viewTvFeedbackBlueConn = null;
        viewTvFeedbackSwitch.setOnClickListener(null);
        viewTvFeedbackSwitch = null;
        viewTvFeedbackPassword.setOnClickListener(null);
        viewTvFeedbackPassword = null;
        viewTvFeedbackRecord.setOnClickListener(null);
        viewTvFeedbackRecord = null;
        viewTvFeedbackOther.setOnClickListener(null);
        viewTvFeedbackOther = null;
        viewEtDescription.setOnClickListener(null);
        viewEtDescription = null;
        viewEtPhoneEmail.setOnClickListener(null);
        viewEtPhoneEmail = null;
        viewBtnFeedback.setOnClickListener(null);
        viewBtnFeedback = null;
    }
}
