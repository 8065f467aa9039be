package com.elnevo.syyq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start: runs the app in its host, Robolectric, against the stand-in server started
 * in-process (or the server of -Dserver=URL). It builds the launcher activity through the real
 * MyApplication, binds and logs in as a user would (-Duser, -Dpassword) and prints every screen
 * it lands on. Run: mvn -B test -Dtest=StartApp
 */
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("server", server.url());
        Activity screen = Robolectric.buildActivity(com.elnevo.syyq.login.BondActivity.class).setup().get();
        for (int step = 0; step < 6 && !(screen instanceof MainActivity); step++) {
            System.out.println("screen: " + screen.getClass().getName());
            if (screen.findViewById(R.id.bond_url_edit) != null) {
                ((EditText) screen.findViewById(R.id.bond_url_edit)).setText(url);
                screen.findViewById(R.id.bond_dond_button).performClick();
            } else if (screen.findViewById(R.id.login_user_edit) != null) {
                ((EditText) screen.findViewById(R.id.login_user_edit)).setText(System.getProperty("user", "zhangwei"));
                ((EditText) screen.findViewById(R.id.login_password_edit)).setText(System.getProperty("password", "123456"));
                screen.findViewById(R.id.login_login_button).performClick();
            }
            Activity from = screen;
            Intent[] next = new Intent[1];
            until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
            });
            if (next[0] == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        }
        System.out.println("landed on: " + screen.getClass().getName() + " (" + MyApplication.gongsiName + ", token " + MyApplication.usertoken + ")");
        for (int id : new int[]{R.id.main_tab_home, R.id.main_tab_topic, R.id.main_tab_report, R.id.main_tab_message, R.id.main_tab_me}) {
            android.widget.TextView tab = (android.widget.TextView) screen.findViewById(id);
            if (tab != null && tab.isShown()) {
                System.out.println("tab: " + tab.getText());
            }
        }
    }
}
