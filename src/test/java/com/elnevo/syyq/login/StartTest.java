/*
 * Walks through binding to a server, logging in and the splash screens, building each activity
 * with Robolectric and pointing it at the stub server from ServerTest. The steps are chained by
 * hand: the intent one activity starts is read from its shadow and used to build the next, so each
 * test follows the app's path screen by screen. Saved state is checked through prefs() and the
 * MyApplication static fields, and the stub server's tokens map shows which logins it granted.
 * Results that follow a network answer are awaited with until, while input checks that answer at
 * once are asserted directly.
 */
package com.elnevo.syyq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.tool.Tools;
import com.elnevo.syyq.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends ServerTest {

    /** The screen that the activity started next, or null once the wait ran out. */
    private Intent next(Activity activity) throws InterruptedException {
        // A lambda can only capture effectively final locals, so the one-slot array carries the
        // intent out of the polled condition. Taking the intent with getNextStartedActivity also
        // removes it from the shadow's queue.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Polls because the toast comes from a network callback. Only the latest toast is compared, so
     * an earlier toast with the same text also passes unless ShadowToast was reset.
     */
    private boolean toast(String text) throws InterruptedException {
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills the address field and presses the bind button without waiting; the caller reads the
     * toast or started intent that follows.
     */
    private BondActivity bind(String url) {
        BondActivity bond = Robolectric.buildActivity(BondActivity.class).setup().get();
        ((EditText) bond.findViewById(R.id.bond_url_edit)).setText(url);
        bond.findViewById(R.id.bond_dond_button).performClick();
        return bond;
    }

    /**
     * Types both fields and presses login without waiting; callers check the outcome.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
        login.findViewById(R.id.login_login_button).performClick();
        return login;
    }

    @Test
    public void bindSavesTheCustomerAndShowsLogin() throws Exception {
        Intent next = next(bind(server.url()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Binding stores the address, the company name and a logo address on the bound server, and
        // puts the short name in the MyApplication static.
        assertEquals(server.url(), prefs().getString("bondingurl", ""));
        assertEquals("江城市网络舆情监测中心", prefs().getString("gongsi", ""));
        assertEquals("江城舆情监测中心", MyApplication.jiancheng);
        assertEquals(server.url() + "/files/logo.png", prefs().getString("imageurl", ""));
    }

    @Test
    public void bindRefusesAnEmptyUrlAndReportsAnUnreachableOne() throws Exception {
        // A blank address is refused before any request is made, so its toast is checked without
        // waiting.
        bind(" ");
        assertEquals("请输入绑定的Url", ShadowToast.getTextOfLatestToast());
        // An address on loopback port 1 serves as a server that cannot be reached. The failure
        // shows only as a toast, with nothing saved and no screen started.
        BondActivity bond = bind("http://127.0.0.1:1");
        assertTrue(toast("绑定失败"));
        assertFalse(prefs().contains("bondingurl"));
        assertTrue(shadowOf(bond).getNextStartedActivity() == null);
    }

    @Test
    public void loginGoesThroughWelcomeAndNavigationToTheMainScreen() throws Exception {
        // Sets the bound server and the company directly, instead of going through BondActivity.
        MyApplication.BondingUrl = server.url();
        prefs().edit().putString("gongsi", "江城市网络舆情监测中心").putString("imageurl", server.url() + "/files/logo.png").commit();
        Intent welcome = next(login("zhangwei", "123456"));
        assertEquals(Welcome.class.getName(), welcome.getComponent().getClassName());
        // The token the app holds must be one the stub server issued, and the same token must be
        // saved in preferences.
        assertNotNull(server.tokens.get(MyApplication.usertoken));
        assertEquals(MyApplication.usertoken, prefs().getString("usertoken", ""));
        assertTrue(prefs().getBoolean("event", false));
        // A login typed on this screen saves sendOut as false; the saved-binding path in a later
        // test leaves it true.
        assertFalse(prefs().getBoolean("sendOut", true));
        assertEquals("zhangwei", prefs().getString("username", ""));

        // The welcome screen is built from the intent that login started, and it then starts the
        // navigation splash.
        Intent navigation = next(Robolectric.buildActivity(Welcome.class, welcome).setup().get());
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        NavigationActivity splash = Robolectric.buildActivity(NavigationActivity.class, navigation).setup().get();
        // The splash's work runs on the main looper, so the clock is advanced by hand. 200 ms is
        // enough for the company name; two more seconds bring the move to MainActivity, which
        // carries the token as an extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("江城市网络舆情监测中心", ((TextView) splash.findViewById(R.id.navigation_logo_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MyApplication.usertoken, main.getStringExtra("usertoken"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        MyApplication.BondingUrl = server.url();
        // An empty password is rejected at once with a toast. A wrong password is refused only
        // after the server answers, and then no activity starts and the server holds no tokens.
        login("zhangwei", "");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        LoginActivity login = login("zhangwei", "wrong");
        assertTrue(toast("用户名或密码不正确"));
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void aSavedBindingLogsInAgainWithoutBindOrLoginScreens() throws Exception {
        // Stores a full binding plus saved credentials, so BondActivity skips both its own screen
        // and the login screen and goes straight to Welcome.
        prefs().edit().putString("bondingurl", server.url()).putString("gongsi", "江城市网络舆情监测中心")
                .putString("imageurl", server.url() + "/files/logo.png").putString("jiancheng", "江城舆情监测中心")
                .putString("username", "liuyang").putString("password", "654321").commit();
        Intent welcome = next(Robolectric.buildActivity(BondActivity.class).setup().get());
        assertEquals(Welcome.class.getName(), welcome.getComponent().getClassName());
        Intent navigation = next(Robolectric.buildActivity(Welcome.class, welcome).setup().get());
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        // Welcome signs in with the saved name and password, the token the server granted belongs
        // to that user, and sendOut ends true.
        assertEquals("liuyang", server.tokens.get(MyApplication.usertoken).get("userName").getAsString());
        assertTrue(prefs().getBoolean("sendOut", false));
    }

    @Test
    public void welcomeSendsBackToLoginWhenTheSavedPasswordIsRefused() throws Exception {
        MyApplication.BondingUrl = server.url();
        // The saved password is one the stub server refuses, so Welcome falls back to the login
        // screen.
        prefs().edit().putString("username", "liuyang").putString("password", "old").commit();
        Intent next = next(Robolectric.buildActivity(Welcome.class).setup().get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unbindOnTheLoginScreenForgetsTheServer() throws Exception {
        loginAs("zhangwei");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This link drops the binding from preferences and from the static URL, then opens
        // BondActivity. A fresh BondActivity then starts nothing, because there is no binding to
        // skip past.
        login.findViewById(R.id.login_open_text).performClick();
        assertEquals(BondActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().contains("bondingurl"));
        assertEquals("", MyApplication.BondingUrl);
        BondActivity bond = Robolectric.buildActivity(BondActivity.class).setup().get();
        assertTrue(shadowOf(bond).getNextStartedActivity() == null);
    }

    @Test
    public void serviceAgreementLoadsFromTheServer() {
        loginAs("zhangwei");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_service_text).performClick();
        Intent service = shadowOf(login).getNextStartedActivity();
        ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class, service).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.service_webview);
        // The agreement page loads from the bound server's address, and the header's back image is
        // shown.
        assertEquals(server.url() + Tools.user_service, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.header_2_left_image).getVisibility());
    }

    @Test
    public void bindReportsAServerWhoseAnswerIsNoBinding() throws Exception {
        // Tries two bad answers in turn, an HTML page that is not JSON and then an empty JSON
        // object; each must end in the failure toast.
        server.on(Tools.bond_reqest_url, r -> "<html>维护中</html>");
        BondActivity bond = bind(server.url());
        assertTrue(toast("绑定失败"));
        // Clearing toasts keeps the first failure from satisfying the second check.
        ShadowToast.reset();
        server.on(Tools.bond_reqest_url, r -> new JsonObject());
        bind(server.url());
        assertTrue(toast("绑定失败"));
        assertFalse(prefs().contains("bondingurl"));
        assertTrue(shadowOf(bond).getNextStartedActivity() == null);
    }

    @Test
    public void theSplashGoesOnToTheMainScreenWhenTheCompanyCannotBeLoaded() throws Exception {
        loginAs("zhangwei");
        // When the profile request answers null, the splash shows the load-failure toast, yet
        // three seconds later it still opens MainActivity.
        server.on(Tools.me_user_message, r -> null);
        NavigationActivity splash = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertTrue(toast("数据加载失败"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // For a refused answer there is no toast to wait for. Each poll advances the main looper
        // by 500 ms and only peeks, which leaves the intent queued for the check that follows.
        server.on(Tools.me_user_message, r -> StubServer.result("401", null));
        NavigationActivity refused = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertTrue(until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(refused).peekNextStartedActivity() != null;
        }));
        assertEquals(MainActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }
}
