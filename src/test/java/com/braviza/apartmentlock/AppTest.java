package com.braviza.apartmentlock;

import com.braviza.apartmentlock.manager.ActivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import doorservice.BackendServer;
import host.Phone;

/**
 * Runs the app from its launcher activity on the host phone, against a fresh stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "abc12345";
    protected static final String GESTURE = "14789";

    protected BackendServer server;
    protected Phone phone;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(8001);
        phone = new Phone();
    }

    /** Ends the app as its process would: no activity left, nothing sent to the background. */
    @After
    public void stopServer() {
        phone.close();
        ActivityManager.getInstance().setBackstage(false);
        server.stop();
    }

    /** Launches the app and passes the splash screen and, on a first start, the user agreement. */
    protected Phone launch() {
        phone.launch().advance(1000);
        if (text().contains(string(R.string.user_agreement_title))) {
            phone.tap("tv_dialog_agreement_right");
        }
        return phone;
    }

    /** Signs in with the seed account and passes the gesture check: the main screen. */
    protected Phone signIn() {
        launch().type("et_input_phone", PHONE).type("et_login_pwd", PASSWORD).tap("btn_login");
        return phone.draw("gv_finger", GESTURE);
    }

    protected String text() {
        return phone.texts();
    }

    protected static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
