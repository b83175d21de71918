package com.braviza.apartmentlock;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /** Signs in and passes the first-run guide. */
    protected Phone home() {
        return signIn().tap("tv_guide_open_lock_next").tap("tv_guide_slip_menu_done");
    }

    /** Pulls the main screen down, from below the ring, until the menu above the locks shows. */
    protected Phone pullMenu() {
        View screen = phone.find("sv_main");
        float x = screen.getWidth() / 2f;
        float y = screen.getHeight() * 0.6f;
        phone.touch("sv_main", MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            phone.touch("sv_main", MotionEvent.ACTION_MOVE, x, y + 100 * i);
        }
        return phone.touch("sv_main", MotionEvent.ACTION_UP, x, y + 400).advance(1000);
    }

    /** The main screen's pager page that shows this room. */
    protected View page(String room) {
        ViewGroup pager = (ViewGroup) phone.find("vp_main_lock");
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.tv_lock_room);
            if (t != null && room.equals(t.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for room " + room);
    }

    /** The text of a view on the page if it is shown, else null. */
    protected static String text(View page, int id) {
        View v = page.findViewById(id);
        return v.isShown() ? ((TextView) v).getText().toString() : null;
    }

    protected String text() {
        return phone.texts();
    }

    protected static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
