/*
 * Drives MainActivity's home tab under Robolectric against the stub server inherited from
 * ServerTest, and checks what each subscribed column page shows and which screen a tap on it
 * starts. Each test first edits the stub's data or routes, then subscribes key "1" to one or more
 * section ids and builds the activity through open or columns, so any setup must come before those
 * calls. Pages come from the pager's HomeFragmentPagerAdapter. List rows are read as the joined
 * text of their TextViews. Chart pages are read from the last URL loaded into their WebView and
 * tapped through its "control" JavaScript interface. Failures are made by pointing
 * MyApplication.BondingUrl at an unreachable local address, or by routes that answer an error
 * result, null or an HTML page.
 */
package com.elnevo.syyq.home.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.adapter.HomeFragmentPagerAdapter;
import com.elnevo.syyq.home.Home_ReDian_Informetion_Activity;
import com.elnevo.syyq.home.Home_WeiBo_Informetion_Activity;
import com.elnevo.syyq.home.Home_XinXi_DianZi_TuiJian_InformetionActivity;
import com.elnevo.syyq.home.view.HomePublicActivity;
import com.elnevo.syyq.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The test class takes server, loginAs, until and the list pull helper from ServerTest. The main
 * field below is replaced on every call to open or columns.
 */
public class HomeColumnsTest extends ServerTest {

    /**
     * This is the activity last built by open or columns. tapRow, tapChart and several tests read
     * started intents from its shadow, so a later open moves every following tap onto the new
     * activity.
     */
    private MainActivity main;

