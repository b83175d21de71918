package com.braviza.apartmentlock;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The repair work orders, from the main screen's menu. */
public class WarrantyTest extends AppTest {

    /** Order list: two tabs, pull to refresh, and the second page at the end of the list. */
    @Test
    public void listTabsRefreshAndPaging() {
        openRepairs();
        String open = page();
        assertTrue(open.contains("Wardrobe door") && open.contains("Range hood"));
        assertTrue(open.contains(string(R.string.repair_man) + "Zhang San  13700000001"));
        assertFalse(open.contains("Window latch"));
        phone.tap("rl_word_order_completed");
        assertTrue(page().contains("Window latch") && page().contains("Ceiling light"));
        assertFalse(page().contains("Wardrobe door"));
        phone.tap("rl_word_order_undone");

        // 22 newer open orders: 25 in all, 20 a page
        addNewerOrders(22);
        assertFalse(page().contains("Door hinge"));
        pullToRefresh();
        assertTrue(page().startsWith("Door hinge 22\n"));

        for (int i = 0; i < 5 && !page().contains("Range hood"); i++) {
            phone.swipe("rv_warranty_list", 0, -2400).advance(1000);
        }
        assertTrue(page().contains("Door hinge 1\n") && page().contains("Range hood"));
    }

    /** Order list: after a refresh moves the rows, only the overdue order shows a stamp. */
    @Test
    public void refreshedRowsShowOnlyTheirOwnStamp() {
        openRepairs();
        assertEquals("Range hood\n", stamped());
        addNewerOrders(2);
        pullToRefresh();
        assertTrue(page().startsWith("Door hinge 2\n"));
        assertEquals("Range hood\n", stamped());
    }

    /** Order list: an empty tab shows its own text. */
    @Test
    public void emptyTabsShowTheirTexts() {
        server.orders().clear();
        openRepairs();
        assertEquals(string(R.string.undone_null) + "\n", page());
        phone.tap("rl_word_order_completed");
        assertEquals(string(R.string.complete_null) + "\n", page());
    }

    /** New order: goods, appointment on the two wheels, remark, contact and address, submit; the list shows the order. */
    @Test
    public void createOrder() {
        openRepairs();
        phone.tapText(string(R.string.new_warranty));
        phone.tap("fl_kitchen").type("et_good_name", "Sink tap").tap("btn_good_name");
        assertTrue(text().contains("Li Wei\n13800000000\nSunrise ApartmentsBlock A0301\n"));
        assertTrue(text().contains(string(R.string.kitchen) + "  Sink tap"));

        phone.tap("btn_create_warranty");
        assertEquals(string(R.string.choose_appoint), hint());
        phone.tap("btn_dialog_know").tap("ll_appoint_time");
        phone.touch("wp_dialog_appoint_day", MotionEvent.ACTION_DOWN, 100, 300)
                .touch("wp_dialog_appoint_day", MotionEvent.ACTION_MOVE, 100, 250)
                .touch("wp_dialog_appoint_day", MotionEvent.ACTION_MOVE, 100, 200)
                .touch("wp_dialog_appoint_day", MotionEvent.ACTION_UP, 100, 200);
        phone.swipe("wp_dialog_appoint_hour", 0, -100).advance(1000);
        phone.tap("tv_dialog_user_info_keep");
        String shown = ((TextView) phone.find("tv_warranty_appoint")).getText().toString();
        LocalDate day = appointDay(shown);
        assertTrue(shown, day.isAfter(firstAppointDay()) && !shown.endsWith("  9:00-10:00"));
        phone.type("et_remark", "Dripping all night").tap("btn_appoint_time");
        assertTrue(text().contains(shown + "\nDripping all night\n"));

        phone.tap("fl_user_info");
        contact("Wang Fang", "13911112222");
        phone.tapText("Lakeside ResidenceTower 21208").tap("btn_address");
        assertTrue(text().contains("Wang Fang\n13911112222\nLakeside ResidenceTower 21208\n"));

        phone.tap("btn_create_warranty");
        assertEquals(string(R.string.submit_success), phone.toast());
        assertTrue(page().startsWith("Sink tap\n"));
        assertTrue(page().contains("Lakeside ResidenceTower 21208"));
        JsonObject order = server.orders().get(server.orders().size() - 1);
        assertEquals("Sink tap", order.get("device_name").getAsString());
        assertEquals(2, order.get("device_type").getAsInt());
        assertEquals("Wang Fang", order.get("linkman").getAsString());
        assertEquals("13911112222", order.get("linkman_phone").getAsString());
        assertEquals(1002, order.get("apartment_id").getAsInt());
        assertEquals("Lakeside Residence/Tower 2/1208", order.get("store_address").getAsString());
        assertEquals(day.getYear() + "\u5e74" + shown, order.get("appoint_time").getAsString());
        assertEquals("Dripping all night", order.get("remark").getAsString());
        assertEquals(0, order.get("workorder_status").getAsInt());
    }

