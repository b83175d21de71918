/*
 * Gives screens a custom toolbar drawn under a transparent status bar: initUI pushes the toolbar
 * down by the status bar height, and the setToolbar* methods fill the title and the left and right
 * slots. Taps on those slots all go through onClickToolbar into two abstract hooks. When the
 * activity resumes after ActivityManager reports a background state, a VerifyGestureFragment is
 * added over the visible fragment in the container set through setFragmentId, and key events are
 * swallowed while that fragment is visible. Between onCreate and onDestroy the activity is
 * registered on the default EventBus and shows dialogs for push messages. API failures become
 * toasts, and codes 501 and 502 also log out and restart at LoginActivity.
 */
package com.braviza.apartmentlock.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.HintDialog;
import com.braviza.apartmentlock.entity.PushInformation;
import com.braviza.apartmentlock.manager.ActivityManager;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.gesture.verify.VerifyGestureFragment;
import com.braviza.apartmentlock.ui.module.gesture.verify.forgot.ForgetGestureVerifyFragment;
import com.braviza.apartmentlock.ui.module.login.LoginActivity;
import com.braviza.apartmentlock.ui.module.start.StartPageActivity;
import com.braviza.apartmentlock.utils.FragmentUtil;
import com.braviza.apartmentlock.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseImmersiveActivity extends BaseActivity {

    /**
     * The binding class looks these views up in the activity's layout. After any setToolbarRight*
     * call, the right slot fl_toolbar_right shows either the icon or the text view, but not both.
     */
    @BindView(R.id.toolbar_base)
    protected Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    protected TextView tv_toolbar_title;
    @BindView(R.id.fl_toolbar_left)
    protected FrameLayout fl_toolbar_left;
    @BindView(R.id.iv_toolbar_left)
    protected ImageView iv_toolbar_left;
    @BindView(R.id.fl_toolbar_right)
    protected FrameLayout fl_toolbar_right;
    @BindView(R.id.iv_toolbar_right)
    protected ImageView iv_toolbar_right;
    @BindView(R.id.tv_toolbar_right)
    protected TextView tv_toolbar_right;

    /**
     * Id of the container that holds this activity's fragments. onResume passes it to readyGoAdd
     * when it adds the gesture check. It stays 0 unless a subclass calls setFragmentId.
     */
    private int fragmentId;

    public int getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(@IdRes int fragmentId) {
        this.fragmentId = fragmentId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(true);

        // The check is needed because EventBus throws when register is called on an object that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initUI() {
        // Only the standard toolbar is adjusted here. A layout whose top element is some other
        // view can use the View overload instead.
        initToolbar(toolbar);
    }

    protected void initToolbar(Toolbar toolbar) {
        // Below Lollipop nothing changes: content stays under the system status bar and no margin
        // is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN lets the content extend under the status bar. The top margin then
            // moves the toolbar back below the bar, so a 24dp status bar gives the toolbar a 24dp
            // top margin.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            Utils.setMargins(toolbar, 0, Utils.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * Same as the Toolbar overload, but it shifts any view, for layouts whose top element is not
     * the toolbar.
     */
    protected void initToolbar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            Utils.setMargins(view, 0, Utils.getStatusBarHeight(this), 0, 0);
        }
    }

    public void setToolbarTitle(String title) {
        tv_toolbar_title.setText(title);
    }

    public void setToolbarTitle(@StringRes int title) {
        tv_toolbar_title.setText(title);
    }

    public void setToolbarTitleSize(int textSize) {
        // textSize is a dimension resource id, not a size. getDimension turns it into pixels, so
        // the unit is set to px to keep the text from being scaled a second time.
        tv_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize));
    }

    public void setToolbarLeftIcon(@DrawableRes int iconRes) {
        // An id of 0 clears the icon and makes both the icon and its frame unclickable, so an
        // empty slot ignores taps. Any other id turns clicks back on.
        if (iconRes == 0) {
            iv_toolbar_left.setClickable(false);
            fl_toolbar_left.setClickable(false);
        } else {
            iv_toolbar_left.setClickable(true);
            fl_toolbar_left.setClickable(true);
        }
        iv_toolbar_left.setImageResource(iconRes);
    }

    public void setToolbarRightIcon(@DrawableRes int iconRes) {
        // Puts the right slot into icon mode by hiding the text view. An id of 0 is handled the
        // same way as for the left icon.
        tv_toolbar_right.setVisibility(View.GONE);
        iv_toolbar_right.setVisibility(View.VISIBLE);
        if (iconRes == 0) {
            iv_toolbar_right.setClickable(false);
            fl_toolbar_right.setClickable(false);
        } else {
            iv_toolbar_right.setClickable(true);
            fl_toolbar_right.setClickable(true);
        }
        iv_toolbar_right.setImageResource(iconRes);
    }

    public void setToolbarRightText(@NonNull String text, @ColorInt int textColor, boolean isClickable) {
        tv_toolbar_right.setVisibility(View.VISIBLE);
        iv_toolbar_right.setVisibility(View.GONE);
        // Empty or null text clears the slot and disables clicks whatever isClickable says.
        // textColor is applied only when there is text.
        if (TextUtils.isEmpty(text)) {
            tv_toolbar_right.setText("");
            tv_toolbar_right.setClickable(false);
            fl_toolbar_right.setClickable(false);
        } else {
            tv_toolbar_right.setText(text);
            tv_toolbar_right.setTextColor(textColor);
            tv_toolbar_right.setClickable(isClickable);
            fl_toolbar_right.setClickable(isClickable);
        }
    }

    /**
     * Shows the right text as a button with background bgResource and icon drawableId on its left.
     * With p taken from the padding dimension, the icon gap is p/2, the side padding is 2p and the
     * top and bottom padding is p; for example, p = 8px gives a gap of 4 and padding 16/8/16/8.
     * The outer margin is dp_10 on every side. Empty text resets the background, icon, padding
     * (dp_15) and margins.
     */
    public void setToolbarRightText(@NonNull String text, @ColorInt int textColor, @DrawableRes int bgResource, @DrawableRes int drawableId,
                                    @DimenRes int padding, boolean isClickable) {
        tv_toolbar_right.setVisibility(View.VISIBLE);
        iv_toolbar_right.setVisibility(View.GONE);
        // The cast assumes the text view's parent is a FrameLayout. The params are edited in place
        // and then set back so the new margins take effect.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_toolbar_right.getLayoutParams();
        if (TextUtils.isEmpty(text)) {
            tv_toolbar_right.setText("");
            tv_toolbar_right.setClickable(false);
            fl_toolbar_right.setClickable(false);
            tv_toolbar_right.setBackgroundResource(0);
            tv_toolbar_right.setCompoundDrawables(null, null, null, null);
            int p = (int) getResources().getDimension(R.dimen.dp_15);
            tv_toolbar_right.setCompoundDrawablePadding(0);
            tv_toolbar_right.setPadding(p, p, p, p);
            params.setMargins(0, 0, 0, 0);
            tv_toolbar_right.setLayoutParams(params);
        } else {
            tv_toolbar_right.setText(text);
            tv_toolbar_right.setTextColor(textColor);
            tv_toolbar_right.setClickable(isClickable);
            fl_toolbar_right.setClickable(isClickable);
            tv_toolbar_right.setBackgroundResource(bgResource);
            Drawable drawable = getResources().getDrawable(drawableId);
            // setCompoundDrawables draws nothing sensible without bounds. Setting them to the
            // minimum size shows the icon at its natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_toolbar_right.setCompoundDrawables(drawable, null, null, null);
            int p = (int) getResources().getDimension(padding);
            tv_toolbar_right.setCompoundDrawablePadding(p / 2);
            tv_toolbar_right.setPadding(2 * p, p, 2 * p, p);
            // p is reused for the outer margin once the padding values above have been applied.
            p = (int) getResources().getDimension(R.dimen.dp_10);
            params.setMargins(p, p, p, p);
            tv_toolbar_right.setLayoutParams(params);
            tv_toolbar_right.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The frames and the views inside them all land here, so tapping either a frame or its child
     * reaches the same hook.
     */
    @OnClick({R.id.fl_toolbar_left, R.id.iv_toolbar_left, R.id.fl_toolbar_right, R.id.iv_toolbar_right,
            R.id.tv_toolbar_right})
    public void onClickToolbar(View v) {
        switch (v.getId()) {
            case R.id.fl_toolbar_left:
            case R.id.iv_toolbar_left:
                onClickToolbarLeft(v);
                break;
            case R.id.fl_toolbar_right:
            case R.id.iv_toolbar_right:
            case R.id.tv_toolbar_right:
                onClickToolbarRight(v);
                break;
        }
    }

    /**
     * Hooks that subclasses implement for the two slots. v is the frame, icon or text view that
     * was tapped.
     */
    protected abstract void onClickToolbarLeft(View v);

    protected abstract void onClickToolbarRight(View v);

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared below whichever branch runs, so only the first activity resumed
        // while it is set runs the gesture check.
        if (ActivityManager.getInstance().isBackstage()) {
            // The start page and login screens are exempt. They are matched by comparing
            // getActivityName with each class's simple name.
            if (!getActivityName().equals(StartPageActivity.class.getSimpleName())
                    && !getActivityName().equals(LoginActivity.class.getSimpleName())) {
                BaseImmersiveFragment currentFragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
                // Nothing is added when no fragment is visible, or when the gesture check or its
                // forgot-gesture screen is already on top, so the check is not stacked on itself.
                if (currentFragment != null && !(currentFragment instanceof VerifyGestureFragment)
                        && !(currentFragment instanceof ForgetGestureVerifyFragment)) {
                    VerifyGestureFragment fragment = new VerifyGestureFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("verify_type", VerifyGestureFragment.VERIFY_TYPE_IDENTITY);
                    fragment.setArguments(bundle);
                    // The check is added in the fragmentId container on top of the current
                    // fragment, tagged with VerifyGestureFragment's simple name.
                    readyGoAdd(getFragmentId(), currentFragment, fragment, VerifyGestureFragment.class.getSimpleName());
                }
            }
            ActivityManager.getInstance().setBackstage(false);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment currentFragment = (BaseFragment) FragmentUtil.getVisibleFragment(this);
        // While the gesture check is visible, key-up events go to that fragment, so the activity's
        // default handling, including back, does not run.
        if (currentFragment instanceof VerifyGestureFragment) {
            return currentFragment.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseImmersiveFragment currentFragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        // Returning true consumes every key event while the gesture check is showing, before views
        // or the normal key callbacks can see it.
        if (currentFragment instanceof VerifyGestureFragment) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onApiRequestSuccess() {
        // The default success handling only hides the loading indicator.
        dismissLoading();
    }

    @Override
    public void onApiRequestFail(int errCode) {
        String errMsg = Utils.getErrorValue(errCode);
        ToastHelper toastHelper = ApartmentLockApplication.getAppInstance().getToastHelper();
        dismissLoading();
        // The loading indicator is hidden first. Code 501 shows the fixed login_time_out text
        // instead of errMsg; 501 and 502 both go to login, and every other code only shows a
        // toast.
        switch (errCode) {
            case 501:
                toastHelper.showShortToast(R.string.login_time_out);
                readyGoLogin();
                break;
            case 502:
                toastHelper.showShortToast(errMsg);
                readyGoLogin();
                break;
            default:
                toastHelper.showShortToast(errMsg);
                break;
        }
    }

    public void readyGoLogin() {
        // Logs out through UserManager, then starts LoginActivity from the application context.
        // NEW_TASK is required for that context, and CLEAR_TASK removes every activity already in
        // the task.
        showLoading(R.string.wait);
        UserManager.getInstance().logout();
        Intent intent = new Intent(ApartmentLockApplication.getAppInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ApartmentLockApplication.getAppInstance().startActivity(intent);
    }

    /**
     * Delivered on the main thread so the dialogs can be shown even when the event is posted from
     * a background thread. Every live, registered instance of this class receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushService(PushInformation pushInfo) {
        // push_type must be a decimal string in the extra map. Types 1 to 4 show a warning dialog
        // titled abnormal_notification, 9 to 12 show a plain hint with the summary, and all other
        // types are ignored.
        int pushType = Integer.parseInt(pushInfo.getExtraMap().get("push_type"));
        switch (pushType) {
            case 1:
            case 2:
            case 3:
            case 4:
                HintDialog.showWarnDialog(this, getString(R.string.abnormal_notification),
                        pushInfo.getSummary(), true);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                HintDialog.showHintDialog(this, pushInfo.getSummary(), true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate, so a destroyed activity stops receiving push
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
