/*
 * UI tests for the account flows: user agreement, login, registration, password reset, SMS codes,
 * country code, gesture check and session expiry. Each test drives the app through AppTest's phone
 * against a backend started fresh on port 8001 before every test. Assertions read toasts, the
 * current activity class, the screen's texts and UserManager's token, and server helpers supply
 * the SMS codes the app was sent. The seed account from AppTest (PHONE, PASSWORD, GESTURE) is the
 * one that already exists. NEW_PHONE is the one the tests register.
 */
package com.braviza.apartmentlock;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.login.LoginActivity;
import com.braviza.apartmentlock.ui.module.main.MainActivity;
import com.braviza.apartmentlock.ui.module.main.MainFragment;
import com.braviza.apartmentlock.utils.FragmentUtil;
import com.braviza.apartmentlock.view.PasswordView;
import com.braviza.apartmentlock.view.PhoneView;

import org.junit.After;
import org.junit.Test;


import doorservice.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agreement, login, register, forgot password, country code, gesture check, session expiry. */
public class AccountTest extends AppTest {
    /**
     * A number the seed server does not know. The SMS test shows the seed PHONE is refused for
     * registration while this one gets a code.
     */
    private static final String NEW_PHONE = "13900000000";
    /**
     * Prefix of the agreement pages. Each link's file name is appended to it.
     */
    private static final String PAGES = "http://pub.lockvendor.example/file/agreement/Apartment-";

    /**
     * The zone is set through a static call on the application class, so a test that picks +852
     * would otherwise leave it for the next test.
     */
    @After
    public void resetZone() {
        ApartmentLockApplication.setZone("+86");
    }

    // ---- user agreement -------------------------------------------------------------------

    @Test
    public void agreementDisagreeClosesAgreeIsRemembered() {
        // Uses phone.launch rather than AppTest.launch, which would accept the agreement
        // automatically.
        phone.launch().advance(1000);
        assertTrue(text().contains(string(R.string.lb_agreement_message)));
        phone.tap("tv_dialog_agreement_left");
        // Refusing the agreement ends the app: there is no current activity.
        assertNull(phone.current());

        // The refusal is not remembered, so the next launch asks again.
        phone.launch().advance(1000);
        assertTrue(text().contains(string(R.string.lb_agreement_message)));
        phone.tap("tv_dialog_agreement_right");
        assertFalse(text().contains(string(R.string.lb_agreement_message)));
        phone.back();
        assertNull(phone.current());

        // The third launch goes straight to login with no dialog, showing the earlier acceptance
        // was stored.
        phone.launch().advance(1000);
        assertEquals(LoginActivity.class, phone.current().getClass());
        assertFalse(text().contains(string(R.string.lb_agreement_message)));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        phone.launch().advance(1000);
        phone.tap("tv_dialog_service_agreement");
        // Robolectric's WebView shadow records the last URL given to the web view, which tells
        // which page the link opened.
        assertEquals(PAGES + "Service-Agreement.html", shadowOf((WebView) phone.find("wv_user_agreement")).getLastLoadedUrl());
        assertTrue(text().contains(string(R.string.user_agreement_title)));

        // Coming back from the page shows the dialog again, because neither button was pressed.
        phone.tap("fl_toolbar_left");
        assertTrue("not agreed yet: asked again", text().contains(string(R.string.lb_agreement_message)));
        phone.tap("tv_dialog_privacy_policy");
        assertEquals(PAGES + "Privacy-Policy.html", shadowOf((WebView) phone.find("wv_user_agreement")).getLastLoadedUrl());
        assertTrue(text().contains(string(R.string.app_name) + string(R.string.privacy_policy)));
    }

    // ---- login ----------------------------------------------------------------------------

    @Test
    public void loginStoresTokenAndAsksForGesture() {
        // press first checks the button is clickable, so the empty-phone toast shows the button
        // takes taps with empty fields.
        launch();
        press("btn_login");
        assertEquals(string(R.string.phone_num_empty), phone.toast());

        phone.type("et_input_phone", PHONE).type("et_login_pwd", "abc99999").tap("btn_login");
        assertEquals(string(R.string.error_password), phone.toast());
        assertEquals(LoginActivity.class, phone.current().getClass());
        // A failed login leaves the stored token as an empty string, not null.
        assertEquals("", UserManager.getInstance().getAccessToken());

        phone.type("et_login_pwd", PASSWORD).tap("btn_login");
        assertEquals(MainActivity.class, phone.current().getClass());
        // Checks the token against the server's sessions, not just that it is non-empty. The
        // gesture check appears while MainActivity is current.
        assertTrue(server.tokenValid(UserManager.getInstance().getAccessToken()));
        assertTrue(text().contains(string(R.string.input_gesture_password)));
        assertTrue(text().contains(string(R.string.draw_finger_pwd)));
    }