    /** New order: the goods and contact pages refuse what is missing or wrong and keep the old values. */
    @Test
    public void goodsAndContactChecks() {
        openRepairs();
        phone.tapText(string(R.string.new_warranty));
        phone.tap("btn_good_name");
        assertEquals(string(R.string.please_choose_good_style), hint());
        phone.tap("btn_dialog_know").tap("fl_others").tap("btn_good_name");
        assertEquals(string(R.string.good_name_empty_hint), hint());
        phone.tap("btn_dialog_know").type("et_good_name", "Door bell").tap("btn_good_name");

        phone.tap("fl_user_info");
        String[][] wrong = {
                {"Wang Fang 2", "13911112222", string(R.string.link_name_error)},
                {"", "13911112222", string(R.string.link_name_empty)},
                {"Wang Fang", "1391111222", string(R.string.link_phone_format_error)}};
        for (String[] input : wrong) {
            contact(input[0], input[1]).tap("btn_address");
            assertEquals(input[2], hint());
            phone.tap("btn_dialog_know");
        }
        phone.back().tapText(string(R.string.leave));
        assertTrue(text().contains("Li Wei\n13800000000\n"));
    }

    /** New order: leaving the goods page asks when a category or name was entered, not for an unchanged edit. */
    @Test
    public void leavingGoodsPageAsksOnlyForChanges() {
        openRepairs();
        phone.tapText(string(R.string.new_warranty));
        phone.tap("fl_kitchen").type("et_good_name", "Sink tap").tap("fl_toolbar_left");
        assertTrue(text().contains(string(R.string.leave_no_save)));
        phone.tapText(string(R.string.cancel)).tap("btn_good_name");
        assertTrue(text().contains(string(R.string.kitchen) + "  Sink tap"));
        phone.tap("ll_good_style").tap("fl_toolbar_left");
        assertFalse(text().contains(string(R.string.leave_no_save)));
        assertTrue(text().contains(string(R.string.kitchen) + "  Sink tap"));
    }

    /** New order: a contact name missing at submit gives its hint, which opens the contact page. */
    @Test
    public void submitWithoutContactName() {
        server.user(PHONE).addProperty("name", "");
        openRepairs();
        phone.tapText(string(R.string.new_warranty));
        phone.tap("fl_furniture").type("et_good_name", "Bed frame").tap("btn_good_name");
        phone.tap("btn_create_warranty");
        assertEquals(string(R.string.link_name_empty), hint());
        phone.tap("btn_dialog_know");
        assertTrue(text().startsWith(string(R.string.write_address_info)));
        assertEquals(5, server.orders().size());
    }

    /** Order details, a call to the repair man, and revoking an open order. */
    @Test
    public void detailsCallAndRevoke() {
        openRepairs();
        phone.tapText("Water heater");
        String details = text();
        assertTrue(details.contains(string(R.string.undone) + "\n"));
        assertTrue(details.contains(string(R.string.electrical_equipment) + " Water heater\n"));
        assertTrue(details.contains("Li Wei 13800000000\n") && details.contains("Sunrise ApartmentsBlock A0301\n"));
        assertTrue(details.contains("Zhang San\n13700000001\n"));
        assertFalse(details.contains(string(R.string.revoke)));
        phone.tap("tv_repair_man_phone");
        assertTrue(text().endsWith("13700000001\n" + string(R.string.call) + "\n" + string(R.string.cancel) + "\n"));
        phone.tapText(string(R.string.call));
        Intent dial = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());