    /** The home tab of a user who subscribes to this one column; its page. */
    private View open(String sectionId) throws InterruptedException {
        // The subscription list is written after login and before buildActivity, because the
        // pager's pages are built during setup.
        loginAs("zhangwei");
        JsonArray ids = new JsonArray();
        ids.add(sectionId);
        // This replaces any earlier list under "1", so a second open in the same test subscribes
        // to its new section only.
        server.data.getAsJsonObject("subscriptions").add("1", ids);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.fragment_home_viewpager);
        // The adapter and page 0's view can appear at different times, so the wait covers both
        // before getView is trusted to be non-null.
        assertTrue(until(() -> pager.getAdapter() != null && ((HomeFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null));
        return ((HomeFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /**
     * The section's stored JSON is looked up by sectionId. columnWithoutDataShowsNoData changes a
     * tab through it before calling open.
     */
    private JsonObject section(String sectionId) {
        return StubServer.find(server.data.getAsJsonArray("sections"), "sectionId", sectionId);
    }

    /**
     * Collects a view tree's text depth first. A TextView gives its own text, a ViewGroup gives
     * each child's text followed by a space, and any other view gives "". For example, a row
     * holding TextView "t" and a group of TextViews "a" and "b" yields "t a b  ". The tests only
     * use contains or equals between two reads, so the extra spaces do no harm.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is not a group runs no
        // iterations and returns the empty builder.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return text.toString();
    }

    /**
     * Builds each data row's view through the list's adapter and reads its text, skipping the
     * header and footer rows that the pull-to-refresh list adds. With one header, five data rows
     * and one footer, getCount is 7 and i runs from 1 to 5.
     */
    private static List<String> rows(View page, int listId) {
        ListView list = ((PullToRefreshListView) page.findViewById(listId)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet yields an empty list instead of failing, so callers can poll
        // on rows(...).size().
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** What the list does on a pull down (up = false) or up, the gesture's end. */
    private static void pull(View page, int listId, boolean up) throws Exception {
        pull((PullToRefreshListView) page.findViewById(listId), up);
    }

    /**
     * row is a 0-based data index. The click goes to position row + 1, which skips one header row
     * ahead of the data. The method returns the next activity started on main, or null if the
     * click started none.
     */
    private Intent tapRow(View page, int listId, int row) {
        ListView list = ((PullToRefreshListView) page.findViewById(listId)).getRefreshableView();
        list.performItemClick(null, row + 1, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * tab is a 0-based index among the strip container's children, so 1 picks the second tab.
     */
    private void tapTab(View page, int linearId, int tab) {
        ((ViewGroup) page.findViewById(linearId)).getChildAt(tab).performClick();
    }

    /** The chart call the page got after the call before (null: the first, once the page has loaded). */
    private String chart(View page, String before) throws InterruptedException {
        // The WebView is found by its id on this page, so the method works only for chart columns.
        WebView web = page.findViewById(R.id.chartshow_wb);
        if (before == null) {
            // the first answer comes before the page has loaded: its chart waits for the page
            assertTrue(until(() -> web.getVisibility() == View.VISIBLE));
            // The first URL must be the chart page bundled under the app's assets. onPageFinished
            // is then called by hand, because Robolectric's WebView loads nothing and never
            // reports a page as finished on its own.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/echart/"));
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }
        // String.valueOf keeps a null last URL from throwing. Requiring the URL to differ from
        // before makes a second call wait for the redraw after a tab tap, instead of returning the
        // old chart again.
        assertTrue(until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:createChart")
                && !shadowOf(web).getLastLoadedUrl().equals(before)));
        return shadowOf(web).getLastLoadedUrl();
    }

    /** A tap on a chart item as the chart page reports it to the fragment. */
    private Intent tapChart(View page, String item) throws Exception {
        // onMultResult is invoked by reflection on the object registered as "control", the same
        // entry the chart page uses. item takes the page's form of a name and a value joined by
        // "=". The dbConfigId check compares against a boxed Integer 1, so the extra must be
        // stored as an int, not a string or a long.
        Object control = shadowOf((WebView) page.findViewById(R.id.chartshow_wb)).getJavascriptInterface("control");
        control.getClass().getMethod("onMultResult", String.class).invoke(control, item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePublicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getExtras().get("dbConfigId"));
        return intent;
    }

    /** How many rows the common list opened by this intent shows. */
    private int listed(Intent intent) throws InterruptedException {
        // Builds HomePublicActivity from the intent and counts its data rows once its list has an
        // adapter. For example, one header, one article and one footer give 3 - 1 - 1 = 1.
        HomePublicActivity list = Robolectric.buildActivity(HomePublicActivity.class, intent).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.home_list_view)).getRefreshableView();
        assertTrue(until(() -> rows.getAdapter() != null));
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /**
     * In section 101, the first page shows 5 rows. A pull up appends a next page of one row (6),
     * and a pull down goes back to a first page of 5. The second tab then shows its own first
     * page, and tapping its row 0 opens the article detail with the id, the site and an article
     * URL built on the stub server's address.
     */
    @Test
    public void listColumnPagesByPullAndTabAndOpensTheArticle() throws Exception {
        View page = open("101");
        int list = R.id.fragment_home_xinxi_fragment_listview;
        assertTrue(until(() -> rows(page, list).size() == 5));
        assertTrue(rows(page, list).get(0).contains("地铁三号线延误（续）"));
        // up = true asks for the next page. The row it adds must land last, at index 5.
        pull(page, list, true);
        assertTrue(until(() -> rows(page, list).size() == 6 && rows(page, list).get(5).contains("公交线路调整")));
        // Pulling down drops the appended row and shows the first page again, so the count returns
        // to 5.
        pull(page, list, false);
        assertTrue(until(() -> rows(page, list).size() == 5));
        tapTab(page, R.id.home_xinxi_linear, 1);
        assertTrue(until(() -> rows(page, list).size() == 5 && rows(page, list).get(0).contains("小学招生政策公布")));
        // After the tab switch, row 0 is the first row of tab 1, so the extras describe that
        // article.
        Intent detail = tapRow(page, list, 0);
        assertEquals(Home_XinXi_DianZi_TuiJian_InformetionActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a7", detail.getStringExtra("rid"));
        assertEquals("今日头条", detail.getStringExtra("irSiteName"));
        assertEquals(server.url() + "/article/a7", detail.getStringExtra("articleUrlName"));
    }

    /**
     * In section 108, tab 0 is pulled up once before tab 1 is tapped. Tab 1 must then show its own
     * first page of 4 rows, starting with its first article, and not a later page carried over
     * from tab 0's pull.
     */
    @Test
    public void anotherTabStartsAtItsFirstPage() throws Exception {
        View page = open("108");
        int list = R.id.fragment_home_dianzi_fragment_listview;
        assertTrue(until(() -> rows(page, list).size() == 4));
        pull(page, list, true);
        tapTab(page, R.id.home_dianzi_linear, 1);
        assertTrue(until(() -> rows(page, list).size() == 4 && rows(page, list).get(0).contains("小学招生政策公布")));
    }

    /**
     * Three sections are opened in turn. Each open builds a new MainActivity and replaces main, so
     * each tapRow reads the intent started by the current page.
     */
    @Test
    public void weiboAndHotAndHistoryRowsOpenTheirDetailScreens() throws Exception {
        View weibo = open("104");
        assertTrue(until(() -> rows(weibo, R.id.home_weibo_fragment_listview).size() == 4));
        Intent detail = tapRow(weibo, R.id.home_weibo_fragment_listview, 0);
        assertEquals(Home_WeiBo_Informetion_Activity.class.getName(), detail.getComponent().getClassName());
        // getStringExtra returns null for an extra stored under another type, so "num" must be put
        // as a String for this check to pass.
        assertEquals("26", detail.getStringExtra("num"));
        assertEquals("今日头条", detail.getStringExtra("irSiteName"));

        View hot = open("102");
        assertTrue(until(() -> rows(hot, R.id.fragment_home_redian_fragment_listview).size() == 5));
        detail = tapRow(hot, R.id.fragment_home_redian_fragment_listview, 0);
        assertEquals(Home_ReDian_Informetion_Activity.class.getName(), detail.getComponent().getClassName());
        // The hot column's detail intent carries the cluster's result id and its count and end as
        // strings, not an rid.
        assertEquals("a16", detail.getStringExtra("cluResultId"));
        assertEquals("5", detail.getStringExtra("num"));
        assertEquals("2026-12-12", detail.getStringExtra("end"));

        View history = open("107");
        assertTrue(until(() -> rows(history, R.id.fragment_home_tuijian_fragment_listview).size() == 5));
        // This taps the second data row (list position 2), so the rid must come from the tapped
        // position rather than from the first row.
        detail = tapRow(history, R.id.fragment_home_tuijian_fragment_listview, 1);
        assertEquals("a31", detail.getStringExtra("rid"));
    }

    /**
     * Section 111's pie counts articles per site. Each of four sites holds one, so every value is
     * '1', and the legend names follow the same order. After a switch to the second tab, a slice
     * tap carries the site name and extraTapId 1102.
     */
    @Test
    public void pieShowsTheCountsBySiteAndOpensTheCommonList() throws Exception {
        View page = open("111");
        String pie = chart(page, null);
        assertEquals("javascript:createChart('pie',[{ value:'1',name:'新浪微博'},{ value:'1',name:'江城日报'},{ value:'1',name:'江城论坛'},"
                + "{ value:'1',name:'新华网'}],['新浪微博','江城日报','江城论坛','新华网'],[],[]);", pie);
        tapTab(page, R.id.home_bingzhuang_linear, 1);
        // Passing the first chart's URL makes chart wait for the new createChart call that follows
        // the tab switch.
        assertTrue(chart(page, pie).contains("name:'今日头条'"));
        // "name=1" is the slice's name and value. The name comes back as
        // extraHorizontalCatalogName.
        Intent list = tapChart(page, "今日头条=1");
        assertEquals("1", list.getStringExtra("tag"));
        assertEquals("今日头条", list.getStringExtra("extraHorizontalCatalogName"));
        assertEquals(1102, list.getIntExtra("extraTapId", 0));
    }

    /**
     * Section 103 shows a pie with one slice per media type plus a grid of 24 cells. Cell 5 reads
     * "1" and opens the common list for the period 近三天 and the category 新闻, which lists exactly
     * that one article.
     */
    @Test
    public void collectStatShowsTodaysPieAndTheTableOfPeriods() throws Exception {
        View page = open("103");
        assertTrue(chart(page, null).startsWith("javascript:createChart('pie',[{ value:'1',name:'电子报'},{ value:'0',name:'新闻'},"
                + "{ value:'1',name:'移动端'},{ value:'0',name:'博客'},{ value:'1',name:'微博'},{ value:'0',name:'论坛'}]"));
        GridView table = page.findViewById(R.id.gridview);
        assertEquals(24, table.getAdapter().getCount());
        assertEquals("1", table.getAdapter().getItem(5));
        // A null view is accepted here. The grid's item listener still runs with position 5.
        table.performItemClick(null, 5, 0);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals("近三天", list.getStringExtra("extraTime"));
        assertEquals("新闻", list.getStringExtra("extraCategory"));
        assertEquals(1, list.getExtras().get("dbConfigId"));
        assertEquals(1, listed(list));
        // A pie slice opens the same common list, with the slice's name as extraCategory.
        assertEquals("移动端", tapChart(page, "移动端=1").getStringExtra("extraCategory"));
    }

    /**
     * Section 109's line chart has one series per sentiment and one value per day. The 负面 series
     * has ten daily points. The item "day=series" is split so the intent carries the day as start
     * and the series as extraSerieName, with tag "7" and extraTapId 1081.
     */
    @Test
    public void trendShowsEachSentimentPerDay() throws Exception {
        View page = open("109");
        String line = chart(page, null);
        // The chart URL is passed as the assertion message, so a failure prints the whole
        // createChart call.
        assertTrue(line, line.contains("{clickable : true,name:'负面',type:'line',data:['1','0','0','0','0','0','0','0','0','1']}"));
        assertTrue(line, line.contains("['2026-12-02','2026-12-03',"));
        Intent list = tapChart(page, "2026-12-04=正面");
        assertEquals("7", list.getStringExtra("tag"));
        assertEquals("2026-12-04", list.getStringExtra("start"));
        assertEquals("正面", list.getStringExtra("extraSerieName"));
        assertEquals(1081, list.getIntExtra("extraTapId", 0));
    }

    /**
     * Two words are added to the stub's first article before open. The cloud must then show 4 for
     * each of them and 3 for 拥堵, each word with its own count. Tapping a word opens the list with
     * tag "8" and that word as extraKeywords.
     */
    @Test
    public void wordCloudGivesEachWordItsOwnCount() throws Exception {
        JsonArray words = new JsonArray();
        words.add("交通");
        words.add("地铁");
        server.data.getAsJsonArray("articles").get(0).getAsJsonObject().add("words", words);
        View page = open("110");
        String cloud = chart(page, null);
        assertTrue(cloud, cloud.contains("value:'4',name:'交通'") && cloud.contains("value:'4',name:'地铁'")
                && cloud.contains("value:'3',name:'拥堵'") && cloud.contains("'热词分析'"));
        Intent list = tapChart(page, "拥堵=3");
        assertEquals("8", list.getStringExtra("tag"));
        assertEquals("拥堵", list.getStringExtra("extraKeywords"));
    }

    /**
     * Section 105's first answer fills a 12-cell grid and shows the tab strip; cell 1 reads "1
     * 100%". Tapping the second tab rebuilds the left header column, which then holds 移动端. Cell 4
     * opens the list with tag "10", item and index names "1" and extraTapId 1042. Cell 3 opens a
     * list that holds exactly one article.
     */
    @Test
    public void opinionIndexShowsItsTabsAndTableAndReloadsOnATab() throws Exception {
        View page = open("105");
        GridView table = page.findViewById(R.id.gridview);
        // The grid is filled only after the answer arrives, so the adapter is waited on before its
        // count is read.
        assertTrue(until(() -> table.getAdapter() != null && table.getAdapter().getCount() == 12));
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_Scroll_horizontal).getVisibility());
        assertEquals("1  100%", table.getAdapter().getItem(1));
        assertTrue(text(page.findViewById(R.id.left_layout)).contains("微博"));
        tapTab(page, R.id.home_yuqing_linear, 1);
        assertTrue(until(() -> text(page.findViewById(R.id.left_layout)).contains("移动端")));
        table.performItemClick(null, 4, 0);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals("10", list.getStringExtra("tag"));
        assertEquals("1", list.getStringExtra("extraItemName"));
        assertEquals("1", list.getStringExtra("extraIndexName"));
        assertEquals(1042, list.getIntExtra("extraTapId", 0));
        // the cell of row 1 and 正面 counts 1, and its list shows that one article
        table.performItemClick(null, 3, 0);
        assertEquals(1, listed(shadowOf(main).getNextStartedActivity()));
    }

    /**
     * Section 106's bar chart lists media as categories and the three sentiments as series. Each
     * data array follows the category order, so 正面's '0','1','1','0' gives 新闻 a count of 1.
     * Tapping "新闻=正面" opens the list with tag "0", infoType "1" and the series name.
     */
    @Test
    public void barShowsMediaBySentimentAndOpensTheListOfAMedium() throws Exception {
        View page = open("106");
        assertEquals("javascript:createChart('bar1',['移动端','电子报','新闻','博客'],['正面','中性','负面'],"
                + "[{clickable : true,name:'正面',type:'bar',data:['0','1','1','0']},{clickable : true,name:'中性',type:'bar',data:['0','0','0','0']},"
                + "{clickable : true,name:'负面',type:'bar',data:['1','0','0','1']}],[]);", chart(page, null));
        Intent list = tapChart(page, "新闻=正面");
        assertEquals("0", list.getStringExtra("tag"));
        assertEquals("1", list.getStringExtra("infoType"));
        assertEquals("正面", list.getStringExtra("extraSerieName"));
    }

    @Test
    public void columnWithoutDataShowsNoData() throws Exception {
        // The first tab's keyword is set to one that no stored article holds, so the pie has no
        // data. The page must then show 暂无数据 with the WebView gone.
        section("111").getAsJsonArray("tabs").get(0).getAsJsonObject().addProperty("keyword", "无此词");
        View page = open("111");
        TextView state = page.findViewById(R.id.loding_text);
        assertTrue(until(() -> state.isShown() && state.getText().toString().equals("暂无数据")));
        assertEquals(View.GONE, page.findViewById(R.id.chartshow_wb).getVisibility());
    }

    /**
     * BondingUrl is swapped for an unreachable address so that a pull down fails and shows the
     * reload view. The saved value is put back before the click, or the reload would fail too.
     * After the click, the list must show again with its first 5 rows.
     */
    @Test
    public void failedLoadShowsReloadAndReloadLoadsAgain() throws Exception {
        View page = open("101");
        int list = R.id.fragment_home_xinxi_fragment_listview;
        assertTrue(until(() -> rows(page, list).size() == 5));
        String url = MyApplication.BondingUrl;
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        pull(page, list, false);
        View reload = page.findViewById(R.id.reload);
        assertTrue(until(reload::isShown));
        MyApplication.BondingUrl = url;
        reload.performClick();
        assertTrue(until(() -> page.findViewById(list).isShown() && rows(page, list).size() == 5));
    }

    /** The home tab of a user who subscribes to these columns; their pages. */
    private List<android.support.v4.app.Fragment> columns(String... sectionIds) throws InterruptedException {
        loginAs("zhangwei");
        JsonArray ids = new JsonArray();
        for (String id : sectionIds) {
            ids.add(id);
        }
        server.data.getAsJsonObject("subscriptions").add("1", ids);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.fragment_home_viewpager);
        // Matching the count ensures that getItem(i) below reaches a page for every requested id.
        assertTrue(until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == sectionIds.length));
        List<android.support.v4.app.Fragment> pages = new ArrayList<>();
        for (int i = 0; i < sectionIds.length; i++) {
            android.support.v4.app.Fragment page = ((HomeFragmentPagerAdapter) pager.getAdapter()).getItem(i);
            // Each page's view may be created later than its fragment, so every one is waited on
            // before it is returned.
            assertTrue(until(() -> page.getView() != null));
            pages.add(page);
        }
        return pages;
    }

    /** A list answer of one row titled title. */
    private static JsonObject oneRow(String title) {
        JsonObject row = new JsonObject();
        row.addProperty("irUrlTitle", title);
        row.addProperty("irUrlTime", "2026-12-12");
        row.addProperty("irSiteName", "新华网");
        row.addProperty("irCount1", "1");
        row.addProperty("clusterNum", "1");
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject list = new JsonObject();
        list.add("dataList", rows);
        return StubServer.ok(list);
    }

    /**
     * Covers five list columns. After an optional pull up, detaching and attaching a fragment
     * rebuilds its view. The rebuilt view must show exactly the first page seen before (not the
     * appended rows, and not the page twice), and where there is a tab strip, its first tab must
     * have the selected color. pulled holds the expected count after one pull up, with 0 meaning
     * no pull; tabs holds 0 for columns with no strip.
     */
    @Test
    public void listPageMadeAgainShowsItsFirstPageOnceAndLightsItsFirstTab() throws Exception {
        List<android.support.v4.app.Fragment> pages = columns("101", "102", "104", "107", "108");
        int[] lists = {R.id.fragment_home_xinxi_fragment_listview, R.id.fragment_home_redian_fragment_listview,
                R.id.home_weibo_fragment_listview, R.id.fragment_home_tuijian_fragment_listview, R.id.fragment_home_dianzi_fragment_listview};
        int[] tabs = {R.id.home_xinxi_linear, 0, R.id.home_weibo_linear, 0, R.id.home_dianzi_linear};
        int[] pulled = {6, 10, 0, 10, 0};
        for (int i = 0; i < pages.size(); i++) {
            android.support.v4.app.Fragment column = pages.get(i);
            int list = lists[i];
            int more = pulled[i];
            // At least 4 rows is enough here, because the five columns have first pages of
            // different sizes.
            assertTrue(until(() -> rows(column.getView(), list).size() >= 4));
            List<String> first = rows(column.getView(), list);
            if (more > 0) {
                pull(column.getView(), list, true);
                assertTrue(until(() -> rows(column.getView(), list).size() == more));
            }
            // detach then attach, each with commitNow, destroys and recreates the fragment's view
            // synchronously, as the pager does for a page far from the current one.
            column.getFragmentManager().beginTransaction().detach(column).commitNow();
            column.getFragmentManager().beginTransaction().attach(column).commitNow();
            // equals compares every row's text in order, so a doubled first page or leftover
            // appended rows both fail.
            assertTrue(until(() -> rows(column.getView(), list).equals(first)));
            if (tabs[i] != 0) {
                // The strip's first child wraps the tab's TextView, so two getChildAt(0) calls
                // reach the label whose color is checked.
                View tab = ((ViewGroup) ((ViewGroup) column.getView().findViewById(tabs[i])).getChildAt(0)).getChildAt(0);
                assertEquals(main.getResources().getColor(R.color.home_down_after), ((TextView) tab).getCurrentTextColor());
            }
        }
    }

    /**
     * For three tabbed list columns, the test switches to the second tab, makes a pull up fail,
     * then reloads. The list must come back on the first tab's first page, equal to the rows read
     * before the switch.
     */
    @Test
    public void reloadAfterAFailedPullShowsTheFirstTabFromItsFirstPage() throws Exception {
        List<android.support.v4.app.Fragment> pages = columns("101", "104", "108");
        int[] lists = {R.id.fragment_home_xinxi_fragment_listview, R.id.home_weibo_fragment_listview, R.id.fragment_home_dianzi_fragment_listview};
        int[] tabs = {R.id.home_xinxi_linear, R.id.home_weibo_linear, R.id.home_dianzi_linear};
        String url = MyApplication.BondingUrl;
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.get(i).getView();
            int list = lists[i];
            assertTrue(until(() -> rows(page, list).size() >= 4));
            List<String> first = rows(page, list);
            tapTab(page, tabs[i], 1);
            // Waiting for rows that differ from first proves the second tab's data arrived before
            // the failing pull.
            assertTrue(until(() -> !rows(page, list).isEmpty() && !rows(page, list).equals(first)));
            MyApplication.BondingUrl = "http://127.0.0.1:1";
            // The pull runs while BondingUrl points nowhere, so its request fails and the page
            // switches to the reload view.
            pull(page, list, true);
            View reload = page.findViewById(R.id.reload);
            assertTrue(until(reload::isShown));
            MyApplication.BondingUrl = url;
            reload.performClick();
            assertTrue(until(() -> page.findViewById(list).isShown() && rows(page, list).equals(first)));
        }
    }

    @Test
    public void listColumnsShowNoDataOnAnErrorAnswer() throws Exception {
        // These are the list route types of the five list columns. Each list route answers result
        // code 500.
        String[] types = {"information", "clu", "weiboInfo", "historyWord", "epaper"};
        for (String type : types) {
            server.on("/client/section/" + type + "/list.clientJson", request -> StubServer.result("500", null));
        }
        // Round 0 fails only the list data. The routes set at the end of round 0 make round 1 fail
        // each column's first answer as well, and round 1 adds section 105.
        for (int round = 0; round < 2; round++) {
            String[] sections = round == 0 ? new String[]{"101", "102", "104", "107", "108"} : new String[]{"101", "102", "104", "107", "108", "105"};
            for (android.support.v4.app.Fragment column : columns(sections)) {
                // Each columns call builds a new MainActivity, so round 1 checks freshly made
                // pages and not those of round 0.
                assertTrue(until(() -> ((TextView) column.getView().findViewById(R.id.loding_text)).getText().toString().equals("暂无数据")));
            }
            // then the first answer of each column, its tabs and settings, is an error
            for (String type : types) {
                server.on("/client/section/" + type + "/search.clientJson", request -> StubServer.result("500", null));
            }
            // The opinion index route is made to fail from here on too, so section 105 in round 1
            // gets an error on its first answer.
            server.on("/client/section/opinionIndex/index.clientJson", request -> StubServer.result("500", null));
        }
    }

    @Test
    public void pullPastTheLastPageAsksThatPageAgainNextTime() throws Exception {
        // This list is thread-safe because the route appends to it while the test thread reads its
        // size.
        List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.on("/client/section/clu/list.clientJson", request -> {
            asked.add(request.param("page"));
            // Trace: ask 1 is page 1 and gets one row. The first pull up is ask 2, for page 2, and
            // gets an empty answer. The second pull up is ask 3, again for page 2, and since
            // asked.size() > 2 it gets the row "第2页".
            return "1".equals(request.param("page")) || asked.size() > 2 ? oneRow("第" + request.param("page") + "页") : StubServer.ok(new JsonObject());
        });
        Home_ReDian_Fragment hot = (Home_ReDian_Fragment) columns("102").get(0);
        int list = R.id.fragment_home_redian_fragment_listview;
        assertTrue(until(() -> rows(hot.getView(), list).size() == 1));
        pull(hot.getView(), list, true);
        // hot.page is read straight from Home_ReDian_Fragment. It must go back to 1 after the
        // empty page, so that the next pull asks for page 2 again.
        assertTrue(until(() -> asked.size() == 2 && hot.page == 1));
        pull(hot.getView(), list, true);
        assertTrue(until(() -> rows(hot.getView(), list).size() == 2));
        // The appended row must be the one for page 2, which shows the retry asked for that page
        // and not page 3.
        assertTrue(rows(hot.getView(), list).get(1).contains("第2页"));
    }

    @Test
    public void lateAnswerOfATabLeftIsDropped() throws Exception {
        // Answers for tabId 1072 are held 500 ms and all others answer at once, each with one row
        // naming its tab id.
        server.on("/client/section/epaper/list.clientJson", request -> {
            if ("1072".equals(request.param("tabId"))) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
            }
            return oneRow("页签" + request.param("tabId"));
        });
        View page = open("108");
        int list = R.id.fragment_home_dianzi_fragment_listview;
        assertTrue(until(() -> rows(page, list).size() == 1));
        // Tapping the second and then the third tab in quick succession lets the third tab's
        // answer arrive before the slow one.
        tapTab(page, R.id.home_dianzi_linear, 1);
        tapTab(page, R.id.home_dianzi_linear, 2);
        assertTrue(until(() -> rows(page, list).size() == 1 && rows(page, list).get(0).contains("页签1073")));
        // Sleeping past the 500 ms delay lets the slow answer arrive. until is then called once
        // with its result ignored, before the final count is read.
        Thread.sleep(1000);
        until(() -> true);
        // Still exactly one row means the late answer was neither added to the list nor swapped in
        // for the current tab's row.
        assertEquals(1, rows(page, list).size());
    }

    @Test
    public void opinionIndexTableLeftUnderAnErrorAnswerOpensNothing() throws Exception {
        // After a good first load, the opinion index route starts failing. Switching tab then
        // shows 暂无数据, and a tap on a cell of the grid left over from the first load must start no
        // activity.
        View page = open("105");
        GridView table = page.findViewById(R.id.gridview);
        assertTrue(until(() -> table.getAdapter() != null && table.getAdapter().getCount() == 12));
        server.on("/client/section/opinionIndex/index.clientJson", request -> StubServer.result("500", null));
        tapTab(page, R.id.home_yuqing_linear, 1);
        TextView state = page.findViewById(R.id.loding_text);
        assertTrue(until(() -> state.getText().toString().equals("暂无数据")));
        table.performItemClick(null, 4, 0);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tabsAnsweredAfterTheHomeScreenClosedAreDropped() throws Exception {
        // Every first-answer route below waits on this latch, which is released only after the
        // activity has been destroyed.
        java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
        // The late answer carries one tab, so if the destroyed page were handled anyway, its strip
        // would gain a child.
        JsonObject tab = new JsonObject();
        tab.addProperty("id", 1);
        tab.addProperty("title", "交通");
        JsonObject info = new JsonObject();
        info.add("tabs", new JsonArray());
        info.getAsJsonArray("tabs").add(tab);
        for (String path : new String[]{"information/search", "weiboInfo/search", "epaper/search", "opinionIndex/index"}) {
            server.on("/client/section/" + path + ".clientJson", request -> {
                try {
                    closed.await();
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                return StubServer.ok(info);
            });
        }
        loginAs("zhangwei");
        JsonArray ids = new JsonArray();
        ids.add("101");
        ids.add("104");
        ids.add("108");
        ids.add("105");
        server.data.getAsJsonObject("subscriptions").add("1", ids);
        // The controller is kept so the activity can be paused, stopped and destroyed while the
        // requests are still waiting.
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = home.get().findViewById(R.id.fragment_home_viewpager);
        assertTrue(until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4));
        for (int i = 0; i < 4; i++) {
            android.support.v4.app.Fragment column = ((HomeFragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(until(() -> column.getView() != null));
        }
        // Page 0's view is held before destroy, so its tab strip can still be inspected after the
        // fragment's view is gone.
        View xinxi = ((HomeFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        home.pause().stop().destroy();
        closed.countDown();
        Thread.sleep(1000);
        until(() -> true);
        // An empty strip shows that the one-tab answer arriving after destroy was not applied to
        // the old view.
        assertEquals(0, ((ViewGroup) xinxi.findViewById(R.id.home_xinxi_linear)).getChildCount());
    }

    /** A chart section's first-level answer as the server sends it: its tabs, title, dbConfigId and period. */
    private JsonObject info(String sectionId) {
        JsonObject info = section(sectionId).deepCopy();
        info.addProperty("title", info.get("sectionName").getAsString());
        info.addProperty("dbConfigId", 1);
        info.addProperty("start", "2026-12-01");
        info.addProperty("end", "2026-12-12");
        return info;
    }

    /** The same answer for a section the server gives no tabs, with the chart's data added. */
    private JsonObject untabbed(String sectionId, String member, String data) {
        JsonObject info = info(sectionId);
        info.remove("tabs");
        if (member != null) {
            info.add(member, com.google.gson.JsonParser.parseString(data));
        }
        return info;
    }

    /**
     * Holds one 正面 series with a single point whose x is a string of milliseconds and whose y is
     * 1.
     */
    private static final String TREND = "[{\"name\":\"正面\",\"data\":[{\"x\":\"1796313600000\",\"y\":1}]}]";

    /**
     * Each of pie, trend and word cloud gets a first answer with no tabs. A tap in each chart must
     * still open the common list, and in all three cases it carries extraTapId 1001.
     */
    @Test
    public void chartsWithoutTabsOpenTheListOfATap() throws Exception {
        JsonObject pie = untabbed("111", "series", "[{\"data\":[{\"name\":\"新浪微博\",\"y\":1}]}]");
        server.on("/client/section/pie/index.clientJson", r -> StubServer.ok(pie));
        View page = open("111");
        chart(page, null);
        assertEquals(1001, tapChart(page, "新浪微博=1").getIntExtra("extraTapId", 0));

        JsonObject trend = untabbed("109", "dataTrend", TREND);
        server.on("/client/section/trend/index.clientJson", r -> StubServer.ok(trend));
        page = open("109");
        chart(page, null);
        assertEquals(1001, tapChart(page, "2026-12-04=正面").getIntExtra("extraTapId", 0));

        // The word cloud's first answer holds no chart data, so it is built by untabbed with a
        // null member.
        server.on("/client/section/hotwordAnaly/index.clientJson", r -> StubServer.ok(untabbed("110", null, null)));
        page = open("110");
        chart(page, null);
        assertEquals(1001, tapChart(page, "拥堵=3").getIntExtra("extraTapId", 0));
    }

    @Test
    public void chartsWithoutTabsReloadAfterAFailedLoad() throws Exception {
        // calls counts every call on the trend route. Only the second call answers null.
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        JsonObject trend = untabbed("109", "dataTrend", TREND);
        // the trend's data (its second call) is not found once
        server.on("/client/section/trend/index.clientJson", r -> calls.incrementAndGet() == 2 ? null : StubServer.ok(trend));
        server.on("/client/section/bar/index.clientJson", r -> StubServer.ok(untabbed("106", null, null)));
        JsonObject bar = com.google.gson.JsonParser.parseString("{\"categories\":[\"新闻\"],\"series\":[{\"name\":\"正面\",\"data\":[1]}]}").getAsJsonObject();
        java.util.concurrent.atomic.AtomicInteger barCalls = new java.util.concurrent.atomic.AtomicInteger();
        // barCalls counts only the bar data route, whose first call answers null. The bar index
        // route always answers tab-less info.
        server.on("/client/section/bar/data.clientJson", r -> barCalls.incrementAndGet() == 1 ? null : StubServer.ok(bar));
        // Each page must first show reload after its failed data call, and one click must then
        // load and draw its chart.
        for (String sectionId : new String[]{"109", "106"}) {
            View page = open(sectionId);
            View reload = page.findViewById(R.id.reload);
            assertTrue(until(reload::isShown));
            reload.performClick();
            chart(page, null);
        }
    }

    /**
     * For each chart column, the first-answer route answers either an error result or an HTML
     * page. Both must end with the state text showing 暂无数据.
     */
    @Test
    public void chartColumnsShowNoDataForAnErrorAnswerOrAPage() throws Exception {
        String[][] columns = {{"111", "pie/index"}, {"103", "collectStat/index"}, {"109", "trend/index"},
                {"110", "hotwordAnaly/index"}, {"106", "bar/index"}};
        for (String[] column : columns) {
            for (Object answer : new Object[]{StubServer.result("500", null), "<html>服务器错误</html>"}) {
                // answer is a fresh variable on each pass, so the lambda returns this pass's
                // answer; open then builds a new activity for it.
                server.on("/client/section/" + column[1] + ".clientJson", r -> answer);
                TextView state = open(column[0]).findViewById(R.id.loding_text);
                assertTrue(column[0], until(() -> state.isShown() && state.getText().toString().equals("暂无数据")));
            }
        }
    }

    @Test
    public void chartDataAnsweredByAnErrorOrAPageShowsNoData() throws Exception {
        // The routes listed here are the ones that carry each chart's data, which for the word
        // cloud and the bar is a separate data route.
        String[][] charts = {{"111", "pie/index"}, {"109", "trend/index"}, {"110", "hotwordAnaly/data"}, {"106", "bar/data"}};
        for (String[] chart : charts) {
            for (Object answer : new Object[]{StubServer.result("500", null), "<html>服务器错误</html>"}) {
                JsonObject info = info(chart[0]);
                // Calls without a tabId parameter get the normal info, so only the tab's data call
                // sees the error or the HTML page.
                server.on("/client/section/" + chart[1] + ".clientJson", r -> r.param("tabId") == null ? StubServer.ok(info) : answer);
                View page = open(chart[0]);
                TextView state = page.findViewById(R.id.loding_text);
                assertTrue(chart[0], until(() -> state.isShown() && state.getText().toString().equals("暂无数据")));
                // The WebView must stay gone, so no empty chart is shown under the no-data text.
                assertEquals(chart[0], View.GONE, page.findViewById(R.id.chartshow_wb).getVisibility());
            }
        }
    }

    @Test
    public void wordCloudTabsShowAgainAfterARetriedLoad() throws Exception {
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        JsonObject words = com.google.gson.JsonParser.parseString("{\"resultData\":[{\"pageData\":[{\"key\":\"交通\",\"value\":4}]}]}").getAsJsonObject();
        // The first data call answers null, which puts the failed-load text on screen. Later calls
        // answer one word.
        server.on("/client/section/hotwordAnaly/data.clientJson", r -> calls.incrementAndGet() == 1 ? null : words);
        View page = open("110");
        TextView state = page.findViewById(R.id.loding_text);
        assertTrue(until(() -> state.isShown() && state.getText().toString().startsWith("网络加载失败")));
        // A click on the failed-load state text retries the load. After the chart draws, the tab
        // strip must be visible again.
        state.performClick();
        chart(page, null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_Scroll_horizontal).getVisibility());
    }

    @Test
    public void chartTabsAreBuiltOnceWhenAPageIsBuiltAgain() throws Exception {
        // Each pair is a section id and the id of that chart's tab strip, which holds 3 tabs after
        // the first load.
        int[][] columns = {{106, R.id.home_zhuzhuang_linear}, {111, R.id.home_bingzhuang_linear},
                {109, R.id.home_qushi_linear}, {110, R.id.home_reci_linear}};
        for (int[] column : columns) {
            ViewGroup first = open(String.valueOf(column[0])).findViewById(column[1]);
            assertTrue(until(() -> first.getChildCount() == 3));
            // the pager takes the page's view down and builds it again, as it does for a page far off
            android.support.v4.app.Fragment fragment = ((HomeFragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.fragment_home_viewpager)).getAdapter()).getItem(0);
            fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
            fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
            ViewGroup chips = fragment.getView().findViewById(column[1]);
            int selected = main.getResources().getColor(R.color.home_down_after);
            // After the rebuild, the strip must again hold 3 tabs, not twice that, with the first
            // tab's label in the selected color.
            assertTrue(column[0] + "", until(() -> chips.getChildCount() == 3
                    && ((TextView) ((ViewGroup) chips.getChildAt(0)).getChildAt(0)).getCurrentTextColor() == selected));
        }
    }

    /**
     * Call 1 fails. Reload makes call 2 (info, no tabId) and call 3 (an empty tab answer), which
     * shows 暂无数据. A click on that text makes calls 4 and 5 the same way. The pie strip must still
     * hold 3 chips afterwards.
     */
    @Test
    public void pieLoadedAgainFromItsStateTextBuildsItsChipsOnce() throws Exception {
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        JsonObject info = info("111");
        // the first load fails, and the first tab holds no data
        server.on("/client/section/pie/index.clientJson", r -> calls.incrementAndGet() == 1 ? null
                : r.param("tabId") == null ? StubServer.ok(info) : StubServer.ok(null));
        View page = open("111");
        TextView state = page.findViewById(R.id.loding_text);
        View reload = page.findViewById(R.id.reload);
        assertTrue(until(reload::isShown));
        reload.performClick();
        assertTrue(until(() -> calls.get() == 3 && state.getText().toString().equals("暂无数据")));
        state.performClick();
        assertTrue(until(() -> calls.get() == 5 && state.getText().toString().equals("暂无数据")));
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.home_bingzhuang_linear)).getChildCount());
    }

    @Test
    public void chartAnswersAfterLeavingTheHomeTabAreDropped() throws Exception {
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
        String[][] columns = {{"103", "collectStat/index"}, {"106", "bar/index"}, {"109", "trend/index"},
                {"110", "hotwordAnaly/index"}, {"111", "pie/index"}};
        JsonArray ids = new JsonArray();
        for (String[] column : columns) {
            // Section 103's first answer is the stat itself. The others get the info built from
            // their sections.
            JsonObject answer = column[0].equals("103") ? com.google.gson.JsonParser.parseString(
                    "{\"dbConfigId\":1,\"categories\":[\"新闻\"],\"series\":[{\"name\":\"今日\",\"data\":[1]}]}").getAsJsonObject() : info(column[0]);
            // each first answer comes once the user has left
            server.on("/client/section/" + column[1] + ".clientJson", r -> {
                try {
                    // The wait is capped at 10 seconds, so a route cannot block forever if the
                    // latch is never released.
                    left.await(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the route still answers, so answered
                    // still counts the call.
                    Thread.currentThread().interrupt();
                }
                answered.incrementAndGet();
                return StubServer.ok(answer);
            });
            ids.add(column[0]);
        }
        loginAs("zhangwei");
        server.data.getAsJsonObject("subscriptions").add("1", ids);
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = home.get().findViewById(R.id.fragment_home_viewpager);
        // Index 4 is the last of the five columns, so every page has made its view before the
        // activity is torn down.
        assertTrue(until(() -> pager.getAdapter() != null && ((HomeFragmentPagerAdapter) pager.getAdapter()).getItem(4).getView() != null));
        home.pause().stop().destroy();
        left.countDown();
        // The five late answers are all counted before the looper is idled. The test passes if
        // handling them after destroy throws nothing.
        assertTrue(until(() -> answered.get() == 5));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void collectStatLoadedTwiceShowsItsHeadersOnce() throws Exception {
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        JsonObject stat = com.google.gson.JsonParser.parseString(
                "{\"dbConfigId\":1,\"categories\":[\"新闻\",\"微博\"],\"series\":[{\"name\":\"今日\",\"data\":[1,2]}]}").getAsJsonObject();
        // Call 1 fails. Two quick taps on the state text make calls 2 and 3, and both return the
        // stat with two categories and one series.
        server.on("/client/section/collectStat/index.clientJson", r -> calls.incrementAndGet() == 1 ? null : StubServer.ok(stat));
        View page = open("103");
        TextView state = page.findViewById(R.id.loding_text);
        assertTrue(until(() -> state.getText().toString().startsWith("网络加载失败")));
        // the user taps the state text, and again while it loads
        state.performClick();
        state.performClick();
        // Waiting for the third call ensures both retries were answered before the header rows are
        // counted.
        assertTrue(until(() -> calls.get() == 3));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The left header column must hold 3 children and the right top 1, the same counts as
        // after a single load, so the second answer does not add headers again.
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.left_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.right_top_layout)).getChildCount());
    }
}
