/*
 * Drives the app's lock screens through the simulated phone and checks what they show against the
 * server's seeded data. The helpers open the lock list from the main menu, read the battery bar,
 * and add a password by typing its digits and label. The tests check several things: the addresses
 * and their lock kinds, the battery level per address, adding, renaming and deleting passwords
 * with their pending states, the format, label and count limits, the last password that can't be
 * deleted, and rows that open no details.
 */
package com.braviza.apartmentlock;

import android.widget.SeekBar;

import com.braviza.apartmentlock.ui.module.lock.MyLockActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** My locks by address; a lock's passwords (list, card count, add, rename, delete). */
public class MyLockTest extends AppTest {
    /**
     * Address rows exactly as the list prints them; the tests tap them by this text.
     */
    private static final String SUNRISE = "Sunrise Apartments/Block A0301";
    private static final String LAKESIDE = "Lakeside Residence/Tower 21208";

    /** From the main screen's menu to the lock addresses of the account. */
    private void myLocks() {
        home();
        pullMenu().tap("tv_my_lock");
        assertEquals(MyLockActivity.class, phone.current().getClass());
    }

    private int battery() {
        // The bar follows the selected address: it reads 80 at first and 25 once LAKESIDE is
        // tapped.
        return ((SeekBar) phone.find("sb_battery_power")).getProgress();
    }

    /** Types the digits one key at a time, as the six-cell field takes them. */
    private void digits(String digits) {
        // Five digits leave the field one short, which addRefused uses: "65432" is refused, then
        // digits("1") completes 654321 without retyping.
        for (char c : digits.toCharArray()) {
            phone.type("uet_my_lock_password", String.valueOf(c));
        }
    }

    /** Opens the add page, types the password and the label, and saves. */
    private void add(String password, String label) {
        phone.tap("tv_my_lock_details_add_password");
        digits(password);
        // The same button saves here and deletes on a password's details page.
        phone.tap("et_my_lock_password_label").type("et_my_lock_password_label", label).tap("bt_my_lock_password");
    }

    @Test
    public void myLocksByAddress() {
        myLocks();
        String shown = text();
        // Lakeside sits between the two Sunrise blocks, so the order is not alphabetical.
        assertTrue(shown, shown.contains(SUNRISE + "\n" + LAKESIDE + "\nSunrise Apartments/Block A0302\n"));
        assertTrue(shown, shown.contains(string(R.string.public_area_lock) + "\n" + string(R.string.outer_door_lock)
                + "\n" + string(R.string.room_lock)));
        assertEquals(80, battery());

        phone.tapText(LAKESIDE);
        shown = text();
        assertTrue(shown, shown.contains(string(R.string.room_lock)));
        assertFalse(shown, shown.contains(string(R.string.public_area_lock)));
        assertFalse(shown, shown.contains(string(R.string.outer_door_lock)));
        assertEquals(25, battery());

        // Block A0302 lists neither a room lock nor an outer door lock.
        phone.tapText("Sunrise Apartments/Block A0302");
        shown = text();
        assertFalse(shown, shown.contains(string(R.string.room_lock)));
        assertFalse(shown, shown.contains(string(R.string.outer_door_lock)));
    }

