/*
 * Runs MainActivity's topics tab and the topic search screens under Robolectric against the stub
 * server that ServerTest supplies. Each test logs in as zhangwei first, then checks row counts,
 * row texts, the extras of the activities started, and the reload and no-data panels. Loads finish
 * later, so states are awaited with until() inside assertTrue, and a condition that never holds
 * fails the test. rows() and topics() tolerate views that are not there yet, so they can be polled
 * from the moment the activity is built.
 */
package com.elnevo.syyq.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.TopicFragment;
import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** The topics tab: the topic list with its paging and selection, topic search, and a failed load. */
public class TopicListTest extends ServerTest {

    /** The text of a view of row i as the list's adapter draws it. */
    static String row(ListView list, int i, int id) {
        // Asks the adapter for a fresh view of position i with no convertView, so it reads what
        // the adapter would draw even for a row not laid out on screen; an id that is missing or
        // not a TextView throws.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    private MainActivity topicTab() {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_topic).performClick();
        return main;
    }

    /** The topics tab's view (the home tab beside it has a loading panel too). */
    private static View topics(MainActivity main) {
        // Matches by fragment type rather than view id, so only the topic fragment's own panel
        // views are searched.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopicFragment) {
                return fragment.getView();
            }
        }
        // Null until the TopicFragment is added, which is why the reload test checks for null
        // before reaching into the result.
        return null;
    }

    private static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.fragment_topic_listview);
        // Gives 0 rather than throwing while the list or its adapter is absent, so it can be
        // polled before the first page arrives.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void topicListLoadsPagesAndATapSelectsATopic() throws Exception {
        loginAs("zhangwei");
        MainActivity main = topicTab();
        // Five rows mark the first page as loaded.
        assertTrue(until(() -> rows(main) == 5));
        ListView list = main.findViewById(R.id.fragment_topic_listview);
        assertEquals("江城民生舆情", row(list, 0, R.id.fragment_topic_left_listview_item_name));
        // The first topic starts out selected, with its xuanzhong marker visible.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.fragment_topic_left_listview_item_xuanzhong).getVisibility());
        // A pull with true appends the next page: the list grows from 5 to 9 rows, so this page
        // adds 4, and index 8 is the last topic.
        pull(main.findViewById(R.id.topic_all_fragment_scrllview), true);
        assertTrue(until(() -> rows(main) == 9));
        assertEquals("台风防御", row(list, 8, R.id.fragment_topic_left_listview_item_name));

        // Selecting position 2 moves the selection off row 0, whose marker becomes GONE.
        list.performItemClick(null, 2, 2);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.fragment_topic_left_listview_item_xuanzhong).getVisibility());
        // The buttons act on the selected topic: extraEventId 203 is the topic at position 2, and
        // zongti passes dbConfigId as an int.
        main.findViewById(R.id.fragment_topic_zongti).performClick();
        Intent zongTi = shadowOf(main).getNextStartedActivity();
        assertEquals(Topic_ZongTi_Activity.class.getName(), zongTi.getComponent().getClassName());
        assertEquals("203", zongTi.getStringExtra("extraEventId"));
        assertEquals(1, zongTi.getIntExtra("dbConfigId", 0));
        assertEquals("2026-12-01 00:00:00", zongTi.getStringExtra("start"));
        // Unlike zongti, xinxi passes dbConfigId as the String "1", together with tag 0.
        main.findViewById(R.id.fragment_topic_xinxi).performClick();
        Intent xinXi = shadowOf(main).getNextStartedActivity();
        assertEquals(Topic_XinXi_Activity.class.getName(), xinXi.getComponent().getClassName());
        assertEquals("1", xinXi.getStringExtra("dbConfigId"));
        assertEquals(0, xinXi.getIntExtra("tag", -1));

        // a pull down starts again from the first page
        pull(main.findViewById(R.id.topic_all_fragment_scrllview), false);
        assertTrue(until(() -> rows(main) == 5));
    }

    @Test
    public void topicSearchKeepsItsHistoryAndShowsTheMatchingTopics() throws Exception {
        loginAs("zhangwei");
        MainActivity main = topicTab();
        main.findViewById(R.id.main_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Topic_Search_Activity.class.getName(), open.getComponent().getClassName());

        Topic_Search_Activity search = Robolectric.buildActivity(Topic_Search_Activity.class, open).setup().get();
        EditText box = search.findViewById(R.id.report_search_edit);
        // Text made only of spaces counts as empty: a toast asks for a keyword and no activity
        // starts.
        box.setText("  ");
        search.findViewById(R.id.header_2_right_title).performClick();
        assertEquals("请输入搜索关键词…", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // Six searches against a history that keeps five: 一 is pushed out, leaving 二 through 交通.
        for (String name : new String[]{"一", "二", "三", "四", "五", "交通"}) {
            box.setText(name);
            search.findViewById(R.id.header_2_right_title).performClick();
        }
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(Topic_Search_list_Activity.class.getName(), found.getComponent().getClassName());
        assertEquals("交通", found.getStringExtra("eventName"));

        // the newest five stay, oldest first, and a tap on one fills the box
        Topic_Search_Activity again = Robolectric.buildActivity(Topic_Search_Activity.class).setup().get();
        ListView history = again.findViewById(R.id.report_search_listview);
        assertEquals(5, history.getAdapter().getCount());
        // Oldest first: row 0 is 二, the second search, because 一 was dropped.
        assertEquals("二", row(history, 0, R.id.home_search_lishi_item_text));
        assertEquals("交通", row(history, 4, R.id.home_search_lishi_item_text));
        history.performItemClick(null, 4, 4);
        assertEquals("交通", ((EditText) again.findViewById(R.id.report_search_edit)).getText().toString());

        Topic_Search_list_Activity results = Robolectric.buildActivity(Topic_Search_list_Activity.class, found).setup().get();
        // search_info_ll becoming visible marks the matching topics as shown.
        assertTrue(until(() -> results.findViewById(R.id.search_info_ll).getVisibility() == View.VISIBLE));
        ListView list = results.findViewById(R.id.fragment_topic_listview);
        // Only one stub topic matches 交通; its id, 202, shows up again in the sheshi extras below.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("城市交通拥堵", row(list, 0, R.id.fragment_topic_left_listview_item_name));
        // Like xinxi, sheshi passes dbConfigId as a String.
        results.findViewById(R.id.fragment_topic_sheshi).performClick();
        Intent sheShi = shadowOf(results).getNextStartedActivity();
        assertEquals(Topic_SheShi_Activity.class.getName(), sheShi.getComponent().getClassName());
        assertEquals("202", sheShi.getStringExtra("extraEventId"));
        assertEquals("1", sheShi.getStringExtra("dbConfigId"));

        // A keyword that matches no topic shows no_query and leaves search_info_ll hidden.
        Topic_Search_list_Activity none = Robolectric.buildActivity(Topic_Search_list_Activity.class,
                new Intent().putExtra("eventName", "地震")).setup().get();
        assertTrue(until(() -> none.findViewById(R.id.no_query).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, none.findViewById(R.id.search_info_ll).getVisibility());
    }

    @Test
    public void topicSearchShowsEveryMatch() throws Exception {
        loginAs("zhangwei");
        // Copies topics[1], the 交通 topic, six times with ids 301 to 306; server.data is changed
        // before the screen is built, so the search sees seven matches.
        JsonArray topics = server.data.getAsJsonArray("topics");
        for (int i = 1; i <= 6; i++) {
            JsonObject topic = topics.get(1).getAsJsonObject().deepCopy();
            topic.addProperty("id", "30" + i);
            topics.add(topic);
        }
        Topic_Search_list_Activity results = Robolectric.buildActivity(Topic_Search_list_Activity.class,
                new Intent().putExtra("eventName", "交通")).setup().get();
        assertTrue(until(() -> results.findViewById(R.id.search_info_ll).getVisibility() == View.VISIBLE));
        // Seven rows are the original match plus the six copies, so every match is listed.
        assertEquals(7, ((ListView) results.findViewById(R.id.fragment_topic_listview)).getAdapter().getCount());
    }

    @Test
    public void aFailedLoadShowsTheReloadPanel() throws Exception {
        loginAs("zhangwei");
        // Points the app at port 1 on the local host, where the load is expected to fail and show
        // the reload panel.
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        MainActivity main = topicTab();
        assertTrue(until(() -> topics(main) != null && topics(main).findViewById(R.id.reload).getVisibility() == View.VISIBLE));
        TextView reload = topics(main).findViewById(R.id.reload);
        // The failure text is read from the topic fragment's own loding_text.
        assertEquals("网络加载失败，请检测网络", ((TextView) topics(main).findViewById(R.id.loding_text)).getText().toString());
        // The stub server's url is restored before the click, so the retry loads five rows and
        // hides the reload panel.
        MyApplication.BondingUrl = server.url();
        reload.performClick();
        assertTrue(until(() -> rows(main) == 5));
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void theButtonsWaitForAPullDownsPageAndAnErrorReplyShowsNoData() throws Exception {
        loginAs("zhangwei");
        MainActivity main = topicTab();
        assertTrue(until(() -> rows(main) == 5));
        pull(main.findViewById(R.id.topic_all_fragment_scrllview), false);
        // Clicked right after a pull down, zongti starts nothing: the buttons wait until the
        // refreshed first page arrives, after which there are again five rows.
        main.findViewById(R.id.fragment_topic_zongti).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(until(() -> rows(main) == 5));

        // an answer without a result list (here a lapsed login) shows 暂无数据
        server.on("/client/event/search.clientJson", r -> StubServer.result("401", null));
        pull(main.findViewById(R.id.topic_all_fragment_scrllview), false);
        TextView text = topics(main).findViewById(R.id.loding_text);
        // The 暂无数据 text replaces the loading text in the topic fragment once the error reply is
        // handled.
        assertTrue(until(() -> text.getText().toString().equals("暂无数据")));
    }
}
