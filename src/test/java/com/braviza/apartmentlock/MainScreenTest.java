/*
 * UI tests of the screen reached after sign-in: each lock's pager page, the password toggle, the
 * pull-down menu, exiting with back, refreshing without a server, the first-run guide, the update
 * dialog with download and install, and the first-boot report. startServer restarts the backend
 * with an offered app version passed through a system property. restart relaunches the app within
 * a test, so state stored on the device, such as the session and guide progress, carries over.
 * Each test that stops the server starts a new one, so AppTest's @After has one to stop.
 */
package com.braviza.apartmentlock;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braviza.apartmentlock.ui.module.lock.MyLockActivity;
import com.braviza.apartmentlock.ui.module.main.MainActivity;
import com.braviza.apartmentlock.ui.module.manual.ManualActivity;
import com.braviza.apartmentlock.ui.module.setting.SettingActivity;
import com.braviza.apartmentlock.ui.module.warranty.WarrantyActivity;
import com.braviza.apartmentlock.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;

import doorservice.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen, first-run guide, app update, first-boot report. */
public class MainScreenTest extends AppTest {

    @Test
    public void mainScreenShowsEachLock() {
        home();
        // Pages are found by the room number shown on them.
        View mine = page("0301");
        assertEquals("Sunrise Apartments/Block A", text(mine, R.id.tv_lock_address));
        assertEquals(string(R.string.lock_state_long_press_open_lock), text(mine, R.id.tv_lock_state));
        assertEquals(80, battery(mine));
        // Passwords start hidden: the text view is not shown, so null, and the mask is shown.
        assertNull(text(mine, R.id.tv_lock_password_outer_door));
        assertEquals("******", text(mine, R.id.view_lock_password_outer_door_hide));
        View locked = page("1208");
        assertEquals(string(R.string.lock_state_locking), text(locked, R.id.tv_lock_state_error));
        assertEquals(25, battery(locked));
        // A locked page does not show the visibility checkbox.
        assertNull(text(locked, R.id.cb_lock_password_visibility));
        assertEquals(string(R.string.ready_add_lock), text(page("0302"), R.id.tv_lock_state_error));
        // A lock waiting to be added shows no battery bar.
        assertFalse(page("0302").findViewById(R.id.sb_lock_battery_power).isShown());
        // The latest record of all locks (today 08:30 at 0301) and the exception count of all locks.
        assertTrue(text().contains(" 08:30\nSunrise...0301" + string(R.string.lock_state_open_lock_success) + "\n2\n"));
        assertFalse(phone.current().findViewById(R.id.view_main_lock_record_unread).isShown());
        // Same version as the server's: no red point on Setting.
        assertNotEquals(R.drawable.ic_setting_red_point, settingIcon());

        // The checkbox switches the hidden passwords to their values, and its label text shows it
        // checked.
        phone.tap("cb_lock_password_visibility");
        assertEquals("246802", text(page("0301"), R.id.tv_lock_password_outer_door));
        assertEquals("135790", text(page("0301"), R.id.tv_lock_password_public_area));
        assertTrue(text().contains("[x] " + string(R.string.lb_show_passwords)));

        // The two arrays go in the same order: each id opens the activity at the same index.
        Class<?>[] menu = {MyLockActivity.class, ManualActivity.class, WarrantyActivity.class, SettingActivity.class};
        String[] ids = {"tv_my_lock", "tv_manual", "tv_warranty", "tv_setting"};
        // The menu is above the locks and shows only after pulling the screen down.
        pullMenu();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(menu[i], phone.tap(ids[i]).current().getClass());
            assertEquals(MainActivity.class, phone.back().current().getClass());
            assertTrue(text().contains("0301"));
        }

