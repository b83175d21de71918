package com.braviza.apartmentlock;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.sdk.android.push.CloudPushServiceImpl;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.serivce.PushService;
import com.braviza.apartmentlock.ui.module.login.LoginActivity;
import com.braviza.apartmentlock.ui.module.main.MainActivity;
import com.braviza.apartmentlock.ui.module.manual.ManualActivity;
import com.braviza.apartmentlock.ui.module.setting.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import doorservice.BackendServer;
import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings home, password and gesture change, feedback, about, user manual, sign out, push messages. */
public class SettingTest extends AppTest {
    private static final String NEW_PASSWORD = "xyz98765";
    private static final String NEW_GESTURE = "12369";
    private static final String MANUAL = "http://docs.vendor.example/ant2";

    /** Signs in and opens Settings from the main screen's menu. */
    private Phone settings() {
        home();
        return pullMenu().tap("tv_setting");
    }

    private boolean redPoint(String item) {
        return phone.find(item).findViewById(R.id.red_point).getVisibility() == View.VISIBLE;
    }

    /** Asks for an SMS code for the shown number and enters it (or the given wrong one). */
    private Phone enterSmsCode(String wrong) {
        phone.tap("tv_get_captcha");
        return phone.type("et_input_captcha", wrong != null ? wrong : server.lastSmsCode(PHONE)).tap("btn_verify");
    }

    private Class<?> screen() {
        return phone.current().getClass();
    }

    private Phone login(String password, String gesture) {
        phone.type("et_input_phone", PHONE).type("et_login_pwd", password).tap("btn_login");
        return gesture == null ? phone : phone.draw("gv_finger", gesture);
    }

