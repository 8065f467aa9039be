/*
 * Robolectric tests for message search and for the detail screen of a single message, run against
 * the stub server. search presses the search form's 确定 button and builds the results activity from
 * the intent that click started. It then waits for the results list and unwraps its
 * HeaderViewListAdapter, so counts and positions refer to data rows only. title inflates one row
 * and reads one of its text views. The detail tests open MassageInformetionActivity with an "id"
 * extra and check its header, its article list and the extras it passes on.
 */
package com.elnevo.syyq.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.message.fragment.MassageInformetionActivity;
import com.elnevo.syyq.message.fragment.Message_Search_Activity;
import com.elnevo.syyq.message.fragment.Message_Search_info_Activity;
import com.elnevo.syyq.server.StubServer;
import com.elnevo.syyq.tool.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MessageSearchTest extends ServerTest {

    /** The rows the search screen's 确定 leads to, once the answer came. */
    private ListAdapter search(Message_Search_Activity form) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each click here feeds exactly
        // one results activity.
        form.findViewById(R.id.header_2_right_title).performClick();
        Message_Search_info_Activity found = Robolectric.buildActivity(Message_Search_info_Activity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) found.findViewById(R.id.fragment_message_serch_listview)).getRefreshableView();
        assertTrue(until(() -> list.getAdapter() != null));
        // The pull-to-refresh list wraps its adapter with header views, so the wrapped adapter is
        // what holds only the result rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private String title(ListAdapter rows, int row, int id) {
        // Passing null for both convertView and parent makes the adapter inflate a fresh row for
        // each call.
        return ((TextView) rows.getView(row, null, null).findViewById(id)).getText().toString();
    }

    @Test
    public void searchFromTheMessagesTabShowsTheMatchingMessages() throws Exception {
        // The form is reached the way a user reaches it: the messages tab, then the search button,
        // then the form from the intent that button started.
        loginAs("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        main.findViewById(R.id.main_search).performClick();
        Message_Search_Activity form = Robolectric.buildActivity(Message_Search_Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.xiaoxi_search_edit)).setText("舆情日报");
        ListAdapter rows = search(form);
        // Searching "舆情日报" gives two rows, newest first.
        assertEquals(2, rows.getCount());
        assertEquals("12月12日舆情日报：小学招生政策公布", title(rows, 0, R.id.fragment_message_xitong_fragment_listview_item_title));
        // The form's own report_search_listview holds one entry after the search.
        assertEquals(1, ((ListView) form.findViewById(R.id.report_search_listview)).getAdapter().getCount());
    }

    @Test
    public void myPushesAreOnlyTheMessagesISent() throws Exception {
        loginAs("zhangwei");
        Message_Search_Activity form = Robolectric.buildActivity(Message_Search_Activity.class).setup().get();
        // The first-name field opens a dialog. Its content view's first child holds the option
        // list as its own first child.
        form.findViewById(R.id.xiaoxi_search_first_name_relative).performClick();
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) picker.getChildAt(0)).performItemClick(null, 2, 2);
        assertEquals("我的推送", ((TextView) form.findViewById(R.id.xiaoxi_search_first_name)).getText().toString());
        ListAdapter rows = search(form);
        // With that selection the search returns one row, laid out with the "my" item layout, so
        // its title is read by that layout's id.
        assertEquals(1, rows.getCount());
        assertEquals("公交线路调整信息转阅", title(rows, 0, R.id.fragment_message_my_fragment_listview_item_title));
    }

    @Test
    public void systemMessageShowsItsArticles() throws Exception {
        loginAs("zhangwei");
        MassageInformetionActivity message = Robolectric.buildActivity(MassageInformetionActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        TextView count = message.findViewById(R.id.massage_num);
        // The count view becomes visible only once the message has loaded.
        assertTrue(until(() -> count.getVisibility() == View.VISIBLE));
        assertEquals("预警消息：3条", count.getText().toString());
        assertEquals("12月6日舆情日报：交通话题关注度上升", ((TextView) message.findViewById(R.id.massage_source_name)).getText().toString());
        ListView articles = message.findViewById(R.id.fragment_message_xitong_fragment_listview);
        // Clicking the first article starts the article screen with the address built from the
        // stub server's URL and the article's id.
        articles.performItemClick(null, 0, 0);
        Intent article = shadowOf(message).getNextStartedActivity();
        assertEquals(server.url() + "/article/a1", article.getStringExtra("articleUrlName"));
        assertEquals("地铁三号线延误", article.getStringExtra("irUrlTitle"));
        assertEquals("a1", article.getStringExtra("rid"));
        // getBooleanExtra defaults to false here, so true can only come from the intent.
        assertTrue(article.getBooleanExtra("favorite", false));
    }

    @Test
    public void pushedMessageShowsItsTimeAndSource() throws Exception {
        loginAs("zhangwei");
        // Message "6" is pushed by a user, so the screen shows the sender's name and a send time.
        MassageInformetionActivity message = Robolectric.buildActivity(MassageInformetionActivity.class,
                new Intent().putExtra("id", "6")).setup().get();
        TextView source = message.findViewById(R.id.massage_publish_source);
        // The wait is on the source text, because it stays empty until the detail answer arrives.
        assertTrue(until(() -> source.getText().length() > 0));
        assertEquals("2026-12-09 13:00:00", ((TextView) message.findViewById(R.id.massage_source_time)).getText().toString());
        assertEquals("刘洋", source.getText().toString());
    }

    @Test
    public void anErrorAnswerOffersReload() throws Exception {
        // A "401" answer with null data on the system detail endpoint makes the screen show its
        // reload panel.
        server.on(Tools.message_system_detail_list, request -> StubServer.result("401", null));
        loginAs("zhangwei");
        MassageInformetionActivity message = Robolectric.buildActivity(MassageInformetionActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        assertTrue(until(() -> message.findViewById(R.id.reload).getVisibility() == View.VISIBLE));
    }
}
