/*
 * Drives MainActivity through Robolectric after loginAs has stored a user in the preferences. The
 * tests check that the topics tab follows the user's event switch and that the unread badge shows
 * a count and hides at zero. They also check that coming back to the main screen replaces the home
 * fragment rather than stacking a second one, including after a recreate.
 */
package com.elnevo.syyq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends ServerTest {

    @Test
    public void topicsTabShowsOnlyWithTheEventSwitch() {
        // loginAs copies each user's event flag into the preferences; the test expects this first
        // user to have it off, so the topics tab stays hidden.
        loginAs("liuyang");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_topic).getVisibility());
        // Each login rewrites the preferences, so a fresh MainActivity built after it reads the
        // second user's switch.
        loginAs("zhangwei");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_topic).getVisibility());
    }

    @Test
    public void unreadCountShowsOnTheMessagesTabAndZeroHidesIt() {
        loginAs("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = (TextView) main.findViewById(R.id.main_message_count);
        main.showMessage(3);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());
        // Zero is the value that hides the badge, rather than showing the digit 0.
        main.showMessage(0);
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void comingBackToTheMainScreenRebuildsTheHomeTab() throws Exception {
        loginAs("zhangwei");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment home = controller.get().getSupportFragmentManager().getFragments().get(0);
        // The home fragment adds its child fragments asynchronously, so until pumps the main
        // looper until at least one child exists before the screen is left.
        assertTrue(until(() -> !home.getChildFragmentManager().getFragments().isEmpty()));
        // Pause, a new intent aimed at MainActivity, then resume is how coming back to the main
        // screen is reproduced; the home fragment must then be a new instance and the only one in
        // the manager.
        controller.pause().newIntent(new Intent(controller.get(), MainActivity.class)).resume();
        Fragment rebuilt = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertNotSame(home, rebuilt);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertTrue(until(() -> !rebuilt.getChildFragmentManager().getFragments().isEmpty()));
        // After a configuration-style recreate, the restored manager must still hold exactly one
        // fragment, not a restored one plus a freshly added one.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
