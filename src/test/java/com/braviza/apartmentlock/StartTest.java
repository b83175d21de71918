/*
 * Checks app start: a fresh launch shows the splash page with the current year, then the login
 * page after one second of simulated time, while a stored access token leads to the main page
 * instead; a last test pins attribute indexes.
 */
package com.braviza.apartmentlock;

import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.login.LoginActivity;
import com.braviza.apartmentlock.ui.module.main.MainActivity;
import com.braviza.apartmentlock.ui.module.start.StartPageActivity;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** App start: the splash screen with the year, then the login screen, or the main screen with a token. */
public class StartTest extends AppTest {

    @Test
    public void splashThenLogin() {
        phone.launch();
        assertEquals(StartPageActivity.class, phone.current().getClass());
        assertTrue(text().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        phone.advance(1000);
        assertEquals(LoginActivity.class, phone.current().getClass());
    }

    @Test
    public void storedTokenOpensMain() {
        // With the server stopped, reaching the main page shows the stored token alone carries the
        // launch past login.
        server.stop();
        UserManager.getInstance().setAccessToken("stored");
        phone.launch().advance(1000);
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    /** GestureView, ItemView and RingProgressBar read their attributes by raw index. */
    @Test
    public void styleablesKeepTheIndexOrderTheViewsRead() {
        // Views read attributes by position, so reordering a declare-styleable breaks them; for
        // example, gvErrorColor must stay third (index 2).
        assertEquals(2, R.styleable.GestureView_gvErrorColor);
        assertEquals(8, R.styleable.GestureView_gvUnSelectRoundRadius);
        assertEquals(5, R.styleable.ItemView_itemTitle);
        assertEquals(3, R.styleable.ItemView_itemEditable);
        assertEquals(4, R.styleable.RingProgressBar_rpbSolidCircleRadius);
    }
}