    /**
     * A message handed over by the push stand-in, as the push SDK hands one in the foreground, to
     * the service the app registered at start-up, which the manifest declares.
     */
    private void push(String type, String summary) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().getServiceInfo(new ComponentName(app, PushService.class), 0);
        Map<String, String> extra = new HashMap<>();
        extra.put("push_type", type);
        ((CloudPushServiceImpl) PushServiceFactory.getCloudPushService()).receiveInApp(app, "", summary, extra);
        phone.settle();
    }

    /** Settings home: the account, the red point on About, the update offer in About. */
    @Test
    public void settingsHomeShowsAccountAndNewerVersion() throws Exception {
        server.stop();
        System.setProperty("doorservice.version", "16,V2.1.6");
        try {
            server = BackendServer.start(8001);
        } finally {
            System.clearProperty("doorservice.version");
        }
        phone.launch().advance(1000).tap("iv_update_close").tap("tv_dialog_agreement_right");
        login(PASSWORD, GESTURE).tap("iv_update_close").tap("tv_guide_open_lock_next").tap("tv_guide_slip_menu_done");
        pullMenu().tap("tv_setting");
        assertEquals(SettingActivity.class, screen());
        assertTrue(text().contains(string(R.string.la_account) + "\n" + PHONE + "\n"));
        assertTrue(redPoint("iv_about"));
        phone.tap("iv_about");
        assertTrue(text().contains("V2.1.6"));
        phone.tap("iv_update_close");
        assertTrue(text().contains(string(R.string.la_software_version) + "\n" + string(R.string.check_new_version)));
        assertTrue(redPoint("iv_software_version"));
    }

    /** New password: a wrong old one is refused; the right one leads to the new password; it signs in, the old one not. */
    @Test
    public void changePasswordWithOldPassword() {
        settings().tap("iv_update_pwd").type("et_update_old_pwd", "wrong123").tap("btn_update_old_pwd");
        assertEquals(string(R.string.pwd_error), phone.toast());
        phone.type("et_update_old_pwd", PASSWORD).tap("btn_update_old_pwd");
        phone.type("et_pwd_first", NEW_PASSWORD).type("et_pwd_again", NEW_PASSWORD).tap("btn_set");
        assertEquals(LoginActivity.class, screen());
        assertEquals(string(R.string.set_pwd_success), phone.toast());
        login(PASSWORD, null);
        assertEquals(string(R.string.error_password), phone.toast());
        login(NEW_PASSWORD, GESTURE);
        assertEquals(MainActivity.class, screen());
    }

    /** New password by SMS code: a wrong code is refused; the right one leads to the new password, which signs in. */
    @Test
    public void changePasswordBySmsCode() {
        settings().tap("iv_update_pwd").tap("tv_forget_pwd");
        enterSmsCode("000000");
        assertEquals(string(R.string.captcha_fail), phone.toast());
        // "Get code" takes no tap while it counts down; the code sent stays good.
        assertThrows(IllegalArgumentException.class, () -> phone.tap("tv_get_captcha"));
        phone.type("et_input_captcha", server.lastSmsCode(PHONE)).tap("btn_verify");
        phone.type("et_pwd_first", NEW_PASSWORD).type("et_pwd_again", NEW_PASSWORD).tap("btn_set");
        assertEquals(LoginActivity.class, screen());
        login(NEW_PASSWORD, GESTURE);
        assertEquals(MainActivity.class, screen());
    }

    /** The new password must differ from the one signed in with. */
    @Test
    public void newPasswordSameAsOldIsRefused() {
        settings().tap("iv_update_pwd").type("et_update_old_pwd", PASSWORD).tap("btn_update_old_pwd");
        phone.type("et_pwd_first", PASSWORD).type("et_pwd_again", PASSWORD).tap("btn_set");
        assertEquals(string(R.string.update_pwd_repeat), phone.toast());
        assertEquals(SettingActivity.class, screen());
    }

    /** New gesture: the old one is verified; drawing it again as the new one is refused; the new one twice; it signs in. */
    @Test
    public void changeGestureAfterOldGesture() {
        settings().tap("iv_update_finger_pwd").draw("gv_finger", GESTURE);
        assertEquals(string(R.string.verify_finger_pwd_success), phone.toast());
        phone.draw("gv_finger", GESTURE);
        assertTrue(text().contains(string(R.string.update_finger_pwd_repeat)));
        phone.advance(1000);
        phone.draw("gv_finger", NEW_GESTURE);
        assertTrue(text().contains(string(R.string.please_set_finger_pwd_again_hint)));
        phone.advance(1000);
        phone.draw("gv_finger", NEW_GESTURE);
        assertEquals(LoginActivity.class, screen());
        assertEquals(string(R.string.update_finger_pwd_success), phone.toast());
        login(PASSWORD, NEW_GESTURE);
        assertEquals(MainActivity.class, screen());
    }

    /** New gesture by SMS code: forgot gesture, the code, the new gesture twice; it signs in. */
    @Test
    public void forgotGestureBySmsCode() {
        settings().tap("iv_update_finger_pwd").tap("tv_forget_finger");
        enterSmsCode(null);
        phone.draw("gv_finger", NEW_GESTURE).advance(1000);
        phone.draw("gv_finger", NEW_GESTURE);
        assertEquals(LoginActivity.class, screen());
        login(PASSWORD, NEW_GESTURE);
        assertEquals(MainActivity.class, screen());
    }

    /** A wrong old gesture is refused; a second drawing that differs from the first starts over. */
    @Test
    public void gestureMistakesAreShown() {
        settings().tap("iv_update_finger_pwd").draw("gv_finger", "7415");
        assertTrue(text().contains(string(R.string.finger_pwd_error)));
        phone.advance(1000).draw("gv_finger", GESTURE).advance(1000);
        phone.draw("gv_finger", NEW_GESTURE).advance(1000);
        phone.draw("gv_finger", "32147");
        assertTrue(text().contains(string(R.string.finger_pwd_no_same)));
        phone.advance(1000);
        assertTrue(text().contains(string(R.string.set_new_finger_pwd_again_hint)));
        assertEquals(SettingActivity.class, screen());
    }

    /** SMS codes for a password or gesture change go only to the signed-in account's number. */
    @Test
    public void smsCodeOnlyForTheSignedInNumber() {
        settings().tap("iv_update_pwd").tap("tv_forget_pwd").type("et_input_phone", "13900000000").tap("tv_get_captcha");
        assertEquals(string(R.string.account_diff), phone.toast());
        phone.back().back().tap("iv_update_finger_pwd").tap("tv_forget_finger").type("et_input_phone", "13900000001").tap("tv_get_captcha");
        assertEquals(string(R.string.account_diff), phone.toast());
        assertNull(server.lastSmsCode("13900000000"));
        assertNull(server.lastSmsCode("13900000001"));
    }

    /** Feedback: type and text are required; submitted, the success dialog; the server has it; OK returns to Settings. */
    @Test
    public void feedbackSubmitted() {
        settings().tap("iv_feedback_problem").tap("btn_feedback");
        assertEquals(string(R.string.problem_empty), phone.toast());
        String problem = "Code 4101 no longer opens the lobby";
        phone.tap("tv_feedback_password").type("et_description", problem).tap("btn_feedback");
        assertTrue(text().contains(string(R.string.submit_success) + "\n" + string(R.string.submit_success_content)));
        JsonObject got = server.feedback().get(0);
        assertEquals("3", got.get("prob_type").getAsString());
        assertEquals(problem, got.get("prob_text").getAsString());
        phone.tap("btn_dialog_know");
        assertTrue(text().contains(string(R.string.la_account)));
    }

    /** Leaving feedback with something typed asks first; Cancel keeps the text. */
    @Test
    public void leavingFeedbackAsks() {
        settings().tap("iv_feedback_problem").type("et_description", "Door sticks").back();
        assertTrue(text().contains(string(R.string.leave_no_save)));
        phone.tapText(string(R.string.cancel));
        assertTrue(text().contains("Door sticks"));
        phone.back().tapText(string(R.string.leave));
        assertTrue(text().contains(string(R.string.la_account)));
        assertTrue(server.feedback().isEmpty());
    }

    /** About: version, latest toast, hotline, copy, website, service and privacy pages. */
    @Test
    public void aboutPage() {
        settings();
        assertFalse(redPoint("iv_about"));
        phone.tap("iv_about");
        assertTrue(text().contains(string(R.string.la_software_version) + "\nV2.1.5\n"));
        phone.tap("iv_software_version");
        assertEquals(string(R.string.version_latest), phone.toast());
        phone.tap("iv_service_hot_line").tap("btn_dialog_top");
        assertEquals(Intent.ACTION_DIAL, phone.outside.get(0).getAction());
        assertEquals("tel:" + string(R.string.call_number), phone.outside.get(0).getDataString());
        phone.tap("iv_weChat_public");
        ClipboardManager clipboard = (ClipboardManager) phone.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(string(R.string.la_wechat_public_id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        phone.tap("iv_official_website");
        assertEquals(Intent.ACTION_VIEW, phone.outside.get(1).getAction());
        assertEquals("http://a.vendor.example/", phone.outside.get(1).getDataString());
        phone.tap("iv_service_agreement");
        assertEquals("http://pub.lockvendor.example/file/agreement/Apartment-Service-Agreement.html",
                shadowOf((WebView) phone.find("wv_user_agreement")).getLastLoadedUrl());
        phone.back().tap("iv_privacy_policy");
        assertTrue(text().contains(string(R.string.privacy_policy)));
        assertEquals("http://pub.lockvendor.example/file/agreement/Apartment-Privacy-Policy.html",
                shadowOf((WebView) phone.find("wv_user_agreement")).getLastLoadedUrl());
    }

    /** User manual: the manual page; after a link inside it Back returns to the manual page, then Back leaves. */
    @Test
    public void userManual() {
        home();
        pullMenu().tap("tv_manual");
        assertEquals(ManualActivity.class, screen());
        WebView web = (WebView) phone.find("wv_manual");
        assertEquals(MANUAL, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MANUAL + "/unlock.html");
        phone.settle();
        assertEquals(MANUAL + "/unlock.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(phone.find("iv_toolbar_left_cross").isShown());
        phone.back();
        assertEquals(ManualActivity.class, screen());
        assertEquals(MANUAL, shadowOf(web).getLastLoadedUrl());
        assertFalse(phone.current().findViewById(R.id.iv_toolbar_left_cross).isShown());
        phone.back();
        assertEquals(MainActivity.class, screen());
    }

    /** Sign out: Cancel keeps the session; confirmed, the server ends it, the token is cleared, the login screen. */
    @Test
    public void signOut() {
        settings();
        String token = UserManager.getInstance().getAccessToken();
        phone.tap("btn_login_out");
        assertTrue(text().contains(string(R.string.login_out_content)));
        phone.tapText(string(R.string.cancel));
        assertEquals(SettingActivity.class, screen());
        assertTrue(server.tokenValid(token));
        phone.tap("btn_login_out").tap("btn_dialog_top");
        assertEquals(LoginActivity.class, screen());
        assertFalse(server.tokenValid(token));
        assertTrue(UserManager.getInstance().getAccessToken() == null || UserManager.getInstance().getAccessToken().isEmpty());
    }

    /** Push messages: types 1–4 give the warning dialog, 9–12 the hint dialog, on the screen in front. */
    @Test
    public void pushMessagesShowDialogs() throws Exception {
        settings();
        push("1", "Lock 0301 was forced open");
        assertEquals(SettingActivity.class, screen());
        assertTrue(text().contains(string(R.string.abnormal_notification) + "\nLock 0301 was forced open"));
        phone.tap("btn_dialog_know");
        assertFalse(text().contains("Lock 0301"));
        push("12", "The water will be off on Friday");
        assertTrue(text().contains("The water will be off on Friday"));
        assertFalse(text().contains(string(R.string.abnormal_notification)));
    }

    /** Push types outside 1–4 and 9–12 show nothing. */
    @Test
    public void otherPushTypesShowNothing() throws Exception {
        settings();
        String before = text();
        push("5", "Ignored");
        assertEquals(before, text());
    }
}