    // ---- register -------------------------------------------------------------------------

    @Test
    public void registerWithSmsPasswordAndGesture() {
        launch().tap("tv_register");
        assertTrue(text().contains(string(R.string.register)));
        // The code typed in is the one the server last sent to this number.
        smsVerify(NEW_PHONE);
        phone.type("et_pwd_first", "new12345").type("et_pwd_again", "new12345").tap("btn_set");
        // The same gesture is drawn twice. The second drawing is the confirmation that the hint
        // asks for.
        phone.draw("gv_finger", "1235").advance(1000);
        assertTrue(text().contains(string(R.string.please_set_finger_pwd_again_hint)));
        phone.draw("gv_finger", "1235");
        assertEquals(LoginActivity.class, phone.current().getClass());
        // After registering, the login screen comes back with the new number filled in.
        assertEquals(NEW_PHONE, ((PhoneView) phone.find("et_input_phone")).getPhone());

        // The gesture drawn at login is the one just registered, which leads to the main screen.
        phone.type("et_login_pwd", "new12345").tap("btn_login").draw("gv_finger", "1235");
        assertMain();
    }

    @Test
    public void registerRefusesBadPasswordsAndGestures() {
        launch().tap("tv_register");
        smsVerify(NEW_PHONE);
        // The first pair is refused for its format and the second because the two entries differ.
        // The third pair passes, since the gesture steps follow.
        phone.type("et_pwd_first", "abc_1234").type("et_pwd_again", "abc_1234").tap("btn_set");
        assertEquals(string(R.string.pwd_format_error), phone.toast());
        phone.type("et_pwd_first", "abc12345").type("et_pwd_again", "abc12346").tap("btn_set");
        assertEquals(string(R.string.pwd_same_error), phone.toast());
        phone.type("et_pwd_first", "Abc123").type("et_pwd_again", "Abc123").tap("btn_set");

        // Three points are too few. Then a confirmation different from the first drawing is
        // refused, and the flow stays in LoginActivity.
        phone.draw("gv_finger", "123");
        assertTrue(text().contains(string(R.string.input_at_least_four)));
        phone.advance(1000).draw("gv_finger", "1235").advance(1000).draw("gv_finger", "1236");
        assertTrue(text().contains(string(R.string.finger_pwd_no_same)));
        assertEquals(LoginActivity.class, phone.current().getClass());
    }

    // ---- forgot password ------------------------------------------------------------------

    @Test
    public void forgotPasswordThenLoginWithTheNewOne() {
        // tv_re_login on the gesture screen returns to login, where the forgot link is reached.
        launch().type("et_input_phone", PHONE).type("et_login_pwd", PASSWORD).tap("btn_login").tap("tv_re_login");
        phone.tap("tv_forget");
        assertTrue(text().contains(string(R.string.verify_identity)));
        smsVerify(PHONE);
        phone.type("et_pwd_first", "new54321").type("et_pwd_again", "new54321").tap("btn_set");
        assertEquals(string(R.string.set_pwd_success), phone.toast());
        assertEquals(LoginActivity.class, phone.current().getClass());
        assertEquals(PHONE, ((PhoneView) phone.find("et_input_phone")).getPhone());
        // The password field is empty after a reset, so the next press must complain about it.
        assertEquals("the old password is not kept", "", ((PasswordView) phone.find("et_login_pwd")).getPassword());
        press("btn_login");
        assertEquals(string(R.string.pwd_empty), phone.toast());

        // The old password is refused and the new one accepted. The gesture is unchanged by the
        // reset.
        phone.type("et_login_pwd", PASSWORD).tap("btn_login");
        assertEquals(string(R.string.error_password), phone.toast());
        phone.type("et_login_pwd", "new54321").tap("btn_login").draw("gv_finger", GESTURE);
        assertMain();
    }

