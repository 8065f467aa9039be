/*
 * Exercises the home-section article screens against the in-process StubServer: the chart item
 * list and the event list in HomePublicActivity, the article detail page with favourite, share and
 * the mail and system-message push flows, and the repost and hot-spot lists with paging and
 * recovery after failure. The TableView fragment is also checked across recreation. Each test logs
 * in through ServerTest, builds each next activity with Robolectric from the intent the previous
 * one started, and waits on until for network callbacks. To force a failure, several tests point
 * MyApplication.BondingUrl at an address nothing listens on, then restore the saved URL before
 * reloading.
 */
package com.elnevo.syyq.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.empty.Home_Public_Bean;
import com.elnevo.syyq.home.view.HomePublicActivity;
import com.elnevo.syyq.home.view.TableView;
import com.elnevo.syyq.server.StubServer;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ArticleTest extends ServerTest {

    /** The common list of the pie item 新华网, as a chart fragment opens it. */
    private HomePublicActivity chartList() throws Exception {
        // The intent carries the extras a chart fragment sends for one pie item: the item's
        // catalog name, a config id, a count and the all-time range.
        Intent intent = new Intent().putExtra("tag", "1").putExtra("extraHorizontalCatalogName", "新华网")
                .putExtra("dbConfigId", 1).putExtra("irCountNum", 1).putExtra("timeType", "all");
        HomePublicActivity list = Robolectric.buildActivity(HomePublicActivity.class, intent).setup().get();
        // Rows arrive only after a network reply, so the helper returns once at least one row is
        // present; if none arrives within until's 10 s the assertion fails.
        assertTrue(until(() -> rows(list.findViewById(R.id.home_list_view)).getCount() > 0));
        return list;
    }

    /** The rows of a pull-to-refresh list, without its header and footer. */
    private static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // A pull-to-refresh ListView wraps its adapter in a HeaderViewListAdapter for the header
        // and footer; unwrapping it leaves only the data rows. Before any adapter is set, an empty
        // ArrayAdapter is returned so callers get a count of 0 rather than a null.
        return adapter == null ? new ArrayAdapter<>(list.getContext(), 0) : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private <T extends Activity> T started(Activity from, Class<T> type) {
        // Builds the activity from the next intent the from activity started;
        // getNextStartedActivity removes that intent from the queue, so each start can be consumed
        // once.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private Home_XinXi_DianZi_TuiJian_InformetionActivity detail(String rid, String num) {
        // Looks up the article record through CoreApi so that the extras carry the same title,
        // site name, time and md5 tag the server holds for that rid.
        JsonObject a = com.elnevo.syyq.server.CoreApi.article(server, rid);
        // num is the repost count; the repost test passes "13" and expects the header to read 13转.
        Intent intent = new Intent().putExtra("rid", rid).putExtra("dbConfigId", "1").putExtra("num", num)
                .putExtra("syMd5tag", a.get("syMd5tag").getAsString()).putExtra("irUrlTitle", a.get("irUrlTitle").getAsString())
                .putExtra("irUrlName", a.get("irUrlName").getAsString()).putExtra("irUrlTime", a.get("irUrlTime").getAsString())
                .putExtra("articleUrlName", server.url() + "/article/" + rid);
        return Robolectric.buildActivity(Home_XinXi_DianZi_TuiJian_InformetionActivity.class, intent).setup().get();
    }

    private JsonArray favorites() {
        // Favourites of the first entry in the server's users array; the favourite test relies on
        // the logged-in user being that first entry.
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("favorites");
    }

    @Test
    public void chartItemListShowsTheArticlesOfThatItem() throws Exception {
        loginAs("zhangwei");
        HomePublicActivity list = chartList();
        ListAdapter rows = rows(list.findViewById(R.id.home_list_view));
        // The item has four articles, and every row carries the site name of the item that opened
        // the list.
        assertEquals(4, rows.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("新华网", ((Home_Public_Bean.ResultDataBean.ListDocsBean) rows.getItem(i)).getIrSiteName());
        }
    }

    @Test
    public void weiboEventListSendsItsExtraCondition() throws Exception {
        loginAs("zhangwei");
        // Tag "13" with extraCond opens the event list, and the test expects exactly one row back
        // for that condition.
        Intent intent = new Intent().putExtra("tag", "13").putExtra("extraCond", "教育").putExtra("timeType", "all");
        HomePublicActivity list = Robolectric.buildActivity(HomePublicActivity.class, intent).setup().get();
        assertTrue(until(() -> rows(list.findViewById(R.id.home_list_view)).getCount() > 0));
        assertEquals(1, rows(list.findViewById(R.id.home_list_view)).getCount());
    }

    @Test
    public void articleFromAListShowsItsPage() throws Exception {
        loginAs("zhangwei");
        HomePublicActivity list = chartList();
        ((PullToRefreshListView) list.findViewById(R.id.home_list_view)).getRefreshableView().performItemClick(null, 1, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("新华网", opened.getStringExtra("irSiteName"));
        Activity detail = Robolectric.buildActivity(Home_XinXi_DianZi_TuiJian_InformetionActivity.class, opened).setup().get();
        // The shadow WebView records the URL passed to loadUrl, so the test sees which article
        // page was requested without rendering it.
        String url = shadowOf((WebView) detail.findViewById(R.id.home_informetion2_webview)).getLastLoadedUrl();
        assertEquals(server.url() + "/article/a13", url);
        // The page is fetched straight from the server to show that it carries the title, site
        // name and time that the list passed on.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains(opened.getStringExtra("irUrlTitle")) && page.contains("新华网") && page.contains(opened.getStringExtra("irUrlTime")));
    }

    @Test
    public void favouriteThenUnfavourite() throws Exception {
        loginAs("zhangwei");
        Activity detail = detail("a2", "0");
        TextView text = detail.findViewById(R.id.home_informetion2_save_text);
        // The first tap favourites the article and the second removes it; each step is checked on
        // the label text and in the server's stored favourites.
        detail.findViewById(R.id.home_informetion2_save_linear).performClick();
        assertTrue(until(() -> text.getText().toString().equals("已收藏")));
        assertTrue(favorites().contains(new JsonPrimitive("a2")));
        detail.findViewById(R.id.home_informetion2_save_linear).performClick();
        assertTrue(until(() -> text.getText().toString().equals("收藏")));
        assertTrue(!favorites().contains(new JsonPrimitive("a2")));
    }

    @Test
    public void shareHandsTitleAndLinkToAndroid() throws Exception {
        loginAs("zhangwei");
        Activity detail = detail("a1", "0");
        View row = detail.findViewById(R.id.home_informetion2_fenxiang_linear);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // Tapping a share target starts a chooser, and the real send intent rides inside it as
        // EXTRA_INTENT, which is where the title and link are read from.
        ShadowDialog.getLatestDialog().findViewById(R.id.home_informetion_fengxiang_weixinfriends).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("地铁三号线延误"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://news.example.org/交通/a1.html"));
        // The toast text is checked straight after the click, with no looper pumping in between.
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushByMail() throws Exception {
        loginAs("zhangwei");
        Activity detail = detail("a1", "0");
        detail.findViewById(R.id.home_informetion2_send_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_push_emile).performClick();
        // Choosing mail in the push dialog starts Push_Emile_Activity, which is then built from
        // that started intent.
        Activity mail = started(detail, Push_Emile_Activity.class);
        ((EditText) mail.findViewById(R.id.push_emile_address)).setText("wang@example.org");
        mail.findViewById(R.id.push_emile_sure).performClick();
        // The mail screen finishes only after the send has been handled, and by then the first
        // record in the server's pushes holds the address and a body containing the article title.
        assertTrue(until(mail::isFinishing));
        JsonObject sent = server.data.getAsJsonArray("pushes").get(0).getAsJsonObject();
        assertEquals("wang@example.org", sent.get("emails").getAsString());
        assertTrue(sent.get("mailContent").getAsString().contains("地铁三号线延误"));
    }

    @Test
    public void pushBySystemMessageToAChosenUser() throws Exception {
        loginAs("liuyang");
        Activity detail = detail("a1", "0");
        detail.findViewById(R.id.home_informetion2_send_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_push_system).performClick();
        // The push screen loads the recipient groups when it starts; a non-empty user name means
        // the default recipient has arrived.
        Push_System_Activity push = started(detail, Push_System_Activity.class);
        TextView user = push.findViewById(R.id.username);
        assertTrue(until(() -> user.getText().length() > 0));
        push.findViewById(R.id.push_system_relative).performClick();
        Intent ask = shadowOf(push).getNextStartedActivity();
        Push_System_User_Activity picker = Robolectric.buildActivity(Push_System_User_Activity.class, ask).setup().get();
        ((ListView) picker.findViewById(R.id.push_system_user_public_listview)).performItemClick(null, 1, 1);
        picker.header_2_right_title.performClick();
        // Activities built separately don't exchange results, so the picker's result is delivered
        // to the push screen by hand, with result code 100, against the intent that asked for it.
        shadowOf(push).receiveResult(ask, 100, shadowOf(picker).getResultIntent());
        ((EditText) push.findViewById(R.id.push_system_beizhu_edit)).setText("请核实");
        push.header_2_right_title.performClick();
        assertTrue(until(push::isFinishing));
        JsonArray tasks = server.data.getAsJsonArray("tasks");
        // The newest task is the one just sent; it must name the article, the typed remark and the
        // user id of the chosen recipient.
        JsonObject task = tasks.get(tasks.size() - 1).getAsJsonObject();
        assertEquals("a1", task.get("rid").getAsString());
        assertEquals("请核实", task.get("sendRemarks").getAsString());
        assertEquals("3", task.getAsJsonArray("receivers").get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void pushWithNoRecipientIsRefused() throws Exception {
        loginAs("liuyang");
        // With the server unreachable the group list never loads, so no recipient is set when send
        // is tapped and the refusal toast appears at once.
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        Push_System_Activity push = Robolectric.buildActivity(Push_System_Activity.class,
                new Intent().putExtra("rid", "a1").putExtra("dbConfigId", "1")).setup().get();
        push.header_2_right_title.performClick();
        assertEquals("您还未选择用户，请先选择用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void repostsLoadAndPageAndReloadAfterAFailureAndKeepTheirRowsPastTheLastPage() throws Exception {
        loginAs("zhangwei");
        Home_XinXi_DianZi_TuiJian_InformetionActivity detail = detail("a1", "13");
        // The num extra "13" shows in the header as 13转, and tapping the header starts the repost
        // list.
        assertEquals("13转", detail.header_2_right_title.getText().toString());
        detail.header_2_right_title.performClick();
        Intent reposts = shadowOf(detail).getNextStartedActivity();
        String url = MyApplication.BondingUrl;
        // The repost screen starts while the address is unreachable, so its first load fails and
        // the reload text appears; the saved URL is put back before reload is tapped.
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        Home_XinXi_DianZi_TuiJian_Zhuan zhuan = Robolectric.buildActivity(Home_XinXi_DianZi_TuiJian_Zhuan.class, reposts).setup().get();
        TextView reload = zhuan.findViewById(R.id.reload);
        assertTrue(until(() -> reload.getVisibility() == View.VISIBLE));
        MyApplication.BondingUrl = url;
        reload.performClick();
        // After the reload the first page holds four reposts.
        assertTrue(until(() -> zhuan.zhuan_list.size() == 4));
        PullToRefreshListView list = zhuan.findViewById(R.id.home_xinxi_dianzi_tuijian_zhuan_listview);
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
        assertTrue(until(() -> zhuan.zhuan_list.size() == 5));
        // The second page brings the total to five, and the test expects a2 at the head of the
        // list.
        assertEquals("a2", zhuan.zhuan_list.get(0).rid);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
        // A third pull asks past the last page; page stays at 2 while the list stays visible with
        // all five rows.
        assertTrue(until(() -> zhuan.page == 2));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, rows(list).getCount());
    }

    @Test
    public void commonListKeepsItsRowsWhenALaterPageAnswersAnError() throws Exception {
        loginAs("zhangwei");
        HomePublicActivity list = chartList();
        PullToRefreshListView view = list.findViewById(R.id.home_list_view);
        // server.on replaces the handler for the list URL, so every later page request gets a 500
        // result.
        server.on(Tools.home_public_lanmu, r -> StubServer.result("500", null));
        pull(view, true);
        Field page = HomePublicActivity.class.getDeclaredField("page");
        page.setAccessible(true);
        assertTrue(until(() -> {
            try {
                // page is private, so it is read by reflection; it must come back to 1 after the
                // failed second page.
                return page.getInt(list) == 1;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        // The error must leave the first page's four rows in place and the list visible.
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(4, rows(view).getCount());
    }

    @Test
    public void commonListRefreshThatFailsShowsItsRowsAgainOnReload() throws Exception {
        loginAs("zhangwei");
        HomePublicActivity list = chartList();
        PullToRefreshListView view = list.findViewById(R.id.home_list_view);
        String url = MyApplication.BondingUrl;
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        // A pull down while the address is unreachable makes the refresh fail.
        pull(view, false);
        ListView shown = view.getRefreshableView();
        // ListView keeps its own item count, so equal counts right after the pull show the
        // adapter's data wasn't changed behind the view's back.
        assertEquals(shown.getAdapter().getCount(), shown.getCount());
        TextView reload = list.findViewById(R.id.reload);
        assertTrue(until(() -> reload.getVisibility() == View.VISIBLE));
        MyApplication.BondingUrl = url;
        reload.performClick();
        // A reload with the real address must bring the list back, visible and with its four rows.
        assertTrue(until(() -> view.getVisibility() == View.VISIBLE && rows(view).getCount() == 4));
    }

    @Test
    public void repostAndHotListsShowNoDataOnAnErrorReply() throws Exception {
        loginAs("zhangwei");
        // All three screens below are expected to load from this repost URL, which now answers
        // 500, so each must end with 暂无数据 in its loading text.
        server.on(Tools.home_zhaun_url_public, r -> StubServer.result("500", null));
        Intent intent = new Intent().putExtra("rid", "a1").putExtra("dbConfigId", "1");
        // The same intent, with rid and dbConfigId, is enough to start each of the three screens.
        for (Class<? extends Activity> type : List.of(Home_XinXi_DianZi_TuiJian_Zhuan.class, Home_WeiBo_Zhuan.class, Home_ReDian_Re.class)) {
            TextView text = Robolectric.buildActivity(type, intent).setup().get().findViewById(R.id.loding_text);
            assertTrue(until(() -> text.getText().toString().equals("暂无数据")));
        }
    }

    private Push_System_Activity pushScreen() {
        return Robolectric.buildActivity(Push_System_Activity.class,
                new Intent().putExtra("rid", "a1").putExtra("dbConfigId", "1")).setup().get();
    }

    @Test
    public void pushRowsTakeNoTapUntilAGroupHasLoaded() throws Exception {
        loginAs("liuyang");
        String url = MyApplication.BondingUrl;
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        Push_System_Activity push = pushScreen();
        // With the group list unreachable, neither the group row nor the user row may take a tap.
        assertTrue(!push.findViewById(R.id.push_system_user_relative).isClickable() && !push.findViewById(R.id.push_system_relative).isClickable());
        MyApplication.BondingUrl = url;
        server.on(Tools.message_duuban_user_list, r -> StubServer.ok(new JsonArray()));
        // push_user is static and outlives the previous screen, so it is cleared first; until can
        // then tell when the empty answer has been handled.
        Push_System_Activity.push_user = null;
        Push_System_Activity empty = pushScreen();
        assertTrue(until(() -> Push_System_Activity.push_user != null));
        // An empty group list must also leave both rows untappable.
        assertTrue(!empty.findViewById(R.id.push_system_user_relative).isClickable() && !empty.findViewById(R.id.push_system_relative).isClickable());
    }

    @Test
    public void pushToAGroupWithoutUsersChoosesNoUser() throws Exception {
        loginAs("liuyang");
        // Two groups, where the second has an empty userData list.
        JsonArray groups = JsonParser.parseString("[{cspConfigId:'1',cspConfigName:'市委宣传部',userData:[{userId:'1',userName:'张伟'}]},"
                + "{cspConfigId:'2',cspConfigName:'市网信办',userData:[]}]").getAsJsonArray();
        server.on(Tools.message_duuban_user_list, r -> StubServer.ok(groups));
        Push_System_Activity push = pushScreen();
        TextView user = push.findViewById(R.id.username);
        // The first user of the first group is shown by default.
        assertTrue(until(() -> user.getText().toString().equals("张伟")));
        push.findViewById(R.id.push_system_user_relative).performClick();
        Intent ask = shadowOf(push).getNextStartedActivity();
        Push_System_User_Activity picker = Robolectric.buildActivity(Push_System_User_Activity.class, ask).setup().get();
        ((ListView) picker.findViewById(R.id.push_system_user_public_listview)).performItemClick(null, 1, 1);
        picker.header_2_right_title.performClick();
        shadowOf(push).receiveResult(ask, 100, shadowOf(picker).getResultIntent());
        assertEquals("", user.getText().toString());
        push.header_2_right_title.performClick();
        assertEquals("您还未选择用户，请先选择用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tableKeepsItsCellsWhenTheSystemRecreatesIt() {
        // TableView is hosted in a plain FragmentActivity with no login; the data goes in through
        // setData before the fragment is added.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        TableView table = new TableView();
        table.setData(host.get(), new String[]{"", "新闻"}, new String[]{"今日", "全部"}, new int[]{1, 2});
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, table, "table").commitNow();
        // After recreate the system rebuilds the fragment without calling setData again, yet the
        // grid must still hold both cells.
        host.recreate();
        GridView cells = host.get().getSupportFragmentManager().findFragmentByTag("table").getView().findViewById(R.id.list);
        assertEquals(2, cells.getAdapter().getCount());
    }

    @Test
    public void shareEntryFollowsTheShareSwitchOnEachArticleScreen() throws Exception {
        loginAs("zhangwei");
        Intent intent = new Intent().putExtra("rid", "a1").putExtra("num", "0").putExtra("articleUrlName", server.url() + "/article/a1");
        for (boolean share : new boolean[]{true, false}) {
            // The share switch in the preferences is changed before each screen is built; the
            // share row must be visible when it is true and gone when it is false.
            prefs().edit().putBoolean("share", share).commit();
            int shown = share ? View.VISIBLE : View.GONE;
            assertEquals(shown, Robolectric.buildActivity(Home_ReDian_Informetion_Activity.class, intent).setup().get()
                    .findViewById(R.id.home_informetion_fenxiang_linear).getVisibility());
            assertEquals(shown, Robolectric.buildActivity(Home_WeiBo_Informetion_Activity.class, intent).setup().get()
                    .findViewById(R.id.home_weibo_informetion_fenxiang_linear).getVisibility());
            assertEquals(shown, Robolectric.buildActivity(Home_XinXi_DianZi_TuiJian_InformetionActivity.class, intent).setup().get()
                    .findViewById(R.id.home_informetion2_fenxiang_linear).getVisibility());
        }
    }

    @Test
    public void hotSpotAndWeiboRepostListsKeepTheirRowsPastTheLastPage() throws Exception {
        loginAs("zhangwei");
        // Both lists take the same intent; the start and end extras cover a wide span of dates.
        Intent intent = new Intent().putExtra("rid", "a1").putExtra("cluResultId", "a1").putExtra("dbConfigId", "1")
                .putExtra("start", "2000-01-01").putExtra("end", "2099-12-31");
        Home_ReDian_Re hot = Robolectric.buildActivity(Home_ReDian_Re.class, intent).setup().get();
        Home_WeiBo_Zhuan weibo = Robolectric.buildActivity(Home_WeiBo_Zhuan.class, intent).setup().get();
        PullToRefreshListView hotList = hot.findViewById(R.id.home_redian_re_listview);
        PullToRefreshListView weiboList = weibo.findViewById(R.id.home_weibo_zhuan_listview);
        // The first page of each list holds four rows.
        assertTrue(until(() -> hot.re_list.size() == 4 && weibo.zhuan_list.size() == 4));
        pull(hotList, true);
        pull(weiboList, true);
        // One pull up on each brings both lists to five rows.
        assertTrue(until(() -> hot.re_list.size() == 5 && weibo.zhuan_list.size() == 5));
        pull(hotList, true);
        pull(weiboList, true);
        // A further pull past the last page leaves page at 2 on both, and each list stays visible
        // with its five rows.
        assertTrue(until(() -> hot.page == 2 && weibo.page == 2));
        assertEquals(View.VISIBLE, hotList.getVisibility());
        assertEquals(View.VISIBLE, weiboList.getVisibility());
        assertEquals(5, rows(hotList).getCount());
        assertEquals(5, rows(weiboList).getCount());
    }
}
