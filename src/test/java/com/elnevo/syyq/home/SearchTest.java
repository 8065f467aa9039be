/*
 * Tests the search form (HomeSearchActivity) and its results screen against the in-process
 * StubServer. The tests cover choosing a section and a time range in the picker dialogs, the
 * keyword history, a section without tabs, error replies and paging past the last page. pick finds
 * the columns of the latest dialog by walking its views for ListViews in layout order, taps
 * entries that match the given values and presses 确定 if the dialog has one. So the column order of
 * each picker decides which value lands where, and a picker has to be opened just before pick is
 * called.
 */
package com.elnevo.syyq.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.empty.User_Lishi;
import com.elnevo.syyq.empty.home_search.Home_Search_Nothing_Fragment_Bean;
import com.elnevo.syyq.server.StubServer;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchTest extends ServerTest {

    /**
     * Depth-first walk that collects ListViews in child order; it does not look inside a ListView,
     * so nested lists are never collected.
     */
    private static void lists(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps the given value in each column of the picker just shown, then its 确定 if it has one. */
    private static void pick(String... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<ListView> columns = new ArrayList<>();
        lists(dialog.getWindow().getDecorView(), columns);
        // Values map to columns by index, so passing more values than there are columns throws
        // from columns.get.
        for (int c = 0; c < values.length; c++) {
            ListView column = columns.get(c);
            for (int i = 0; i < column.getCount(); i++) {
                // Every row equal to the value is clicked, so a repeated value would be tapped
                // more than once, and a value with no match leaves that column as it was. For
                // example, pick("2026", "12", "05", "00", "00") taps year, month, day, hour and
                // minute in columns 0 to 4.
                if (column.getItemAtPosition(i).equals(values[c])) {
                    column.performItemClick(null, i, i);
                }
            }
        }
        ArrayList<View> buttons = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        // When the dialog has no 确定 text, nothing more is clicked.
        if (!buttons.isEmpty()) {
            buttons.get(0).performClick();
        }
    }

    private HomeSearchActivity form() throws Exception {
        HomeSearchActivity form = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        // The section row is clicked again and again until a dialog other than the earlier latest
        // one appears, which shows the section list has loaded.
        assertTrue(until(() -> {
            form.findViewById(R.id.home_search_first_name_relative).performClick();
            return ShadowDialog.getLatestDialog() != before;
        }));
        // That probe dialog is closed so each test starts with the form alone on screen.
        ShadowDialog.getLatestDialog().dismiss();
        return form;
    }

    private static ListAdapter rows(Home_Search_Nothing_Activity result) {
        ListAdapter adapter = ((PullToRefreshListView) result.findViewById(R.id.home_search_nothing_fragment_listview)).getRefreshableView().getAdapter();
        // Returns null until the results fragment has set an adapter, which the tests use as the
        // sign that the first answer has arrived.
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    @Test
    public void searchByKeywordColumnAndTimeShowsTheHits() throws Exception {
        loginAs("zhangwei");
        HomeSearchActivity form = form();
        ((EditText) form.findViewById(R.id.home_search_edit)).setText("地铁");
        form.findViewById(R.id.home_search_first_name_relative).performClick();
        // Choosing a section fills the second-level name, expected here to be 交通.
        pick("信息监测");
        assertEquals("交通", ((TextView) form.findViewById(R.id.home_search_second_name)).getText().toString());
        form.findViewById(R.id.home_search_start_time_relative).performClick();
        // Start and end are picked as year, month, day, hour and minute, and the start shows on
        // the form as 2026.12.05 00:00.
        pick("2026", "12", "05", "00", "00");
        form.findViewById(R.id.home_search_end_time_relative).performClick();
        pick("2026", "12", "12", "23", "59");
        assertEquals("2026.12.05 00:00", ((TextView) form.findViewById(R.id.home_search_start_time)).getText().toString());
        form.header_2_right_title.performClick();
        Intent search = shadowOf(form).getNextStartedActivity();
        Home_Search_Nothing_Activity result = Robolectric.buildActivity(Home_Search_Nothing_Activity.class, search).setup().get();
        assertTrue(until(() -> rows(result) != null));
        StringBuilder hits = new StringBuilder();
        for (int i = 0; i < rows(result).getCount(); i++) {
            hits.append(((Home_Search_Nothing_Fragment_Bean.DataList) rows(result).getItem(i)).rid).append(' ');
        }
        // The hits are compared in the order the adapter holds them, not sorted.
        assertEquals("a2 a4 a6 a1 ", hits.toString());
    }

    @Test
    public void startTimePickerOpensOnTheCurrentMonth() throws Exception {
        loginAs("zhangwei");
        HomeSearchActivity form = form();
        form.findViewById(R.id.home_search_start_time_relative).performClick();
        List<ListView> columns = new ArrayList<>();
        lists(ShadowDialog.getLatestDialog().getWindow().getDecorView(), columns);
        // Column 1 is the month column; its checked position is zero-based like Calendar.MONTH, so
        // in December it is 11.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), columns.get(1).getCheckedItemPosition());
    }

    @Test
    public void historyKeepsTheNewestFiveNewestFirstAndClears() throws Exception {
        loginAs("zhangwei");
        HomeSearchActivity form = form();
        // Six searches with distinct keywords; the history keeps the newest five, newest first, so
        // k1 drops out.
        for (String keyword : new String[]{"k1", "k2", "k3", "k4", "k5", "k6"}) {
            ((EditText) form.findViewById(R.id.home_search_edit)).setText(keyword);
            form.header_2_right_title.performClick();
        }
        // A freshly built form reads the stored history, which shows it is kept across screens.
        ListView history = Robolectric.buildActivity(HomeSearchActivity.class).setup().get().findViewById(R.id.home_search_listview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < history.getCount(); i++) {
            shown.append(((User_Lishi) history.getItemAtPosition(i)).getJilu());
        }
        assertEquals("k6k5k4k3k2", shown.toString());
        form.findViewById(R.id.home_search_clearlistview).performClick();
        assertEquals(0, ((ListView) form.findViewById(R.id.home_search_listview)).getCount());
        // After clearing, both the current form and a newly built one show an empty history.
        assertEquals(0, Robolectric.buildActivity(HomeSearchActivity.class).setup().get()
                .<ListView>findViewById(R.id.home_search_listview).getCount());
    }

    @Test
    public void searchWithNoHitShowsNoData() throws Exception {
        loginAs("zhangwei");
        // The results screen is opened directly with the extras the form would send, so no picker
        // is involved.
        Intent search = new Intent().putExtra("keyword", "台风").putExtra("timetype", "all").putExtra("field", "full")
                .putExtra("set_paichong", "1").putExtra("set_paixu", "d");
        Home_Search_Nothing_Activity result = Robolectric.buildActivity(Home_Search_Nothing_Activity.class, search).setup().get();
        TextView text = result.findViewById(R.id.loding_text);
        assertTrue(until(() -> text.getText().toString().equals("暂无数据")));
    }

    @Test
    public void sectionWithoutTabsSearchesThatSection() throws Exception {
        loginAs("zhangwei");
        // Giving section 104 an empty tabs array makes the form show 无二级栏目 and send the section id
        // and type itself.
        StubServer.find(server.data.getAsJsonArray("sections"), "sectionId", "104").add("tabs", new JsonArray());
        HomeSearchActivity form = form();
        form.findViewById(R.id.home_search_first_name_relative).performClick();
        pick("微博信息");
        assertEquals("无二级栏目", ((TextView) form.findViewById(R.id.home_search_second_name)).getText().toString());
        form.header_2_right_title.performClick();
        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals("104", search.getStringExtra("sectionId"));
        assertEquals("weiboInfo", search.getStringExtra("sectionType"));
    }

    @Test
    public void errorRepliesLeaveTheFormOpenAndShowNoHits() throws Exception {
        loginAs("zhangwei");
        server.on(Tools.home_search_name, r -> StubServer.result("500", null));
        server.on(Tools.home_search_public_url, r -> StubServer.result("500", null));
        HomeSearchActivity form = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        // home_search_name is private; once it is non-null the 500 answer to the section request
        // has been handled.
        Field names = HomeSearchActivity.class.getDeclaredField("home_search_name");
        names.setAccessible(true);
        assertTrue(until(() -> {
            try {
                return names.get(form) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        // Searching after the error still starts the results screen, which must then show 暂无数据.
        form.header_2_right_title.performClick();
        Home_Search_Nothing_Activity result = Robolectric.buildActivity(Home_Search_Nothing_Activity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        TextView text = result.findViewById(R.id.loding_text);
        assertTrue(until(() -> text.getText().toString().equals("暂无数据")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void resultsKeepTheirRowsPastTheLastPage() throws Exception {
        loginAs("zhangwei");
        Intent search = new Intent().putExtra("keyword", "地铁").putExtra("timetype", "all").putExtra("field", "full")
                .putExtra("set_paichong", "1").putExtra("set_paixu", "d");
        Home_Search_Nothing_Activity result = Robolectric.buildActivity(Home_Search_Nothing_Activity.class, search).setup().get();
        // The first page holds four hits.
        assertTrue(until(() -> rows(result) != null && rows(result).getCount() == 4));
        PullToRefreshListView list = result.findViewById(R.id.home_search_nothing_fragment_listview);
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
        // The second page adds two hits, six in all.
        assertTrue(until(() -> rows(result).getCount() == 6));
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
        // page belongs to the results fragment, not the activity, so it is read from the fragment
        // in home_search_nothing_frame.
        Object fragment = result.getSupportFragmentManager().findFragmentById(R.id.home_search_nothing_frame);
        Field page = fragment.getClass().getDeclaredField("page");
        page.setAccessible(true);
        assertTrue(until(() -> {
            try {
                return page.getInt(fragment) == 2;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals(View.VISIBLE, list.getVisibility());
        // A pull past the last page leaves page at 2, the list visible and all six rows in place.
        assertEquals(6, rows(result).getCount());
    }
}
