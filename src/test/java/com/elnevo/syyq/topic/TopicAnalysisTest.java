/*
 * Robolectric tests of four topic analysis activities and of Topic_XinXi_Activity, the article
 * list, all fed by the stub server. Each analysis activity is a TabLayout over the fragments in
 * its frag_list. tab selects a page and waits for its view; chart and list helpers then read that
 * view. A chart page first loads a local echart asset, and only after onPageFinished does it load
 * a javascript:createChart(...) URL built from the server's counts, which the tests compare as
 * text. Chart taps go through the JavaScript interface registered as control, and row taps go
 * through performItemClick; in both cases the next started intent is checked. Other tests redirect
 * BondingUrl, replace usertoken or override handlers to reach the empty, failed and lapsed-login
 * states.
 */
package com.elnevo.syyq.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.empty.Topic_Bean_xinxi_list;
import com.elnevo.syyq.home.Home_XinXi_DianZi_TuiJian_InformetionActivity;
import com.elnevo.syyq.home.view.HomePublicActivity;
import com.elnevo.syyq.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The five analysis screens of a topic: each tab's data from the server, and where a tap leads. */
public class TopicAnalysisTest extends ServerTest {

    /** Lets every answer already asked for come back and be shown. */
    private static void settle() throws InterruptedException {
        // The fixed sleep lets requests already sent come back, and idling the main looper then
        // runs the callbacks they posted. This is used where a test must show that nothing more
        // arrives, because until returns as soon as its condition first holds.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent topic(String id, Object dbConfigId) {
        Intent intent = new Intent().putExtra("extraEventId", id).putExtra("name", "江城民生舆情")
                .putExtra("start", "2026-12-01 00:00:00").putExtra("end", "2026-12-12 23:59:59");
        // The dbConfigId extra is put as an int or a String, following the argument's type, so
        // screens can be launched with either kind. The organisation tap test checks that a String
        // "1" reaches the next intent as the int 1.
        return dbConfigId instanceof Integer ? intent.putExtra("dbConfigId", (int) dbConfigId) : intent.putExtra("dbConfigId", (String) dbConfigId);
    }

