/*
 * Robolectric tests for the messages tab of MainActivity, run against the stub server. openTab
 * logs in, builds MainActivity into the shared controller field and opens the tab. page, list,
 * rows, firstRow and tabs all read through that field, so a test must set controller before using
 * them. page finds a page of the tab's ViewPager by its fragment tag, and rows unwraps the header
 * adapter so positions and counts cover data rows only. message reads a message's stored entry,
 * such as its "read" list, straight from server.data. Several tests break the server URL or pause
 * and resume the activity to check reloads.
 */
package com.elnevo.syyq.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.MessageFragment;
import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.message.fragment.MassageDuBanInformetionActivity;
import com.elnevo.syyq.message.fragment.MassageInformetionActivity;
import com.elnevo.syyq.message.fragment.MessageMyPushListFragment;
import com.elnevo.syyq.server.StubServer;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageTabTest extends ServerTest {

    /**
     * Written by openTab, or directly by the test that adds its own fragment, and read by every
     * helper below.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity openTab(String user) throws InterruptedException {
        loginAs(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_tab_message).performClick();
        // Waits until page 0 has both a fragment and an inflated view.
        assertTrue(until(() -> page(0) != null));
        return controller.get();
    }

    /** The page of the messages tab at this position, once its view exists. */
    private Fragment page(int position) {
        // Only the first MessageFragment found is searched. The result is null when there is none,
        // when the page fragment does not exist yet, or when its view is not inflated, so until
        // can keep polling.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageFragment) {
                Fragment page = tab.getChildFragmentManager().findFragmentByTag(
                        "android:switcher:" + R.id.calendar_fangyuan_detail_viewPager + ":" + position);
                return page == null || page.getView() == null ? null : page;
            }
        }
        return null;
    }

    private ListView list(int position) {
        // Every page uses the same id for its list, so one lookup serves all positions.
        return ((PullToRefreshListView) page(position).getView()
                .findViewById(R.id.fragment_message_xitong_other_me_fragment_listview)).getRefreshableView();
    }

    private ListAdapter rows(int position) {
        ListAdapter adapter = list(position).getAdapter();
        // null while the page has no adapter yet. Otherwise the wrapped adapter is returned
        // without the header views.
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /** Waits for the rows of a page and returns the text of view id in row 0. */
    private String firstRow(int position, int id) throws InterruptedException {
        assertTrue(until(() -> rows(position) != null && rows(position).getCount() > 0));
        // Row 0 is inflated fresh, with the page's list as its parent.
        return ((TextView) rows(position).getView(0, null, list(position)).findViewById(id)).getText().toString();
    }

    private String tabs() {
        // The sliding tab's first child holds one TextView per tab. The titles are joined by
        // single spaces, and trim drops the final one, giving for example "系统消息 我的推送".
        ViewGroup strip = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.calendar_fangyuan_detail_sliding_tab)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    private JsonObject message(String id) {
        return StubServer.find(server.data.getAsJsonArray("messages"), "id", id);
    }

    @Test
    public void openingASystemMessageMarksItReadAndTheCountDrops() throws Exception {
        MainActivity main = openTab("zhangwei");
        TextView badge = main.findViewById(R.id.main_message_count);
        // unread: system messages 1, 3, 5, the pushed message 6 and task 101
        assertTrue(until(() -> "5".equals(badge.getText().toString())));
        // The newest system message is row 0, and its yuandian indicator is visible because it is
        // still unread.
        assertEquals("12月12日舆情日报：小学招生政策公布", firstRow(0, R.id.fragment_message_xitong_fragment_listview_item_title));
        assertEquals(View.VISIBLE, rows(0).getView(0, null, list(0))
                .findViewById(R.id.fragment_message_xitong_fragment_listview_item_yuandian).getVisibility());
        list(0).performItemClick(null, 1, 0);
        // The detail screen's start is waited for before the test reads it.
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MassageInformetionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        // Opening the message adds user "1" to that message's "read" list on the stub server.
        assertTrue(message("5").getAsJsonArray("read").contains(new JsonPrimitive("1")));
        assertTrue(until(() -> "4".equals(badge.getText().toString())));
    }

    @Test
    public void receiverSeesTheTasksByState() throws Exception {
        MainActivity main = openTab("zhangwei");
        // zhangwei receives tasks, so the tab shows five pages. Pages 1 to 4 are checked in turn.
        assertEquals("系统消息 我的舆情 不需处置 处置中 处置完毕", tabs());
        assertEquals("地铁三号线延误", firstRow(1, R.id.fragment_message_other_fragment_listview_item_title));
        assertEquals("未处理", firstRow(1, R.id.duban_class));
        assertEquals("学区划分引发讨论", firstRow(2, R.id.fragment_message_other_fragment_listview_item_title));
        assertEquals("处置中", firstRow(3, R.id.duban_class));
        assertEquals("处置完毕", firstRow(4, R.id.duban_class));
        // An item on page 3 opens the task detail screen for task 103 as a receiver, with type
        // "duban".
        list(3).performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MassageDuBanInformetionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("id"));
        assertEquals("duban", next.getStringExtra("type"));
    }

    @Test
    public void senderSeesTheTasksSent() throws Exception {
        MainActivity main = openTab("liuyang");
        // liuyang only sends, so there are just two pages. Page 1 lists all five sent tasks, and
        // its items open with type "tuisong".
        assertEquals("系统消息 我的推送", tabs());
        assertEquals("学区划分引发讨论", firstRow(1, R.id.fragment_message_other_fragment_listview_item_title));
        assertEquals(5, rows(1).getCount());
        list(1).performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("102", next.getStringExtra("id"));
        assertEquals("tuisong", next.getStringExtra("type"));
    }

    @Test
    public void emptyListAndFailedLoad() throws Exception {
        openTab("chenjing");
        // chenjing has nothing on page 2, so loding_text shows "暂无数据".
        assertTrue(until(() -> "暂无数据".equals(((TextView) page(2).getView().findViewById(R.id.loding_text)).getText().toString())));
        // the server goes away: the reload panel shows, and reload reruns the same list
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        controller.pause().resume();
        assertTrue(until(() -> page(0) != null && page(0).getView().findViewById(R.id.reload).getVisibility() == View.VISIBLE));
        // The URL is restored before the click, otherwise the retry would fail too. The first row
        // then proves the same system list was loaded.
        MyApplication.BondingUrl = server.url();
        page(0).getView().findViewById(R.id.reload).performClick();
        assertEquals("12月12日舆情日报：小学招生政策公布", firstRow(0, R.id.fragment_message_xitong_fragment_listview_item_title));
    }

    @Test
    public void returningReloadsTheFirstPageOnce() throws Exception {
        openTab("zhangwei");
        firstRow(0, R.id.fragment_message_xitong_fragment_listview_item_title);
        // After the first load, page 0 holds four rows.
        assertEquals(4, rows(0).getCount());
        controller.pause().resume();
        assertTrue(until(() -> page(0) != null && page(0).getView()
                .findViewById(R.id.fragment_message_xitong_other_me_fragment_listview).getVisibility() == View.VISIBLE));
        // After pause and resume the count is still four rather than eight, so the reload replaced
        // the rows instead of adding to them.
        assertEquals(4, rows(0).getCount());
    }

    @Test
    public void theTabStripComesBackWithTheClasses() throws Exception {
        openTab("zhangwei");
        // page(0)'s parent fragment is the tab itself, whose isShowClass field decides, on
        // changeUser, whether the tab strip is shown.
        MessageFragment tab = (MessageFragment) page(0).getParentFragment();
        View strip = controller.get().findViewById(R.id.calendar_fangyuan_detail_sliding_tab);
        tab.isShowClass = false;
        tab.changeUser();
        assertEquals(View.GONE, strip.getVisibility());
        tab.isShowClass = true;
        tab.changeUser();
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void leavingBeforeTheReadMarkIsAnsweredDoesNotCrash() throws Exception {
        openTab("zhangwei");
        firstRow(0, R.id.fragment_message_xitong_fragment_listview_item_title);
        list(0).performItemClick(null, 1, 0);
        // The activity is destroyed while the read mark for message 5 is still being sent.
        controller.pause().stop().destroy();
        // The test waits until the server has recorded the read mark.
        assertTrue(until(() -> message("5").getAsJsonArray("read").contains(new JsonPrimitive("1"))));
        long answered = System.currentTimeMillis() + 500;
        // The result of until is ignored here. The call only lets half a second pass, so the late
        // answer arrives after the destroy. The test passes if nothing throws.
        until(() -> System.currentTimeMillis() > answered);
    }

    @Test
    public void anErrorAnswerShowsNoRows() throws Exception {
        // A "401" answer with null data on the receive list endpoint leaves page 1 showing "暂无数据".
        server.on(Tools.receiveList_send_list, request -> StubServer.result("401", null));
        openTab("zhangwei");
        assertTrue(until(() -> page(1) != null && "暂无数据".equals(((TextView) page(1).getView().findViewById(R.id.loding_text)).getText().toString())));
    }

    @Test
    public void theListWithItsOwnBarReloadsTheShownTabFromPageOne() throws Exception {
        loginAs("liuyang");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MessageMyPushListFragment mine = new MessageMyPushListFragment();
        // commitNow adds the fragment at once, so its view can be looked up on the next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        PullToRefreshListView pull = mine.getView().findViewById(R.id.fragment_message_xitong_other_me_fragment_listview);
        ListView list = pull.getRefreshableView();
        // As liuyang, the fragment first shows three system messages.
        assertTrue(until(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3));
        // a new system message arrives while the user is away: back on the screen, page 1 shows it
        JsonObject arrived = message("5").deepCopy();
        // The copy gets a new id and a later send time, and it is added to the server's messages
        // while the activity is paused.
        arrived.addProperty("id", "9");
        arrived.addProperty("sendTime", "2026-12-13 08:00:00");
        server.data.getAsJsonArray("messages").add(arrived);
        controller.pause().resume();
        assertTrue(until(() -> pull.getVisibility() == View.VISIBLE));
        // Resuming reloads page 1, which now holds four rows.
        assertEquals(4, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // 我的推送 fails to load; reload brings the pushed messages, not a task list
        MyApplication.BondingUrl = "http://127.0.0.1:1";
        // Clicking the mytuisong bar switches the fragment to the pushed messages, and that load
        // fails against the broken URL.
        mine.getView().findViewById(R.id.fragment_message_mytuisong_relative).performClick();
        assertTrue(until(() -> mine.getView().findViewById(R.id.reload).getVisibility() == View.VISIBLE));
        MyApplication.BondingUrl = server.url();
        mine.getView().findViewById(R.id.reload).performClick();
        assertTrue(until(() -> pull.getVisibility() == View.VISIBLE));
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // After reload the list holds the two pushed messages, laid out with the other-fragment
        // item layout, so the title is read by that layout's id.
        assertEquals(2, rows.getCount());
        assertEquals("请关注早高峰主干道拥堵相关舆情", ((TextView) rows.getView(0, null, list)
                .findViewById(R.id.fragment_message_other_fragment_listview_item_title)).getText().toString());
    }
}