        phone.back().tapText("Wardrobe door");
        phone.tap("tv_toolbar_right");
        assertTrue(text().contains(string(R.string.is_revoke)));
        phone.tap("btn_dialog_top");
        assertEquals(string(R.string.revoke_success), phone.toast());
        assertFalse(page().contains("Wardrobe door"));
        assertEquals(2, order(5001).get("workorder_status").getAsInt());
        phone.tap("rl_word_order_completed");
        phone.tapText("Wardrobe door");
        assertTrue(text().contains(string(R.string.had_revoke) + "\n"));
        assertFalse(phone.find("tv_toolbar_right").isClickable());
    }

    /** Revoke is offered for open and overdue orders only; the server refuses a state that changed meanwhile. */
    @Test
    public void revokeOnlyWhileOpenOrOverdue() {
        openRepairs();
        phone.tapText("Range hood");
        assertTrue(text().contains("\n" + string(R.string.revoke) + "\n" + string(R.string.overdue) + "\n"));
        phone.back().tap("rl_word_order_completed").tapText("Window latch");
        assertTrue(text().contains(string(R.string.completed) + "\n"));
        assertFalse(text().contains("\n" + string(R.string.revoke) + "\n"));

        phone.back().tap("rl_word_order_undone").tapText("Wardrobe door");
        order(5001).addProperty("workorder_status", 3);
        phone.tap("tv_toolbar_right").tap("btn_dialog_top");
        assertEquals(string(R.string.error_state), phone.toast());
        assertTrue(text().startsWith(string(R.string.warranty_order)));
        assertEquals(3, order(5001).get("workorder_status").getAsInt());
    }

    /** Signs in and opens the repair orders from the main screen's menu. */
    private void openRepairs() {
        home();
        pullMenu().tap("tv_warranty");
    }

    /**
     * Fills in the contact. A field that loses the focus makes both unfocusable, so the first tap
     * on the other field only takes the focus away: a person taps it again.
     */
    private Phone contact(String name, String number) {
        phone.tap("et_warranty_user_name").type("et_warranty_user_name", name);
        return phone.tap("et_warranty_phone_number").type("et_warranty_phone_number", number);
    }

    /** Pulls the first list down until it refreshes. */
    private void pullToRefresh() {
        phone.swipe("srl_warranty_list", 0, 600);
    }

    /** The message of the hint dialog on top. */
    private String hint() {
        return ((TextView) phone.find("tv_dialog_warn_content")).getText().toString();
    }

    /** The texts of the list page the pager shows, one line each. */
    private String page() {
        ViewPager pager = (ViewPager) phone.find("vp_warranty");
        StringBuilder out = new StringBuilder();
        collect(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView(), out);
        return out.toString();
    }

    /** Adds this many open orders, "Door hinge 1" to "Door hinge N", newer than the seed's, newest last. */
    private void addNewerOrders(int count) {
        LocalDateTime now = LocalDateTime.now();
        for (int i = 1; i <= count; i++) {
            JsonObject order = server.orders().get(0).deepCopy();
            order.addProperty("workorder_id", 6000 + i);
            order.addProperty("device_name", "Door hinge " + i);
            order.addProperty("create_time", now.minusMinutes(30 - i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            server.orders().add(order);
        }
    }

    /** The goods names of the shown rows of the list page whose state stamp is shown, one line each. */
    private String stamped() {
        ViewPager pager = (ViewPager) phone.find("vp_warranty");
        ViewGroup list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.rv_warranty_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.iv_warranty_state) != null && row.findViewById(R.id.iv_warranty_state).isShown()) {
                out.append(((TextView) row.findViewById(R.id.tv_repair_goods)).getText()).append('\n');
            }
        }
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private JsonObject order(int id) {
        for (JsonObject order : server.orders()) {
            if (order.get("workorder_id").getAsInt() == id) {
                return order;
            }
        }
        return null;
    }

    /** The first day on the day wheel: today, or tomorrow after 21:59. */
    private static LocalDate firstAppointDay() {
        return LocalTime.now().getHour() > 21 ? LocalDate.now().plusDays(1) : LocalDate.now();
    }

    /** The day of the 30 on the wheel that a shown appointment ("M月d日  H:00-H:00") names. */
    private static LocalDate appointDay(String shown) {
        for (int i = 0; i < 30; i++) {
            LocalDate day = firstAppointDay().plusDays(i);
            if (shown.startsWith(day.getMonthValue() + "\u6708" + day.getDayOfMonth() + "\u65e5  ")) {
                return day;
            }
        }
        throw new AssertionError("not a day of the wheel: " + shown);
    }
}