        // The first back only toasts, and a second back within two seconds ends the app.
        phone.back();
        assertEquals(string(R.string.app_quit), phone.toast());
        assertEquals(MainActivity.class, phone.current().getClass());
        assertNull(phone.back().current());
    }

    @Test
    public void backAfterTwoSecondsOnlyWarnsAgain() throws InterruptedException {
        // MainActivity times the two presses with System.currentTimeMillis, the real clock here.
        home().back();
        // Waits past two seconds so the next back counts as a first press again, and a third is
        // needed to exit.
        Thread.sleep(2100);
        phone.back();
        assertEquals(MainActivity.class, phone.current().getClass());
        assertNull(phone.back().current());
    }

    @Test
    public void refreshWithServerDownShowsNoLocks() {
        home();
        // With the server down, the refresh empties the lock list and shows a network error.
        server.stop();
        phone.tap("iv_lock_refresh");
        assertTrue(text().contains(string(R.string.lb_lock_null)));
        assertFalse(text().contains("0301"));
        assertEquals(string(R.string.error_network), phone.toast());
        // Seed version. Assigned so AppTest's @After stops a running server.
        server = startServer(null); // for AppTest to stop
    }

    @Test
    public void guideShowsTwoStepsOnce() {
        signIn();
        assertTrue(text().contains(string(R.string.guide_open_lock_hint)));
        phone.tap("tv_guide_open_lock_next");
        assertFalse(text().contains(string(R.string.guide_open_lock_hint)));
        assertTrue(text().contains(string(R.string.guide_slip_menu_hint)));
        phone.tap("tv_guide_slip_menu_done");
        assertFalse(text().contains(string(R.string.guide_slip_menu_hint)));

        // Relaunching the signed-in app shows no guide, so finishing both steps is stored.
        restart();
        assertTrue(text().contains("0301"));
        assertFalse(text().contains(string(R.string.guide_open_lock_hint)));
    }

    @Test
    public void guideLeftHalfwayStartsAgain() {
        // Only the first step is done, so after a restart the guide starts from the first step.
        signIn().tap("tv_guide_open_lock_next");
        restart();
        assertTrue(text().contains(string(R.string.guide_open_lock_hint)));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        // At a first start the update dialog opens over the agreement, and each closes on its own.
        server.stop();
        // Version 16 is above the 15 the app reports at first boot, so an update is offered.
        server = startServer("16,V2.1.6");
        // Both dialogs are open at the first start, and the update dialog is closed first.
        phone.launch().advance(1000).tap("iv_update_close").tap("tv_dialog_agreement_right");
        assertFalse(text().contains(string(R.string.lb_agreement_message)));
        phone.type("et_input_phone", PHONE).type("et_login_pwd", PASSWORD).tap("btn_login").draw("gv_finger", GESTURE);
        // The red point appears on Setting once the server's version is newer.
        assertEquals(R.drawable.ic_setting_red_point, settingIcon());
        assertTrue(text().contains(string(R.string.check_new_version) + "\nV2.1.6\n"));

        // Update hands the package to the phone's download manager, which tells the app when it is done.
        phone.tap("btn_update_app");
        assertEquals(string(R.string.downloading), phone.toast());
        // The dialog closes once the download starts.
        assertFalse(text().contains(string(R.string.check_new_version)));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // Robolectric's DownloadManager shadow records the requests, and exactly one is made.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("https://api.doorservice.example:8001/app.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
        // The server also gets a download report with the new version number and the device id
        // from Utils.getDeviceMac.
        List<JsonObject> back = server.downloads();
        assertEquals(1, back.size());
        assertEquals(16, back.get(0).get("version").getAsInt());
        assertEquals(Utils.getDeviceMac(), back.get(0).get("androidId").getAsString());
        assertNotEquals("", Utils.getDeviceMac());
        // phone.outside holds intents sent outside the app. The first is the install request,
        // given a content URI for the package.
        Intent install = phone.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());

        // The new version's first start reports itself again.
        assertEquals(1, server.firstBoots().size());
        restart();
        assertEquals(2, server.firstBoots().size());
    }

    /** A download that fails reports and installs nothing; the next try downloads and installs. */
    @Test
    public void failedDownloadInstallsNothingAndRetryInstalls() {
        server.stop();
        server = startServer("16,V2.1.6");
        phone.launch().advance(1000);
        // The server is stopped before Update, so the download fails and no install intent is
        // sent.
        server.stop();
        phone.tap("btn_update_app");
        assertTrue(phone.outside.isEmpty());

        server = startServer("16,V2.1.6");
        // After returning from home the update dialog is shown again, and this time one download
        // report and one install follow.
        phone.home(1000).tap("btn_update_app");
        assertEquals(1, server.downloads().size());
        assertEquals(1, phone.outside.size());
        assertEquals("content", phone.outside.get(0).getData().getScheme());
    }

    @Test
    public void forcedUpdateCannotBeClosed() {
        launch();
        server.stop();
        // The third field, "1", marks the update as forced.
        server = startServer("16,V2.1.6,1");
        phone.type("et_input_phone", PHONE).type("et_login_pwd", PASSWORD).tap("btn_login").draw("gv_finger", GESTURE);
        assertTrue(phone.find("btn_update_app").isShown());
        // The close icon is searched from the dialog's root view, since phone.find returned the
        // button in that window.
        assertFalse(phone.find("btn_update_app").getRootView().findViewById(R.id.iv_update_close).isShown());
    }

    @Test
    public void firstBootIsReportedOnce() {
        home();
        List<JsonObject> boots = server.firstBoots();
        assertEquals(1, boots.size());
        assertEquals(Utils.getDeviceMac(), boots.get(0).get("androidId").getAsString());
        assertNotEquals("", Utils.getDeviceMac());
        // The installed app reports version 15 with the same device id.
        assertEquals(15, boots.get(0).get("version").getAsInt());
        restart();
        assertTrue(text().contains("0301"));
        // A later start of the same version sends no second report.
        assertEquals(1, server.firstBoots().size());
    }

    /** Exits the app if it is on screen, starts it again (signed in) and passes the gesture check. */
    private void restart() {
        // Two backs end the app, as the double-back exit needs. When nothing is on screen, it is
        // launched directly.
        if (phone.current() != null) {
            phone.back().back();
        }
        // Still signed in, so the launch stops at the gesture check instead of login.
        launch().draw("gv_finger", GESTURE);
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    /** A fresh server offering the given app version ("no,name[,forced]"), or the seed's. */
    private static BackendServer startServer(String version) {
        try {
            if (version != null) {
                // The property is read while the server starts and is cleared in finally, whether
                // the start succeeds or throws. With null nothing is set, so the server offers its
                // seed version.
                System.setProperty("doorservice.version", version);
            }
            return BackendServer.start(8001);
        } catch (java.io.IOException e) {
            // Wrapping the IOException lets tests call this without declaring throws.
            throw new IllegalStateException(e);
        } finally {
            System.clearProperty("doorservice.version");
        }
    }

    private static int battery(View page) {
        assertTrue(page.findViewById(R.id.sb_lock_battery_power).isShown());
        // The progress of the inner seek bar is the battery level, read only after its container
        // is asserted shown.
        return ((SeekBar) page.findViewById(R.id.sb_battery_power)).getProgress();
    }

    /** The resource of the icon above Setting in the menu. */
    private int settingIcon() {
        // Index 1 of getCompoundDrawables is the top drawable. No icon gives 0, otherwise the
        // resource id the drawable was created from.
        android.graphics.drawable.Drawable icon = ((TextView) phone.find("tv_setting")).getCompoundDrawables()[1];
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }
}