    @Test
    public void passwordsAddRenameDelete() {
        myLocks();
        phone.tap("fl_my_lock_room");
        String shown = text();
        // The card count follows its label with no space: "2".
        assertTrue(shown, shown.contains(string(R.string.room_lock) + "\n" + string(R.string.lock_card_count) + "2\n"));
        // The seed's Cleaner password is already pending addition, shown with wait_add.
        assertTrue(shown, shown.contains("Mine\n112233\nCleaner\n445566\n" + string(R.string.wait_add) + "\n"));

        add("654321", "Guest");
        // Adding is only applied for, so a dialog says so instead of the new row.
        assertTrue(text(), text().contains(string(R.string.dialog_content_apply_edit)));
        phone.tap("btn_dialog_know");

        phone.tapText("Mine");
        assertTrue(text(), text().contains(string(R.string.password_details)));
        phone.tap("et_my_lock_password_label").type("et_my_lock_password_label", "Home").tap("tv_toolbar_right");
        assertTrue(text(), text().contains(string(R.string.update_label)));
        phone.tap("btn_dialog_know");

        // Deleting asks first; btn_dialog_top confirms, and then a second dialog reports the
        // applied deletion.
        phone.tapText("Home").tap("bt_my_lock_password");
        assertTrue(text(), text().contains(string(R.string.dialog_content_delete)));
        phone.tap("btn_dialog_top");
        assertTrue(text(), text().contains(string(R.string.dialog_content_apply_delete)));
        phone.tap("btn_dialog_know");

        // The server's state, through the list fetched again.
        phone.back().tap("fl_my_lock_room");
        // After the re-fetch, the renamed Home stays listed but marked wait_delete, and Guest is
        // pending addition like Cleaner.
        shown = text();
        assertTrue(shown, shown.contains("Home\n112233\n" + string(R.string.wait_delete) + "\nCleaner\n445566\n"
                + string(R.string.wait_add) + "\nGuest\n654321\n" + string(R.string.wait_add) + "\n"));
        assertFalse(shown, shown.contains("Mine"));
    }

    @Test
    public void addRefused() {
        myLocks();
        phone.tap("fl_my_lock_room");
        add("65432", "Guest");
        assertEquals(string(R.string.add_password_format_error), phone.toast());
        digits("1");
        // With the six digits complete, an empty label is the only fault left, so its own toast
        // shows.
        phone.type("et_my_lock_password_label", "").tap("bt_my_lock_password");
        assertEquals(string(R.string.add_password_label_no_null), phone.toast());
        phone.type("et_my_lock_password_label", "Guest").tap("bt_my_lock_password").tap("btn_dialog_know");
        assertTrue(text(), text().contains("Guest\n654321\n"));

        // Five passwords in all (two in the seed): a sixth is refused.
        add("100001", "One");
        phone.tap("btn_dialog_know");
        add("100002", "Two");
        phone.tap("btn_dialog_know");
        phone.tap("tv_my_lock_details_add_password");
        assertEquals(string(R.string.toast_password_upper_limit_please_delete), phone.toast());
        assertTrue(text(), text().contains(string(R.string.lock_details)));
    }

    @Test
    public void lastPasswordNotDeleted() {
        myLocks();
        phone.tapText(LAKESIDE).tap("fl_my_lock_room");
        // LAKESIDE's room lock shows no card count line.
        assertFalse(text(), text().contains(string(R.string.lock_card_count)));
        phone.tapText("Mine").tap("bt_my_lock_password");
        // Its only password can't be deleted; reopening the lock shows it unchanged and not
        // pending.
        assertTrue(text(), text().contains(string(R.string.dialog_content_delete_no)));
        phone.tap("btn_dialog_know").back().back().tap("fl_my_lock_room");
        assertTrue(text(), text().contains("Mine\n778899\n"));
        assertFalse(text(), text().contains(string(R.string.wait_delete)));
    }

    @Test
    public void readOnlyRowsAndEmptyLabel() {
        myLocks();
        phone.tap("fl_my_lock_public_area");
        assertTrue(text(), text().contains(string(R.string.public_area_lock) + "\nLobby\n135790\n"));
        assertFalse(text(), text().contains(string(R.string.add_password)));
        assertThrows(IllegalArgumentException.class, () -> phone.tapText("Lobby")); // takes no tap

        // Cleaner, still pending addition, opens no details page.
        phone.back().tap("fl_my_lock_room").tapText("Cleaner");
        assertFalse(text(), text().contains(string(R.string.password_details)));
        // An empty label is refused on rename too, and the details page stays open.
        phone.tapText("Mine").type("et_my_lock_password_label", "").tap("tv_toolbar_right");
        assertEquals(string(R.string.add_password_label_no_null), phone.toast());
        assertTrue(text(), text().contains(string(R.string.password_details)));
    }
}
