package com.braviza.apartmentlock;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.braviza.apartmentlock.jni.CRC16Check;
import com.braviza.apartmentlock.utils.BleDataUtils;
import com.braviza.apartmentlock.utils.BleInstructionsUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import host.HostApplication;
import host.StandInLock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A long press on the ring opens the lock over Bluetooth; the lock's "closed" push; the failure paths. */
public class UnlockTest extends AppTest {
    private static final String KEY = "00112233445566778899AABBCCDDEEFF";

    @Test
    public void longPressOpensLockUntilItCloses() {
        home();
        longPress("0301");
        assertEquals(string(R.string.lock_state_open_lock_success), state("0301"));
        assertEquals(1, HostApplication.lock.getOpened());
        // While the door is open the ring does not take another press.
        longPress("0301");
        assertEquals(1, HostApplication.lock.getOpened());

        phone.advance(StandInLock.RELOCK_MS);
        assertEquals(string(R.string.lock_state_long_press_open_lock), state("0301"));
        longPress("0301");
        assertEquals(string(R.string.lock_state_open_lock_success), state("0301"));
        assertEquals(2, HostApplication.lock.getOpened());
    }

    @Test
    public void refusingLockShowsFailure() {
        home();
        HostApplication.lock.setRefuse(true);
        longPress("0301");
        assertEquals(string(R.string.lock_state_open_lock_fail), state("0301"));
        assertEquals(0, HostApplication.lock.getOpened());
        phone.advance(3000);
        assertEquals(string(R.string.lock_state_long_press_open_lock), state("0301"));
    }

    @Test
    public void noLockInRangeTimesOut() {
        home();
        HostApplication.lock.setInRange(false);
        longPress("0301");
        assertEquals(string(R.string.lock_state_long_press_open_lock), state("0301"));
        phone.advance(20000);
        assertEquals(string(R.string.connection_timed_out), phone.toast());
        assertEquals(string(R.string.lock_state_long_press_open_lock), state("0301"));
        assertEquals(0, HostApplication.lock.getOpened());
    }

    /** A lock that cannot read the open command (another key) answers with an error status. */
    @Test
    public void lockRejectingTheCommandShowsFailure() {
        new StandInLock("AA:BB:CC:DD:EE:FF", "FFEEDDCCBBAA99887766554433221100").setInRange(true);
        home();
        longPress("0301");
        assertEquals(string(R.string.lock_state_open_lock_fail), state("0301"));
    }

    /** A scan cut off by leaving the app runs again at the next press after a restart. */
    @Test
    public void scanCutOffByLeavingTheAppRunsAgain() {
        home();
        HostApplication.lock.setInRange(false);
        longPress("0301");
        phone.back().back();
        launch().draw("gv_finger", GESTURE);
        longPress("0301");
        phone.advance(20000);
        assertEquals(string(R.string.connection_timed_out), phone.toast());
    }

    @Test
    public void lockedByManagementTakesNoPress() {
        // The locked room's own lock, in range: a press that reached it would open it.
        StandInLock locked = new StandInLock("11:22:33:44:55:66", "0F1E2D3C4B5A69788796A5B4C3D2E1F0");
        locked.setInRange(true);
        home();
        longPress("1208");
        assertEquals(0, locked.getOpened());
    }

    /**
     * While the first-run guide is up only its highlighted ring takes a touch; the lock list
     * refreshed after the unlock brings the guide up once, not twice.
     */
    @Test
    public void guideLetsOnlyTheRingThrough() {
        signIn().tap("cb_lock_password_visibility");
        assertFalse(text().contains("246802"));
        longPress("0301");
        assertEquals(1, HostApplication.lock.getOpened());
        phone.advance(StandInLock.RELOCK_MS).tap("tv_guide_open_lock_next").tap("tv_guide_slip_menu_done");
        assertFalse(text().contains(string(R.string.guide_open_lock_hint)));
    }

    /** CRC-16/MODBUS: check value over "123456789", and that of a READ frame. */
    @Test
    public void crcIsModbus() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals((short) 0x4B37, new CRC16Check().getCrcCheckNum(check, check.length));
        byte[] read = hex("08 00 11 00 00 20 44 33 22 11");
        assertEquals((short) 0xB98C, new CRC16Check().getCrcCheckNum(read, read.length));
    }

    /** A READ frame and an OPEN frame (randoms, MAC and key given), byte for byte. */
    @Test
    public void framesMatchTheLockProtocol() {
        assertArrayEquals(hex("F5 8C B9 08 00 11 00 00 20 44 33 22 11"),
                BleInstructionsUtils.readData(0, 0x20, 0x11223344));
        byte[] iv = BleDataUtils.getVectors(1, 0x11223344, 0x55667788, "AA:BB:CC:DD:EE:FF");
        assertArrayEquals(hex("01 00 44 33 22 11 88 77 66 55 AA BB CC DD EE FF"), iv);
        assertArrayEquals(hex("F5 79 F1 13 00 91 01 00 32 DE 07 F7 AA 32 CD B4 E0 F1 8C E2 15 10 4D 92"),
                BleInstructionsUtils.switchLock(1, 1, 0, null, KEY, iv));
    }

    /**
     * A finger held on the ring of the room's page for a second, then lifted; first, while the page
     * is off screen, drawn leftwards across the top of the cards to the next page.
     */
    private void longPress(String room) {
        View pager = phone.find("vp_main_lock");
        float y = pager.getHeight() / 10f;
        for (int i = 0; i < 3 && !page(room).findViewById(R.id.rpb_lock_switch).getGlobalVisibleRect(new Rect()); i++) {
            phone.touch("vp_main_lock", MotionEvent.ACTION_DOWN, pager.getWidth() * 0.8f, y)
                    .touch("vp_main_lock", MotionEvent.ACTION_MOVE, pager.getWidth() * 0.5f, y)
                    .touch("vp_main_lock", MotionEvent.ACTION_MOVE, pager.getWidth() * 0.2f, y)
                    .touch("vp_main_lock", MotionEvent.ACTION_UP, pager.getWidth() * 0.2f, y).advance(1000);
        }
        View ring = page(room).findViewById(R.id.rpb_lock_switch);
        phone.touch("rpb_lock_switch", MotionEvent.ACTION_DOWN, ring.getWidth() / 2f, ring.getHeight() / 2f).advance(1000);
        phone.touch("rpb_lock_switch", MotionEvent.ACTION_UP, ring.getWidth() / 2f, ring.getHeight() / 2f);
    }

    private String state(String room) {
        return text(page(room), R.id.tv_lock_state);
    }

    private static byte[] hex(String s) {
        String[] parts = s.split(" ");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            b[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return b;
    }
}