    @Test
    public void smsCodeRequestsRefused() {
        launch().tap("tv_register");
        phone.type("et_input_phone", PHONE).tap("tv_get_captcha");
        // A registered number is refused when asking for a code, so nothing is sent.
        assertEquals("registered phone", string(R.string.error_account), phone.toast());
        phone.type("et_input_phone", NEW_PHONE).tap("tv_get_captcha");
        // A two-digit code gets captcha_error, while a wrong code of full length gets captcha_fail
        // from the verify step.
        phone.type("et_input_captcha", "12").tap("btn_verify");
        assertEquals(string(R.string.captcha_error), phone.toast());
        // Picks a six-digit code that differs from whatever the server sent, so the failure is
        // certain.
        String wrong = server.lastSmsCode(NEW_PHONE).equals("000000") ? "000001" : "000000";
        phone.type("et_input_captcha", wrong).tap("btn_verify");
        assertEquals(string(R.string.captcha_fail), phone.toast());
        assertTrue(text().contains(string(R.string.register)));
    }

    // ---- country code ---------------------------------------------------------------------

    @Test
    public void countryCodeListLetterBarSearchAndAreaCode() {
        launch().tap("ll_phone_zone");
        assertTrue(text().contains(string(R.string.choose_zone)));
        // The list is grouped under letter headers. Vietnam is not among the texts until the
        // letter bar moves the list to it.
        assertTrue(phone.texts(true).contains("\nA\nArgentina\n+54\nAustralia\n+61\nAustria\n+43\nB\nBelgium\n+32\n"));
        assertFalse(phone.texts(true).contains("Vietnam"));
        touchLetter('V');
        assertTrue(phone.texts(true).contains("V\nVietnam\n+84\n"));

        // Search matches part of a country name and also the area code, so "+1" finds more than
        // one country.
        phone.tap("fl_search").type("et_search", "zeal");
        assertTrue(text().contains("New Zealand\n+64\n"));
        assertFalse(text().contains("Vietnam") || text().contains("Argentina"));
        phone.type("et_search", "+1");
        assertTrue(text().contains("Canada\n+1\nUnited States\n+1\n"));
        assertFalse(text().contains("+61"));
        // Tapping a search result sets the login zone. The register screen shows the same zone,
        // and the server receives the code without the plus sign.
        phone.type("et_search", "+852").tapText("Hong Kong");

        assertEquals("+852", ((TextView) phone.find("tv_phone_zone")).getText().toString());
        phone.tap("tv_register");
        assertEquals("+852", ((TextView) phone.find("tv_phone_zone")).getText().toString());
        phone.type("et_input_phone", NEW_PHONE).tap("tv_get_captcha");
        assertEquals("852", server.lastSmsAreaCode(NEW_PHONE));
    }

    /** After a search is cleared the letter bar still finds its letter's header. */
    @Test
    public void countryCodeLetterBarAfterClearedSearch() {
        // iv_clear_edit empties the search, and the full list and letter headers must come back.
        launch().tap("ll_phone_zone").tap("fl_search").type("et_search", "zeal").tap("iv_clear_edit");
        assertTrue(phone.texts(true).contains("\nA\nArgentina\n+54\n"));
        touchLetter('V');
        assertTrue(phone.texts(true).contains("V\nVietnam\n+84\n"));
    }

    /** A finger on the letter bar, on that letter's band of its 26. */
    private void touchLetter(char letter) {
        View bar = phone.find("rv_letter");
        // Splits the bar into 26 equal bands and touches the middle of the letter's band. Example:
        // a 520 px bar gives 20 px bands, so 'V' (index 21) is touched at 21.5 * 20 = 430.
        float band = bar.getHeight() / 26f;
        phone.touch("rv_letter", MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, band * (letter - 'A' + 0.5f));
        phone.touch("rv_letter", MotionEvent.ACTION_UP, bar.getWidth() / 2f, band * (letter - 'A' + 0.5f));
    }

    // ---- gesture check --------------------------------------------------------------------

