package com.braviza.apartmentlock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.braviza.apartmentlock.view.CustomCalendar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Open-lock records, from the main screen's latest-record row. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest extends AppTest {
    private static final String SUNRISE = "Sunrise Apartments/Block A";
    private static final String LAKESIDE = "Lakeside Residence/Tower 2";
    private final LocalDate today = LocalDate.now();
    /** The month the calendar shows: the current one until its arrows are tapped. */
    private YearMonth shown = YearMonth.now();

    /** Signs in, passes the guide and taps the latest-record row of the main screen. */
    private void records() {
        home();
        phone.tap(((ViewGroup) phone.find("rv_main_lock_record")).getChildAt(0));
        assertTrue(text(), text().startsWith(string(R.string.open_lock_record) + "\n"));
    }

    private JsonObject query() {
        return server.lastRecordQuery();
    }

    private int page() {
        return query().get("currPage").getAsInt();
    }

    /** A group of the list: its day (days before today) and address, then its rows. */
    private String group(int daysAgo, String address, String... rows) {
        return today.minusDays(daysAgo) + "\n" + address + "\n" + String.join("\n", rows) + "\n";
    }

    // ---- the views this screen builds in code have no id: found by type ----

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (!v.isShown()) {
            return null;
        }
        if (type.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private <T extends View> T find(Class<T> type) {
        return find(phone.current().getWindow().getDecorView(), type);
    }

    /** A finger drawn vertically across the record list by dy pixels. */
    private void drag(float dy) {
        phone.swipe("SwipeRefreshLayout", 0, dy);
    }

    /** Pulls the list down, back to its top and then on, until it reloads its first page. */
    private void pullToRefresh() {
        for (int i = 0; i < 8 && page() != 1; i++) {
            drag(700);
        }
    }

    /** Where a day's cell lies on the calendar: its lower right part, clear of the day number. */
    private float[] cell(CustomCalendar calendar, LocalDate day) {
        Resources r = calendar.getResources();
        float top = r.getDimension(R.dimen.dp_60) + r.getDimension(R.dimen.dp_30);
        float line = r.getDimension(R.dimen.dp_2);
        float grid = (calendar.getWidth() - 8 * line) / 7;
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        return new float[] {line + (index % 7) * (grid + line) + grid * 3 / 4,
                top + line + (index / 7) * (grid + line) + grid * 3 / 4};
    }

    private void tap(float x, float y) {
        phone.touch("CustomCalendar", MotionEvent.ACTION_DOWN, x, y).touch("CustomCalendar", MotionEvent.ACTION_UP, x, y);
    }

    /** Opens the calendar and pages it (its arrows) to the month of the day. */
    private CustomCalendar calendar(LocalDate day) {
        phone.tap("fl_open_lock_record_date");
        CustomCalendar calendar = find(CustomCalendar.class);
        float arrow = calendar.getResources().getDimension(R.dimen.dp_50) / 2;
        float title = calendar.getResources().getDimension(R.dimen.dp_60) / 2;
        for (; shown.isAfter(YearMonth.from(day)); shown = shown.minusMonths(1)) {
            tap(arrow, title);
        }
        for (; shown.isBefore(YearMonth.from(day)); shown = shown.plusMonths(1)) {
            tap(calendar.getWidth() - arrow, title);
        }
        return calendar;
    }

    /** The colour of a day's cell as drawn: marked days are red, the selected one blue. */
    private int colour(LocalDate day) {
        CustomCalendar calendar = calendar(day);
        Bitmap bitmap = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
        calendar.draw(new Canvas(bitmap));
        float[] at = cell(calendar, day);
        phone.tap("fl_open_lock_record_date");
        return bitmap.getPixel((int) at[0], (int) at[1]) & 0xFFFFFF;
    }

    private void chooseDay(LocalDate day) {
        CustomCalendar calendar = calendar(day);
        float[] at = cell(calendar, day);
        tap(at[0], at[1]);
    }

    @Test
    public void groupedPagedRefreshed() throws Exception {
        records();
        assertTrue(text(), text().contains(string(R.string.lb_filter_address) + "\n" + string(R.string.lb_filter_date) + "\n"
                + group(0, SUNRISE, "19:45", "0301 opened with Mine", "08:30", "0301 opened by Bluetooth")
                + group(1, LAKESIDE, "21:10", "1208 tamper alarm", "21:05", "1208 wrong-password alarm")
                + group(1, SUNRISE, "19:45", "0301 opened with Cleaner", "08:30", "0301 opened with Blue card")));
        assertEquals(1, page());
        assertEquals(2, query().getAsJsonArray("data").size());
        assertFalse(query().has("time"));

        // The end of the first page asks for the second.
        String second = group(6, LAKESIDE, "09:00", "1208 opened by Bluetooth");
        for (int i = 0; i < 6 && !text().contains(second); i++) {
            drag(-900);
        }
        assertTrue(text(), text().contains(second));
        assertTrue(page() >= 2);

        pullToRefresh();
        assertEquals(1, page());
        assertFalse(find(SwipeRefreshLayout.class).isRefreshing());
        assertTrue(text(), text().contains(group(0, SUNRISE, "19:45", "0301 opened with Mine")));
    }

    @Test
    public void filteredByAddressAndDay() {
        records();
        phone.tap("fl_open_lock_record_address");
        assertTrue(text(), text().contains(SUNRISE + "\n" + LAKESIDE + "\n"));
        phone.tapText(LAKESIDE);
        assertEquals("[\"{\\\"house_id\\\":2002,\\\"lock_id\\\":3002}\"]", query().getAsJsonArray("data").toString());
        String shown = text();
        assertTrue(shown, shown.contains(group(1, LAKESIDE, "21:10", "1208 tamper alarm", "21:05", "1208 wrong-password alarm")
                + group(3, LAKESIDE, "10:00", "1208 opened with a temporary password")
                + group(5, LAKESIDE, "09:00", "1208 opened by Bluetooth")));
        assertFalse(shown, shown.contains(SUNRISE));
        // All five shown: no further page at the end.
        assertFalse(shown, shown.contains(string(R.string.loading)));
        drag(-900);
        assertEquals(1, page());

        // Days with an abnormal record are marked.
        assertEquals(0xF2515D, colour(today.minusDays(1)));
        assertEquals(0xF2515D, colour(today.minusDays(3)));
        assertEquals(0xFFFFFF, colour(today.minusDays(2)));

        chooseDay(today.minusDays(1));
        assertEquals(today.minusDays(1).toString(), query().get("time").getAsString());
        assertEquals(1, query().getAsJsonArray("data").size());
        shown = text();
        assertTrue(shown, shown.contains(group(1, LAKESIDE, "21:10", "1208 tamper alarm", "21:05", "1208 wrong-password alarm")));
        assertFalse(shown, shown.contains("temporary password"));
    }

    /** The calendar's grid lines fill the room the grid leaves for them: the fragment's line width. */
    @Test
    public void gridLinesAsWideAsTheirRoom() {
        records();
        CustomCalendar calendar = calendar(today);
        Bitmap bitmap = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
        calendar.draw(new Canvas(bitmap));
        Resources r = calendar.getResources();
        float top = r.getDimension(R.dimen.dp_60) + r.getDimension(R.dimen.dp_30);
        float line = r.getDimension(R.dimen.dp_2);
        // The grid's top line, mid-way across, from its first pixel row to its last.
        for (int y = (int) (top - line / 2); y < top + line / 2; y++) {
            assertEquals("row " + y, 0xF4F7F8, bitmap.getPixel(calendar.getWidth() / 2, y) & 0xFFFFFF);
        }
    }

    @Test
    public void sameDayNumberInPreviousMonth() {
        records();
        LocalDate first = today.withDayOfMonth(1);
        chooseDay(first);
        assertEquals(first.toString(), query().get("time").getAsString());

        chooseDay(first.minusMonths(1));
        assertEquals(first.minusMonths(1).toString(), query().get("time").getAsString());
        assertTrue(text(), text().contains(string(R.string.lb_open_lock_record_null)));
    }
}
