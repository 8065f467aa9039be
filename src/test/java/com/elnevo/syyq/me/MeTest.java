/*
 * Exercises the me tab and the screens it opens (profile, avatar upload, favourites, message
 * settings, about, unbind and log out) against the stub server from ServerTest. Each test logs in
 * first and keeps the server's own JSON record for that login in user, so a test can change what
 * the server answers or read back what it stored. Most tests build MainActivity, switch to the me
 * tab and wait for the profile, then click rows and read the started intent from the activity's
 * shadow to build the next screen. Failure cases reroute server requests with server.on to return
 * null or an error code, then check the toast or reload view the app shows.
 */
package com.elnevo.syyq.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.login.BondActivity;
import com.elnevo.syyq.login.LoginActivity;
import com.elnevo.syyq.server.StubServer;
import com.elnevo.syyq.tool.RoundImageView;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MeTest extends ServerTest {

    /**
     * Set by meTab or by a test that builds MainActivity itself; confirm reads views from it, so
     * one of these must run first.
     */
    private MainActivity main;
    /**
     * The server's record for the logged-in token. Adding favourites to it changes later answers,
     * and the avatar test reads the stored path back from it.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        loginAs("zhangwei");
        user = server.tokens.get(MyApplication.usertoken);
    }

    /** The me tab, once the profile has come. */
    private void meTab() throws InterruptedException {
        // Switching tabs creates the fragment, so the nickname view may be null at first; the wait
        // ends once the view exists and shows text.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        assertTrue(until(() -> main.findViewById(R.id.fragment_me_nickname) != null
                && ((TextView) main.findViewById(R.id.fragment_me_nickname)).getText().length() > 0));
    }

    /**
     * Clicks a me row, then clicks a button, found by id, in the latest dialog that row opened.
     */
    private void confirm(int row, int button) {
        main.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    /**
     * Twelve favourites, "a1" to "a12". With ten per page, as the paging test checks, that makes
     * one full page and a second page of two.
     */
    private static JsonArray twelve() {
        JsonArray favorites = new JsonArray();
        for (int i = 1; i <= 12; i++) {
            favorites.add("a" + i);
        }
        return favorites;
    }

    /** What the list's pull-up gesture calls. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView list) throws Exception {
        // Reads the listener the screen registered from the library's private field and calls its
        // pull-up method directly. The cast requires that an OnRefreshListener2 was set, and
        // renaming that field in the library would break this.
        java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    private static int rows(ListView rows) {
        // The count a ListView's adapter reports includes header and footer views, so they are
        // subtracted: a count of 12 with one header and one footer gives 10 rows.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    @Test
    public void meTabShowsTheProfileFromTheServer() throws Exception {
        meTab();
        assertEquals("张伟", ((TextView) main.findViewById(R.id.fragment_me_nickname)).getText().toString());
        assertEquals("江城市网络舆情监测中心", ((TextView) main.findViewById(R.id.fragment_me_company)).getText().toString());
        RoundImageView avatar = (RoundImageView) main.findViewById(R.id.fragment_me_headimage);
        // the server's avatar is 64 px wide, the placeholder 48
        assertTrue(until(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 64));
    }

    @Test
    public void aPickedAndCroppedAvatarReachesTheServer() throws Exception {
        meTab();
        // the profile's avatar is in before a new one is picked, or it could land over the new one
        RoundImageView head = main.findViewById(R.id.fragment_me_headimage);
        assertTrue(until(() -> ImageLoader.getInstance().getLoadingUriForView(head) == null));
        // The avatar opens a dialog whose photo entry starts a pick for result; the shadow then
        // returns a chosen image as the pick's result.
        head.performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.fragment_me_dialog_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image leads straight to a crop request for that same URI.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());

        // The crop result carries a 250 by 250 bitmap in its "data" extra; one fill colour gives
        // it known pixels.
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF2E7D32);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        // The server stores the upload under /files/avatar_ followed by a name; the part after
        // /files/ is the key of the stored bytes.
        String avatar = user.get("avatar").getAsString();
        assertTrue(avatar.startsWith("/files/avatar_"));
        // Encodes the same bitmap as PNG at quality 40, a setting lossless PNG ignores; the
        // resulting bytes must equal the file the server saved.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.PNG, 40, png);
        assertArrayEquals(png.toByteArray(), server.files.get(avatar.substring("/files/".length())));
        // The header must show the very bitmap object from the crop, not an image reloaded from
        // the server.
        assertSame(cropped, ((BitmapDrawable) ((RoundImageView) main.findViewById(R.id.fragment_me_headimage)).getDrawable()).getBitmap());
    }

    @Test
    public void favouritesListPageAndOpenTheirDetail() throws Exception {
        user.add("favorites", twelve());
        meTab();
        main.findViewById(R.id.fragment_me_save).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The favourites row passes the user's id from the loaded profile, "1" here.
        assertEquals("1", open.getStringExtra("userId"));
        Me_Save_Activity saved = Robolectric.buildActivity(Me_Save_Activity.class, open).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) saved.findViewById(R.id.me_save_listview);
        assertTrue(until(() -> list.getRefreshableView().getAdapter() != null));
        ListView rows = list.getRefreshableView();
        // The first page holds ten of the twelve favourites; pulling up loads the other two.
        assertEquals(10, rows(rows));

        pullUp(list);
        assertTrue(until(() -> rows(rows) == 12));

        // Position 1 opens the first favourite, a1, which fits a header row at position 0. The
        // detail intent carries the title, the site, the article address on the bound server and a
        // favourite flag.
        rows.performItemClick(null, 1, 1);
        Intent detail = shadowOf(saved).getNextStartedActivity();
        assertEquals("com.elnevo.syyq.home.Home_XinXi_DianZi_TuiJian_InformetionActivity", detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("rid"));
        assertEquals("地铁三号线延误", detail.getStringExtra("irUrlTitle"));
        assertEquals("江城论坛", detail.getStringExtra("irSiteName"));
        assertEquals(server.url() + "/article/a1", detail.getStringExtra("articleUrlName"));
        assertTrue(detail.getBooleanExtra("favorite", false));
    }

    @Test
    public void reloadAfterAFailedPageShowsTheFirstPageOnce() throws Exception {
        user.add("favorites", twelve());
        // Built straight from an intent that holds the user id, without going through the me tab.
        Me_Save_Activity saved = Robolectric.buildActivity(Me_Save_Activity.class,
                new Intent().putExtra("userId", "1")).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) saved.findViewById(R.id.me_save_listview);
        ListView rows = list.getRefreshableView();
        assertTrue(until(() -> rows.getAdapter() != null));
        // Removing the favourites makes the next page request fail, which brings up the reload
        // text.
        user.remove("favorites");
        pullUp(list);
        TextView reload = (TextView) saved.findViewById(R.id.reload);
        assertTrue(until(() -> reload.getVisibility() == View.VISIBLE));
        // Once the favourites are back, reload must show the first page exactly once: ten rows,
        // not the earlier rows with a page added.
        user.add("favorites", twelve());
        reload.performClick();
        assertTrue(until(() -> list.getVisibility() == View.VISIBLE));
        assertEquals(10, rows(rows));
    }

    @Test
    public void messageSettingsShowAndChangeTheServersSwitches() throws Exception {
        meTab();
        main.findViewById(R.id.fragment_me_message).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The switches go into the server's registrations before the settings screen is built, so
        // its first load reads them: system messages on, user messages off.
        JsonObject switches = new JsonObject();
        switches.addProperty("registrationId", "test-registration");
        switches.addProperty("messageSystem", true);
        switches.addProperty("messageUser", false);
        server.data.getAsJsonObject("registrations").add("test-registration", switches);
        Message_Setting_Activity setting = Robolectric.buildActivity(Message_Setting_Activity.class, open).setup().get();
        // The system switch's open view turns visible only after the load answers.
        assertTrue(until(() -> setting.findViewById(R.id.me_message_set_system_open).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.me_message_set_other_close).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.me_message_set_other_open).getVisibility());

        // Each toggle writes to the same server object. The user switch goes from off to on, and
        // turning the system switch off afterwards must leave the user switch on.
        setting.findViewById(R.id.me_message_set_other_open_close).performClick();
        assertTrue(until(() -> switches.get("messageUser").getAsBoolean()));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.me_message_set_other_open).getVisibility());
        setting.findViewById(R.id.me_message_set_system_open_close).performClick();
        assertTrue(until(() -> !switches.get("messageSystem").getAsBoolean()));
        assertTrue(switches.get("messageUser").getAsBoolean());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        meTab();
        main.findViewById(R.id.fragment_me_about).performClick();
        About_Us_Activity about = Robolectric.buildActivity(About_Us_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.me_about_us_visionname)).getText().toString());
    }

    @Test
    public void unbindClearsTheServerAndShowsTheBindScreen() throws Exception {
        // Company and logo are stored first, so the check below shows that unbinding removes them
        // along with the address.
        prefs().edit().putString("gongsi", "江城").putString("imageurl", "logo").commit();
        meTab();
        // Confirming unbind clears the saved binding and the static URL, opens BondActivity and
        // finishes MainActivity.
        confirm(R.id.fragment_me_bond, R.id.me_dialog_urlband_jiebang);
        assertFalse(prefs().contains("bondingurl") || prefs().contains("gongsi") || prefs().contains("imageurl"));
        assertEquals("", MyApplication.BondingUrl);
        assertEquals(BondActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logOutClearsTheLoginAndShowsTheLoginScreen() throws Exception {
        meTab();
        // Logging out clears the token and the saved credentials but keeps the binding, then opens
        // the login screen.
        confirm(R.id.fragment_me_exit, R.id.me_dialog_exit_sure);
        assertFalse(prefs().contains("usertoken") || prefs().contains("username") || prefs().contains("password"));
        assertEquals("", MyApplication.usertoken);
        assertTrue(prefs().contains("bondingurl"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void favouritesWithoutAProfileSaySoInsteadOfCrashing() throws Exception {
        // With no profile loaded, the favourites row shows the same failure toast and starts no
        // screen.
        server.on(Tools.me_user_message, r -> null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        assertTrue(until(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        main.findViewById(R.id.fragment_me_save).performClick();
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // A 401 result code must bring the same failure toast as a missing answer.
        server.on(Tools.me_user_message, r -> StubServer.result("401", null));
        ShadowToast.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        assertTrue(until(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void leavingTheMeTabBeforeItsProfileFailsIsQuiet() throws Exception {
        // The latch holds the profile request on the server until the activity has been destroyed,
        // so its failure arrives after the me tab is gone.
        CountDownLatch left = new CountDownLatch(1);
        server.on(Tools.me_user_message, r -> {
            try {
                left.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        });
        // No home columns, and the home tab's answer in before the me tab's request holds the server.
        server.data.getAsJsonObject("subscriptions").add(user.get("id").getAsString(), new JsonArray());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        android.support.v4.view.ViewPager home = controller.get().findViewById(R.id.fragment_home_viewpager);
        assertTrue(until(() -> home.getAdapter() != null));
        controller.get().findViewById(R.id.main_tab_me).performClick();
        // Idling the main looper lets the me tab send its request before the activity is torn
        // down; the answer is released only after destroy.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        left.countDown();
        // Used as a fixed wait of about half a second, with its result ignored; after the wait, no
        // toast may have been shown.
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedAvatarOrFavouritesAnswerShowsAFailure() throws Exception {
        // The upload answers 401, so the same pick and crop steps as above must end in the failure
        // toast.
        server.on(Tools.me_send_headerimage, r -> StubServer.result("401", null));
        meTab();
        main.findViewById(R.id.fragment_me_headimage).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.fragment_me_dialog_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        assertTrue(until(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast())));

        // A refused favourites answer shows the reload view instead of rows.
        server.on(Tools.me_save_url, r -> StubServer.result("401", null));
        Me_Save_Activity saved = Robolectric.buildActivity(Me_Save_Activity.class,
                new Intent().putExtra("userId", "1")).setup().get();
        assertTrue(until(() -> saved.findViewById(R.id.reload).getVisibility() == View.VISIBLE));
    }

    @Test
    public void messageSettingsSayWhenTheServerAnswersAnError() throws Exception {
        // Both reading and writing the switches answer 500. Loading shows the network-failure
        // toast, and after a reset a toggle shows it again.
        server.on(Tools.getMessageRegistration, r -> StubServer.result("500", null));
        server.on(Tools.setMessageRegistration, r -> StubServer.result("500", null));
        Message_Setting_Activity setting = Robolectric.buildActivity(Message_Setting_Activity.class,
                new Intent().putExtra("registrationId", "test-registration")).setup().get();
        assertTrue(until(() -> "数据加载失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        setting.findViewById(R.id.me_message_set_other_open_close).performClick();
        assertTrue(until(() -> "数据加载失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast())));
    }
}