    @Test
    public void gestureCheckAfterLoginAndFromBackground() {
        launch().type("et_input_phone", PHONE).type("et_login_pwd", PASSWORD).tap("btn_login");
        // A wrong gesture gives both a toast and a message on the gesture screen. The advance
        // before redrawing lets a second pass.
        phone.draw("gv_finger", "1478");
        assertEquals(string(R.string.error_password), phone.toast());
        assertTrue(text().contains(string(R.string.finger_pwd_error)));
        phone.advance(1000).draw("gv_finger", GESTURE);
        assertEquals(string(R.string.verify_finger_pwd_success), phone.toast());
        assertMain();

        // After passing the guide and pressing home for 5000, the gesture check is asked for again
        // on return.
        phone.tap("tv_guide_open_lock_next").tap("tv_guide_slip_menu_done").home(5000);
        assertTrue(text().contains(string(R.string.input_gesture_password)));
        phone.back();
        // Back does not leave the gesture check.
        assertTrue("back is swallowed", text().contains(string(R.string.draw_finger_pwd)));
        phone.draw("gv_finger", "12369");
        assertTrue(text().contains(string(R.string.finger_pwd_error)));
        phone.advance(1000).draw("gv_finger", GESTURE);
        assertMain();
    }

    @Test
    public void signInAgainThenForgotGesture() {
        launch().type("et_input_phone", PHONE).type("et_login_pwd", PASSWORD).tap("btn_login");
        // Signing in again clears the token. The login screen is refilled from storage with both
        // the number and the password.
        phone.tap("tv_re_login");
        assertEquals(LoginActivity.class, phone.current().getClass());
        assertEquals("", UserManager.getInstance().getAccessToken());
        // the stored password is read back with the key it was written with (LoginFragment.java:65)
        assertEquals(PHONE, ((PhoneView) phone.find("et_input_phone")).getPhone());
        assertEquals(PASSWORD, ((PasswordView) phone.find("et_login_pwd")).getPassword());

        phone.tap("btn_login").tap("tv_forget_finger");
        assertTrue(text().contains(string(R.string.forget_finger_pwd_title)));
        // Resetting the gesture requires the signed-in number. Any other number is refused before
        // a code is sent.
        phone.type("et_input_phone", NEW_PHONE).tap("tv_get_captcha");
        assertEquals(string(R.string.account_diff), phone.toast());
        smsVerify(PHONE);
        // The new gesture is drawn twice. The old GESTURE is refused afterwards.
        phone.draw("gv_finger", "3579").advance(1000).draw("gv_finger", "3579");
        assertEquals(string(R.string.update_finger_pwd_success), phone.toast());
        assertEquals(LoginActivity.class, phone.current().getClass());

        phone.tap("btn_login").draw("gv_finger", GESTURE);
        assertTrue(text().contains(string(R.string.finger_pwd_error)));
        phone.advance(1000).draw("gv_finger", "3579");
        assertMain();
    }

    // ---- session expiry -------------------------------------------------------------------

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        // home signs in and passes the first-run guide, leaving the app on the main screen with a
        // token.
        home();
        assertMain();
        server.stop();
        server = BackendServer.start(8001);  // a restarted server has no sessions
        // Refreshing with a token the new server does not know shows the timeout toast, returns to
        // login and clears the token.
        phone.tap("iv_lock_refresh");
        assertEquals(string(R.string.login_time_out), phone.toast());
        assertEquals(LoginActivity.class, phone.current().getClass());
        assertEquals("", UserManager.getInstance().getAccessToken());
    }

    // ---- helpers --------------------------------------------------------------------------

    /** Asks for an SMS code for the number on the shown verify screen, types it and goes on. */
    private void smsVerify(String number) {
        phone.type("et_input_phone", number).tap("tv_get_captcha");
        // The send_captcha toast confirms the request was accepted before the code is read from
        // the server.
        assertEquals(string(R.string.send_captcha), phone.toast());
        phone.type("et_input_captcha", server.lastSmsCode(number)).tap("btn_verify");
    }

    /** A tap on a button a person can press (not one the screen made untappable). */
    private void press(String id) {
        // Failing here means the screen disabled the button, which a plain tap would not reveal.
        assertTrue(id + " takes taps", phone.find(id).isClickable());
        phone.tap(id);
    }

    private void assertMain() {
        assertEquals(MainActivity.class, phone.current().getClass());
        // The visible fragment must be MainFragment. The activity class alone would also match
        // while the gesture check is showing.
        assertTrue(FragmentUtil.getVisibleFragment((AppCompatActivity) phone.current()) instanceof MainFragment);
    }
}
