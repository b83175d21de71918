/*
 * Static helpers for the app's screens: status bar icon colour, hiding the keyboard on an outside
 * touch, view margins, turning error codes into messages, device and package lookups, and
 * input-format checks with regular expressions. The class keeps no state of its own and the
 * methods need no particular call order. getErrorValue and getDeviceMac read the application
 * through ApartmentLockApplication.getAppInstance, so that instance must exist before either is
 * called.
 */
package com.braviza.apartmentlock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * 设置状态栏图标颜色
     *
     * @param darkIcons true 深色图标，false 浅色图标
     */
    public static void StatusBarLightMode(Activity activity, boolean darkIcons) {
        // Below API 23 the status bar icons cannot be switched, so nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The flag is OR-ed into the flags already set, so LAYOUT_FULLSCREEN and LAYOUT_STABLE
            // from initToolbar are kept.
            int flags = decorView.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // AND with the inverted bit removes only this flag, so the icons turn light and
                // every other flag is left as it was.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     *
     * @param currentFocus 当前获得焦点的View，可为null
     */
    public static void hideKeyboard(Activity activity, View currentFocus, MotionEvent ev) {
        // Only a focused EditText can lead to hiding; a null focus fails instanceof, so nothing
        // happens.
        if (currentFocus instanceof EditText) {
            // getLocationOnScreen gives screen pixels, the same space as getRawX/getRawY. Example:
            // a field at (40, 300) sized 600×120 gives Rect(40, 300, 640, 420), and a touch at raw
            // (100, 500) falls outside it, so the keyboard hides.
            int[] location = new int[2];
            currentFocus.getLocationOnScreen(location);
            Rect rect = new Rect(location[0], location[1],
                    location[0] + currentFocus.getWidth(), location[1] + currentFocus.getHeight());
            // A touch inside the focused field keeps the keyboard up.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // When the service cannot be obtained, the keyboard is left as it is.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 设置View的外边距（px）
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // With other layout params, or none, the call does nothing.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // Changing the params object in place does not start a layout pass on its own, so one
            // is requested here.
            view.requestLayout();
        }
    }

    /**
     * 获取状态栏高度（px），没有时返回0
     */
    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name among the platform's resources; 0 means no such
        // resource was found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 根据错误码获取提示文字
     *
     * @param code -1 网络异常，0 无法解析的返回，其余为服务器返回码
     */
    public static String getErrorValue(int code) {
        Context context = ApartmentLockApplication.getAppInstance();
        switch (code) {
            case -1:
                return context.getString(R.string.error_network);
            case 0:
                return context.getString(R.string.error_unknown);
            case 2:
                return context.getString(R.string.error_account);
            case 3:
                return context.getString(R.string.error_password);
            case 4:
                return context.getString(R.string.error_state);
            case 501:
                return context.getString(R.string.login_time_out);
            case 502:
                return context.getString(R.string.error_login_elsewhere);
            default:
                // Any code not listed above is filled into the error_other format string; for
                // example 404 yields that text with 404 in its placeholder.
                return context.getString(R.string.error_other, code);
        }
    }

    /**
     * 获取设备标识：wlan0 的 MAC，取不到时用 ANDROID_ID，都没有时返回空字符串
     */
    public static String getDeviceMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 is considered, compared without regard to case.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) continue;
                byte[] mac = networkInterface.getHardwareAddress();
                // A missing or empty address stops the search, and ANDROID_ID is used instead.
                if (mac == null || mac.length == 0) break;
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) builder.append(':');
                    // %02X prints a byte as two upper-case hex digits, treating it as unsigned, so
                    // bytes 0x0A and 0xFF become "0A:FF".
                    builder.append(String.format("%02X", b));
                }
                // Since Android 6 apps read a fixed dummy address, which identifies nothing.
                if (!"02:00:00:00:00:00".equals(builder.toString())) {
                    return builder.toString();
                }
                // Once wlan0 has been checked the loop ends either way; no other interface is
                // tried.
                break;
            }
        } catch (Exception e) {
            // Any exception, including one thrown while listing the interfaces, is printed, and
            // the ANDROID_ID fallback is used.
            e.printStackTrace();
        }
        String androidId = Settings.Secure.getString(ApartmentLockApplication.getAppInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so this method never returns null.
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    /**
     * 获取版本号，出错时返回0
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取版本名，出错时返回空字符串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 密码格式：6-16位字母或数字
     */
    public static boolean checkPassword(String pwd) {
        // matches() needs the whole string to fit the pattern: "abc123" passes; "abc12" (five
        // characters) and "abc_123" (underscore) fail.
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 验证码格式：4-6位数字
     */
    public static boolean checkVerifyCode(String code) {
        // "1234" and "123456" pass; "123" and "12a4" fail.
        return code != null && code.matches("[0-9]{4,6}");
    }

    /**
     * 联系人姓名：1-20个任意文字的字母，中间可有空格或间隔号；空字符串也返回true，由调用方做非空检查
     */
    public static boolean checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        // The length limit counts UTF-16 chars, combining marks included. A space or middle dot
        // (U+00B7) may stand only between runs of letters, so "李 四" and "A·B" pass, while a
        // separator at either end, or two in a row, fails.
        return name.length() <= 20 && name.matches("[\\p{L}\\p{M}]+([ \u00B7][\\p{L}\\p{M}]+)*");
    }

    /**
     * GPS或网络定位是否打开
     */
    public static boolean isOpenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Either provider being on is enough, so network-only location also returns true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