    /** The view of tab i once the user chose it. */
    private View tab(Activity screen, List<Fragment> pages, int i) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tablayout_title)).getTabAt(i).select();
        // The pager creates a page's view only when it is needed, so the view is polled for after
        // the tab is selected.
        assertTrue(until(() -> pages.get(i).getView() != null));
        return pages.get(i).getView();
    }

    private static String url(View page) {
        String url = shadowOf((WebView) page.findViewById(R.id.chartshow_wb)).getLastLoadedUrl();
        // Gives an empty string instead of null, so startsWith checks inside until do not throw
        // before anything has loaded.
        return url == null ? "" : url;
    }

    /** The createChart call a chart tab made with the server's counts, once its page has loaded. */
    private String chart(View page) throws Exception {
        WebView web = page.findViewById(R.id.chartshow_wb);
        // The shadow WebView fires no page callbacks by itself, so onPageFinished is called by
        // hand with the current URL. Only after that call is the createChart URL expected. The
        // null check skips pages that have no client set.
        if (shadowOf(web).getWebViewClient() != null) {
            shadowOf(web).getWebViewClient().onPageFinished(web, url(page));
        }
        assertTrue(until(() -> url(page).startsWith("javascript:createChart(")));
        return url(page);
    }

    /** A tap on a chart item, as the page reports it to the fragment's interface. */
    private static Intent tap(Activity screen, View page, String item) throws Exception {
        // The fragment registers this interface object under the name control. Its class is not
        // known here, so onMultResult is looked up by reflection. Each item string joins the
        // tapped label and its series or value with an equals sign.
        Object control = shadowOf((WebView) page.findViewById(R.id.chartshow_wb)).getJavascriptInterface("control");
        control.getClass().getMethod("onMultResult", String.class).invoke(control, item);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static ListAdapter rows(View page) {
        ListAdapter adapter = ((PullToRefreshListView) page.findViewById(R.id.fragment_fragment_listview)).getRefreshableView().getAdapter();
        // The inner ListView wraps its adapter in a HeaderViewListAdapter, so the wrapped data
        // adapter is returned. Before any data arrives there is no adapter and null is returned.
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static int count(View page) {
        ListAdapter rows = rows(page);
        // Counts a missing adapter as zero, so until can poll from the start without throwing.
        return rows == null ? 0 : rows.getCount();
    }

    private static String row(View page, int i, int id) {
        ListAdapter rows = rows(page);
        return ((TextView) rows.getView(i, null, null).findViewById(id)).getText().toString();
    }

    private static Intent tapRow(Activity screen, View page, int i) {
        ((PullToRefreshListView) page.findViewById(R.id.fragment_fragment_listview)).getRefreshableView().performItemClick(null, i + 1, i + 1);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void opens(Class<?> screen, String tag, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The tag is compared as a String only when one is given. Screens that receive an int tag
        // are checked separately with getIntExtra.
        if (tag != null) {
            assertEquals(tag, intent.getStringExtra("tag"));
        }
    }

    @Test
    public void zongTiShowsTrackingHotSpotsRankingWordCloudAndAttention() throws Exception {
        loginAs("zhangwei");
        Topic_ZongTi_Activity screen = Robolectric.buildActivity(Topic_ZongTi_Activity.class, topic("201", 1)).setup().get();
        View genZong = tab(screen, screen.frag_list, 0);
        String line = chart(genZong);
        // The tracking line chart has one point per day of the topic's range, so each series
        // carries twelve values. Tapping a point opens HomePublicActivity with tag 12, infoType 1
        // and the tapped day as end.
        assertTrue(line, line.contains("name:'新闻网',type:'line',data:['0','0','0','1','1','1','1','0','0','0','0','0']}"));
        assertTrue(line, line.contains("['2026-12-01','2026-12-02',"));
        Intent point = tap(screen, genZong, "2026-12-04=新闻网");
        opens(HomePublicActivity.class, "12", point);
        assertEquals("1", point.getStringExtra("infoType"));
        assertEquals("2026-12-04", point.getStringExtra("end"));
        assertEquals("江城民生舆情", point.getStringExtra("title"));

        View reDian = tab(screen, screen.frag_list, 1);
        // The hot spots list shows ten rows. After a pull and settle there are still ten, so a
        // refresh replaces the rows instead of adding to them.
        assertTrue(until(() -> count(reDian) == 10));
        assertEquals("河道污水直排被曝光", row(reDian, 0, R.id.fragment_topic_redian_fragment_listview_item_content));
        pull(reDian.findViewById(R.id.fragment_fragment_listview), true);
        settle();
        assertEquals(10, count(reDian));
        Intent detail = tapRow(screen, reDian, 0);
        opens(Home_XinXi_DianZi_TuiJian_InformetionActivity.class, null, detail);
        // The detail intent carries the article URL, built from the stub server's address, and the
        // repost count shown in the row as num.
        assertEquals(server.url() + "/article/a19", detail.getStringExtra("articleUrlName"));
        assertEquals("47", detail.getStringExtra("num"));

        View paiHang = tab(screen, screen.frag_list, 2);
        assertTrue(until(() -> count(paiHang) == 4));
        assertEquals("47", row(paiHang, 0, R.id.zhuan_num));
        // btn_xinwen switches the ranking to another source. That is shown when the first row's
        // count changes from 47 to 38 while the list still has four rows.
        paiHang.findViewById(R.id.btn_xinwen).performClick();
        assertTrue(until(() -> count(paiHang) == 4 && row(paiHang, 0, R.id.zhuan_num).equals("38")));
        assertEquals("疫苗接种点增加", row(paiHang, 0, R.id.fragment_topic_redianpaihang_fragment_listview_item_content));

        View ciYun = tab(screen, screen.frag_list, 3);
        String cloud = chart(ciYun);
        assertTrue(cloud, cloud.startsWith("javascript:createChart('wordCloud',[{ clickable : true,value:'6',name:'交通',"));
        assertTrue(cloud, cloud.contains("value:'1',name:'环保'"));
        // A word cloud entry is tapped as word=value. It opens tag 9 with the word as extraValue.
        Intent word = tap(screen, ciYun, "交通=6");
        opens(HomePublicActivity.class, "9", word);
        assertEquals("交通", word.getStringExtra("extraValue"));

        View guanZhu = tab(screen, screen.frag_list, 4);
        String pie = chart(guanZhu);
        assertTrue(pie, pie.contains("[{ value:'2',name:'中性'},{ value:'1',name:'正面'},{ value:'1',name:'负面'}]"));
        // The pie slices are 2, 1 and 1. Tapping the slice with 2 opens tag 6 with its bbType, and
        // a HomePublicActivity built from that intent lists exactly those 2 items.
        Intent slice = tap(screen, guanZhu, "中性=2");
        opens(HomePublicActivity.class, "6", slice);
        assertEquals("中性", slice.getStringExtra("bbType"));
        PullToRefreshListView weibo = Robolectric.buildActivity(HomePublicActivity.class, slice).setup().get().findViewById(R.id.home_list_view);
        assertTrue(until(() -> weibo.getRefreshableView().getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) weibo.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() == 2));

        // the hot spots' view, rebuilt by the pager, shows its rows again
        View reDianAgain = tab(screen, screen.frag_list, 1);
        // A different view object shows that the pager destroyed and rebuilt the page, so the
        // fragment must fill the new view again.
        assertTrue(reDianAgain != reDian);
        assertTrue(until(() -> count(reDianAgain) == 10));
    }

    @Test
    public void hotSpotAndRankingRowsOpenTheirArticle() throws Exception {
        loginAs("zhangwei");
        Topic_ZongTi_Activity screen = Robolectric.buildActivity(Topic_ZongTi_Activity.class, topic("201", 1)).setup().get();
        View reDian = tab(screen, screen.frag_list, 1);
        assertTrue(until(() -> count(reDian) == 10));
        // The detail screen is built from the intent the row tap started. Saving it turns the
        // label to 已收藏 and adds a19 to the favorites of the first user in the stub data.
        Activity detail = Robolectric.buildActivity(Home_XinXi_DianZi_TuiJian_InformetionActivity.class, tapRow(screen, reDian, 0)).setup().get();
        detail.findViewById(R.id.home_informetion2_save_linear).performClick();
        assertTrue(until(() -> ((TextView) detail.findViewById(R.id.home_informetion2_save_text)).getText().toString().equals("已收藏")));
        assertTrue(server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("favorites").contains(new JsonPrimitive("a19")));

        View paiHang = tab(screen, screen.frag_list, 2);
        paiHang.findViewById(R.id.btn_xinwen).performClick();
        assertTrue(until(() -> count(paiHang) == 4 && row(paiHang, 0, R.id.zhuan_num).equals("38")));
        Intent article = tapRow(screen, paiHang, 0);
        // Ranking rows hand on num and dbConfigId as Strings, even though the topic intent carried
        // dbConfigId as the int 1.
        assertEquals("38", article.getStringExtra("num"));
        assertEquals("1", article.getStringExtra("dbConfigId"));
    }

    @Test
    public void wangMinShowsForumAndBlogTopFiveAndPaidPosters() throws Exception {
        loginAs("zhangwei");
        Topic_WangMin_Activity screen = Robolectric.buildActivity(Topic_WangMin_Activity.class, topic("201", 1)).setup().get();
        View lunTan = tab(screen, screen.frag_list, 0);
        // The forum bar chart has one site, one series and a count of 1. A tap given as
        // site=series opens tag 2 with the site as eqSite.
        assertEquals("javascript:createChart('bar',['江城论坛'],['论坛'],[{clickable : true,name:'论坛',type:'bar',data:['1']}],[]);", chart(lunTan));
        Intent site = tap(screen, lunTan, "江城论坛=论坛");
        opens(HomePublicActivity.class, "2", site);
        assertEquals("江城论坛", site.getStringExtra("eqSite"));
        View boke = tab(screen, screen.frag_list, 1);
        assertTrue(chart(boke).startsWith("javascript:createChart('bar',['天涯社区'],['博客'],[{clickable : true,name:'博客',type:'bar',data:['4']}]"));

        View miaoShou = tab(screen, screen.frag_list, 2);
        // The paid posters list has seven rows. A row tap opens Topic_XinXi_Activity with the int
        // tag 1 and the poster as extraValue.
        assertTrue(until(() -> count(miaoShou) == 7));
        assertEquals("城市观察", row(miaoShou, 0, R.id.fragment_topic_key_content));
        assertEquals("3", row(miaoShou, 0, R.id.fragment_topic_value_content));
        Intent author = tapRow(screen, miaoShou, 0);
        opens(Topic_XinXi_Activity.class, null, author);
        assertEquals(1, author.getIntExtra("tag", 0));
        assertEquals("城市观察", author.getStringExtra("extraValue"));

        // Leaving for tab 0 and coming back gives a rebuilt view. After settle it must still hold
        // seven rows, so reloading does not duplicate them.
        tab(screen, screen.frag_list, 0);
        View miaoShouAgain = tab(screen, screen.frag_list, 2);
        assertTrue(miaoShouAgain != miaoShou);
        assertTrue(until(() -> count(miaoShouAgain) == 7));
        settle();
        assertEquals(7, count(miaoShouAgain));
    }

    @Test
    public void sheShiShowsOrganisationsAndPeople() throws Exception {
        loginAs("zhangwei");
        // This screen is launched with dbConfigId as a String. Tapping an organisation slice as
        // name=count opens tag 5 with that name as eqOrg, and dbConfigId arrives as the Integer 1.
        Topic_SheShi_Activity screen = Robolectric.buildActivity(Topic_SheShi_Activity.class, topic("201", "1")).setup().get();
        View zuZhi = tab(screen, screen.frag_list, 0);
        assertTrue(chart(zuZhi).startsWith("javascript:createChart('pie',[{ value:'4',name:'新浪微博'},"));
        Intent org = tap(screen, zuZhi, "新华网=3");
        opens(HomePublicActivity.class, "5", org);
        assertEquals("新华网", org.getStringExtra("eqOrg"));
        assertEquals(1, org.getExtras().get("dbConfigId"));

        View renWu = tab(screen, screen.frag_list, 1);
        // The people list has eight rows. A row tap opens Topic_XinXi_Activity with the int tag 2.
        assertTrue(until(() -> count(renWu) == 8));
        assertEquals("城市观察", row(renWu, 0, R.id.fragment_topic_key_content));
        assertEquals("4", row(renWu, 0, R.id.fragment_topic_value_content));
        Intent person = tapRow(screen, renWu, 0);
        opens(Topic_XinXi_Activity.class, null, person);
        assertEquals(2, person.getIntExtra("tag", 0));
        assertEquals("城市观察", person.getStringExtra("extraValue"));
    }

    @Test
    public void weiBoShowsSpreadLeadersAndParticipation() throws Exception {
        loginAs("zhangwei");
        Topic_WeiBo_Activity screen = Robolectric.buildActivity(Topic_WeiBo_Activity.class, topic("201", 1)).setup().get();
        View shiJian = tab(screen, screen.frag_list, 0);
        // A tap on a day of the spread chart opens tag 13 with that day as start. A tap on a
        // leader bar opens tag 14 with the leader as extraValue.
        assertTrue(chart(shiJian).contains("name:'微博总数',type:'line',data:['0','0','0','0','0','0','0','0','1','1','1','1']}"));
        Intent day = tap(screen, shiJian, "2026-12-09=微博总数");
        opens(HomePublicActivity.class, "13", day);
        assertEquals("2026-12-09", day.getStringExtra("start"));

        View yiJian = tab(screen, screen.frag_list, 1);
        assertEquals("javascript:createChart('bar',['王芳','赵磊','城市观察','老周说事'],['转发数'],"
                + "[{clickable : true,name:'转发数',type:'bar',data:['47','32','17','2']}],[]);", chart(yiJian));
        Intent leader = tap(screen, yiJian, "王芳=转发数");
        opens(HomePublicActivity.class, "14", leader);
        assertEquals("王芳", leader.getStringExtra("extraValue"));

        View canYu = tab(screen, screen.frag_list, 2);
        assertTrue(chart(canYu).contains("name:'参与用户数',type:'line',data:['0','0','0','0','0','0','0','0','1','1','1','1']}"));
    }

    @Test
    public void xinXiListsTheTopicsArticlesBySource() throws Exception {
        loginAs("zhangwei");
        // A source list with tag 0. After settle its first page holds no repeated rid, and the
        // pull must add rows, so here the pull fetches the next page.
        Intent intent = topic("201", "1").putExtra("tag", 0).putExtra("irCountNum", 3)
                .putExtra("condClass", "com.trs.om.event.web.EventListCondBuilder");
        Topic_XinXi_Activity screen = Robolectric.buildActivity(Topic_XinXi_Activity.class, intent).setup().get();
        View list = screen.findViewById(android.R.id.content);
        assertTrue(until(() -> count(list) > 0));
        settle();
        distinct(list);
        int first = count(list);
        pull(list.findViewById(R.id.fragment_fragment_listview), true);
        assertTrue(until(() -> count(list) > first));

        // 博客 starts at its first page
        ((ViewGroup) screen.findViewById(R.id.topic_xinxi_linear)).getChildAt(3).performClick();
        assertTrue(until(() -> count(list) > 0));
        assertEquals("天涯社区", row(list, 0, R.id.irSiteName));

        // 移动端 shows and hands on the same count
        ((ViewGroup) screen.findViewById(R.id.topic_xinxi_linear)).getChildAt(5).performClick();
        // Child 5 switches to another source. The count shown in the row must be the num handed to
        // the detail screen, and either of two counts is accepted as the first row.
        assertTrue(until(() -> count(list) > 0 && row(list, 0, R.id.irSiteName).equals("今日头条")));
        String shown = row(list, 0, R.id.zhuan_num);
        Intent detail = tapRow(screen, list, 0);
        opens(Home_XinXi_DianZi_TuiJian_InformetionActivity.class, null, detail);
        assertEquals(shown, detail.getStringExtra("num"));
        assertTrue(shown.equals("26") || shown.equals("41"));
        assertEquals("今日头条", detail.getStringExtra("irSiteName"));

        // a person's list (tag 2) pages on
        Topic_XinXi_Activity person = Robolectric.buildActivity(Topic_XinXi_Activity.class, topic("201", "1").putExtra("tag", 2)
                .putExtra("extraValue", "城市观察").putExtra("condClass", "com.trs.om.event.web.EventListCondBuilder")).setup().get();
        View rows = person.findViewById(android.R.id.content);
        assertTrue(until(() -> count(rows) > 0));
        pull(rows.findViewById(R.id.fragment_fragment_listview), true);
        settle();
        distinct(rows);
    }

    /** No article shows twice in a list. */
    private static void distinct(View list) {
        List<String> rids = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            // Articles are told apart by rid. The assertion message is the rid that appears twice.
            String rid = ((Topic_Bean_xinxi_list.ResultDataBean.ListDocsBean) rows(list).getItem(i)).rid;
            assertTrue(rid, !rids.contains(rid));
            rids.add(rid);
        }
    }

    @Test
    public void aTopicWithNoArticlesShowsNoData() throws Exception {
        loginAs("zhangwei");
        // Topic 209 has no articles in the stub data, so the loading panel shows 暂无数据 and
        // layout_farther is hidden.
        Topic_ZongTi_Activity screen = Robolectric.buildActivity(Topic_ZongTi_Activity.class, topic("209", 1)).setup().get();
        View reDian = tab(screen, screen.frag_list, 1);
        TextView text = reDian.findViewById(R.id.loding_text);
        assertTrue(until(() -> text.getVisibility() == View.VISIBLE && text.getText().toString().equals("暂无数据")));
        assertEquals(View.GONE, reDian.findViewById(R.id.layout_farther).getVisibility());
    }

    /** The tab's loading panel says 暂无数据. */
    private boolean noData(View page) throws Exception {
        TextView text = page.findViewById(R.id.loding_text);
        // Returns until's result instead of asserting it, so callers wrap it in assertTrue.
        return until(() -> text.getVisibility() == View.VISIBLE && text.getText().toString().equals("暂无数据"));
    }

    @Test
    public void everyChartWaitsForItsPageAndABodyThatIsNoJsonShowsNoData() throws Exception {
        loginAs("zhangwei");
        Topic_ZongTi_Activity zongTi = Robolectric.buildActivity(Topic_ZongTi_Activity.class, topic("201", 1)).setup().get();
        Topic_WangMin_Activity wangMin = Robolectric.buildActivity(Topic_WangMin_Activity.class, topic("201", 1)).setup().get();
        Topic_SheShi_Activity sheShi = Robolectric.buildActivity(Topic_SheShi_Activity.class, topic("201", "1")).setup().get();
        Topic_WeiBo_Activity weiBo = Robolectric.buildActivity(Topic_WeiBo_Activity.class, topic("201", 1)).setup().get();
        // Each entry holds a screen, its fragments and the indices of its chart tabs. The
        // remaining tabs are lists.
        Object[][] charts = {{zongTi, zongTi.frag_list, new int[]{0, 3, 4}}, {wangMin, wangMin.frag_list, new int[]{0, 1}},
                {sheShi, sheShi.frag_list, new int[]{0}}, {weiBo, weiBo.frag_list, new int[]{0, 1, 2}}};
        for (Object[] screen : charts) {
            for (int i : (int[]) screen[2]) {
                View page = tab((Activity) screen[0], (List<Fragment>) screen[1], i);
                WebView web = page.findViewById(R.id.chartshow_wb);
                // the answer comes before the page has loaded
                assertTrue(until(() -> web.getVisibility() == View.VISIBLE));
                assertTrue(url(page), url(page).startsWith("file:///android_asset/echart/"));
                shadowOf(web).getWebViewClient().onPageFinished(web, url(page));
                assertTrue(url(page), url(page).startsWith("javascript:createChart("));
            }
        }

        // The organisation pie endpoint now returns HTML instead of JSON. A new screen must show
        // 暂无数据 on that tab.
        server.on("/client/event/org-piechart-data.clientJson", r -> "<html>502 Bad Gateway</html>");
        Topic_SheShi_Activity again = Robolectric.buildActivity(Topic_SheShi_Activity.class, topic("201", "1")).setup().get();
        assertTrue(noData(tab(again, again.frag_list, 0)));
    }

    @Test
    public void anEmptyWordCloudOrPieShowsNoData() throws Exception {
        loginAs("zhangwei");
        // An empty keyword array and a pie with an empty series must each show 暂无数据 on their tab,
        // not an empty chart.
        server.on("/client/event/keyword-data.clientJson", r -> StubServer.ok(new JsonArray()));
        JsonObject pie = new JsonObject();
        pie.add("series", new JsonArray());
        server.on("/client/event/weibo-bb-piechart-data.clientJson", r -> StubServer.ok(pie));
        Topic_ZongTi_Activity screen = Robolectric.buildActivity(Topic_ZongTi_Activity.class, topic("201", 1)).setup().get();
        assertTrue(noData(tab(screen, screen.frag_list, 3)));
        assertTrue(noData(tab(screen, screen.frag_list, 4)));
    }

    @Test
    public void paidPostersShowAgainAfterARetry() throws Exception {
        loginAs("zhangwei");
        Topic_WangMin_Activity screen = Robolectric.buildActivity(Topic_WangMin_Activity.class, topic("201", 1)).setup().get();
        View miaoShou = tab(screen, screen.frag_list, 2);
        assertTrue(until(() -> count(miaoShou) == 7));
        // BondingUrl is moved away from the stub server, so the refresh fails and the reload view
        // shows. Once the URL is restored, tapping reload brings the list back with all seven
        // rows.
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        pull(miaoShou.findViewById(R.id.fragment_fragment_listview), true);
        assertTrue(until(() -> miaoShou.findViewById(R.id.reload).getVisibility() == View.VISIBLE));
        MyApplication.BondingUrl = server.url();
        miaoShou.findViewById(R.id.reload).performClick();
        assertTrue(until(() -> miaoShou.findViewById(R.id.fragment_fragment_listview).getVisibility() == View.VISIBLE));
        assertEquals(7, count(miaoShou));
    }

    @Test
    public void xinXiAsksAgainForAFailedPage() throws Exception {
        loginAs("zhangwei");
        Intent intent = topic("201", "1").putExtra("tag", 0).putExtra("condClass", "com.trs.om.event.web.EventListCondBuilder");
        Topic_XinXi_Activity screen = Robolectric.buildActivity(Topic_XinXi_Activity.class, intent).setup().get();
        View list = screen.findViewById(android.R.id.content);
        // The first page has four rows. A pull that fails, followed by one that succeeds, gives
        // eight rows with a2 at index 4, so the failed page is asked for again rather than
        // skipped.
        assertTrue(until(() -> count(list) == 4));
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        pull(list.findViewById(R.id.fragment_fragment_listview), true);
        settle();
        MyApplication.BondingUrl = server.url();
        pull(list.findViewById(R.id.fragment_fragment_listview), true);
        assertTrue(until(() -> count(list) == 8));
        assertEquals("a2", ((Topic_Bean_xinxi_list.ResultDataBean.ListDocsBean) rows(list).getItem(4)).rid);
    }

    @Test
    public void everyTabShowsNoDataOnceTheLoginHasLapsed() throws Exception {
        loginAs("zhangwei");
        // The token is replaced with one the stub does not accept. Every tab of all four screens,
        // and a person's article list, must then show 暂无数据.
        MyApplication.usertoken = "lapsed";
        Topic_ZongTi_Activity zongTi = Robolectric.buildActivity(Topic_ZongTi_Activity.class, topic("201", 1)).setup().get();
        Topic_WangMin_Activity wangMin = Robolectric.buildActivity(Topic_WangMin_Activity.class, topic("201", 1)).setup().get();
        Topic_SheShi_Activity sheShi = Robolectric.buildActivity(Topic_SheShi_Activity.class, topic("201", "1")).setup().get();
        Topic_WeiBo_Activity weiBo = Robolectric.buildActivity(Topic_WeiBo_Activity.class, topic("201", 1)).setup().get();
        Object[][] screens = {{zongTi, zongTi.frag_list}, {wangMin, wangMin.frag_list}, {sheShi, sheShi.frag_list}, {weiBo, weiBo.frag_list}};
        for (Object[] screen : screens) {
            for (int i = 0; i < ((List<?>) screen[1]).size(); i++) {
                assertTrue(noData(tab((Activity) screen[0], (List<Fragment>) screen[1], i)));
            }
        }
        Topic_XinXi_Activity person = Robolectric.buildActivity(Topic_XinXi_Activity.class, topic("201", "1").putExtra("tag", 2)
                .putExtra("extraValue", "城市观察").putExtra("condClass", "com.trs.om.event.web.EventListCondBuilder")).setup().get();
        assertTrue(noData(person.findViewById(android.R.id.content)));
    }
}
