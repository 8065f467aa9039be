package com.elnevo.syyq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.elnevo.syyq.server.StubServer;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the stand-in server runs in-process, the app is bound to it, and until
 * returns once the main looper has run the answer's callback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        MyApplication.BondingUrl = "";
        MyApplication.usertoken = null;
        MyApplication.RegistId = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Binds the app to the server and logs the user in as LoginActivity and Welcome leave it. */
    protected void loginAs(String userName) {
        JsonObject user = StubServer.find(server.data.getAsJsonArray("users"), "userName", userName);
        MyApplication.BondingUrl = server.url();
        MyApplication.gongsiName = server.data.getAsJsonObject("customer").get("customerName").getAsString();
        MyApplication.jiancheng = server.data.getAsJsonObject("customer").get("customerNameAb").getAsString();
        MyApplication.usertoken = server.login(user);
        MyApplication.RegistId = "test-registration";
        SharedPreferences.Editor edit = prefs().edit();
        edit.putString("bondingurl", server.url());
        edit.putString("usertoken", MyApplication.usertoken);
        edit.putString("username", userName);
        edit.putString("password", user.get("password").getAsString());
        for (String name : new String[]{"sendEmail", "sendOut", "sendIn", "share", "event"}) {
            edit.putBoolean(name, user.get(name).getAsBoolean());
        }
        edit.putBoolean("send", user.get("sendSMS").getAsBoolean());
        edit.commit();
    }

    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** What a pull up (or down) does, as the pull-to-refresh view would call it. */
    protected static void pull(PullToRefreshBase<?> view, boolean up) throws Exception {
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
        if (up) {
            listener.onPullUpToRefresh(view);
        } else {
            listener.onPullDownToRefresh(view);
        }
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    protected boolean until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
