/*
 * Drives the home tab in Robolectric against the stub server from ServerTest. After loginAs,
 * MainActivity is built and the tests poll with until, because the tab titles arrive over the
 * network. The first test checks the column titles, the fragment class the pager builds at each
 * position and the screens the header buttons open. The second edits the columns in
 * HomeJiaListActivity, checks the order the server stored and checks that the home tab shows that
 * order after a new intent. The third answers the column request with a reply that has only
 * subscribed sections.
 */
package com.elnevo.syyq.home.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.home.HomeJiaListActivity;
import com.elnevo.syyq.home.HomeSearchActivity;
import com.elnevo.syyq.server.StubServer;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeTabTest extends ServerTest {

    /**
     * Reads the tab labels in tab order. The list stays empty until the columns have loaded, which
     * is why callers poll it with until.
     */
    private List<String> titles(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.fragment_home_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    @Test
    public void homeTabShowsEachSubscribedColumnInOrder() throws Exception {
        loginAs("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> all = List.of("信息监测", "热点聚类", "采集统计", "微博信息", "舆情指数", "媒体分布", "推荐词", "电子报",
                "舆情趋势", "热词分析", "来源占比");
        // The tabs fill in only after the column request returns, so the check polls until these
        // eleven titles appear in exactly this order.
        assertTrue(until(() -> titles(main).equals(all)));
        ViewPager pager = main.findViewById(R.id.fragment_home_viewpager);
        Class<?>[] kinds = {Home_XinXi_Fragment.class, Home_ReDian_Fragment.class, Home_CaiJi_Fragment.class,
                Home_WeiBo_Fragment.class, Home_YuQing_Fragment.class, Home_ZhuZhuang_Fragment.class, Home_TuiJian_Fragment.class,
                Home_DianZi_Fragment.class, Home_QuShi_Fragment.class, Home_ReCi_Fragment.class, Home_BingTu_Fragment.class};
        // Asking the adapter to instantiate each position shows which fragment class backs each
        // tab, matched by index to the titles above.
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], pager.getAdapter().instantiateItem(pager, i).getClass());
        }
        // The header shows a shortened form of the company name that ends in two dots.
        assertEquals("江城舆情监..", ((TextView) main.findViewById(R.id.header_home_title_text)).getText().toString());
        // A click here only records the started intent in Robolectric, so the next started
        // activity names the screen each button opens.
        main.findViewById(R.id.header_home_title_edit).performClick();
        assertEquals(HomeSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.fragment_home_jia).performClick();
        assertEquals(HomeJiaListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedColumnsAreSavedAndShownOnTheHomeTab() throws Exception {
        loginAs("chenjing");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the home tab to load this user's six columns before the editor is opened.
        assertTrue(until(() -> titles(home.get()).size() == 6));
        HomeJiaListActivity edit = Robolectric.buildActivity(HomeJiaListActivity.class).setup().get();
        GridView mine = edit.findViewById(R.id.fragment_home_jia_gridview_delete);
        GridView more = edit.findViewById(R.id.fragment_home_jia_gridview_add);
        // The editor's grids fill asynchronously; the null check keeps the poll from failing
        // before the adapter is set.
        assertTrue(until(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 6));
        // Clicking a subscribed entry moves it out. Each click at position 0 of the other grid
        // then moves that grid's first entry in, until the grid is empty. That leaves 6 - 1 = 5
        // subscribed plus the 6 now in the other grid, so 11.
        mine.performItemClick(null, 0, 0);
        while (more.getAdapter().getCount() > 0) {
            more.performItemClick(null, 0, 0);
        }
        assertEquals(11, mine.getAdapter().getCount());
        //长按第一个栏目,拖到第三个的位置
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
        // Idling the main looper for a second lets work posted by the long press run before the
        // touch events arrive.
        shadowOf(edit.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View third = mine.getChildAt(2);
        // Both events share one timestamp, and both land five pixels inside the third cell, so the
        // drag ends on it.
        long now = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, third.getLeft() + 5, third.getTop() + 5, 0));
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, third.getLeft() + 5, third.getTop() + 5, 0));
        // Leaving through this button sends the edited order to the server and finishes the
        // editor.
        edit.findViewById(R.id.fragment_home_jia_cancle).performClick();
        assertTrue(until(edit::isFinishing));
        // The stored list and the titles checked below are in the same order: the first column has
        // moved from index 0 to index 2.
        assertEquals("[\"105\",\"111\",\"103\",\"109\",\"110\",\"102\",\"104\",\"106\",\"107\",\"108\",\"101\"]",
                server.data.getAsJsonObject("subscriptions").get("3").toString());
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The intent back to MainActivity is delivered to the existing activity through pause,
        // newIntent and resume, and the tabs must then show the saved order.
        home.pause().newIntent(back).resume();
        assertTrue(until(() -> titles(home.get()).equals(List.of("舆情指数", "来源占比", "采集统计", "舆情趋势", "热词分析",
                "热点聚类", "微博信息", "媒体分布", "推荐词", "电子报", "信息监测"))));
    }

    @Test
    public void columnEditorWithoutAnUnsubscribedListTakesAColumnOut() throws Exception {
        loginAs("zhangwei");
        // Replaces the column reply with three subscribed sections and no list of other sections,
        // so the editor opens with three entries and an empty second grid.
        server.on(Tools.home_list, r -> StubServer.ok(JsonParser.parseString("{subSection:[{sectionId:'101',sectionName:'信息监测'},"
                + "{sectionId:'102',sectionName:'热点聚类'},{sectionId:'103',sectionName:'采集统计'}]}")));
        HomeJiaListActivity edit = Robolectric.buildActivity(HomeJiaListActivity.class).setup().get();
        GridView mine = edit.findViewById(R.id.fragment_home_jia_gridview_delete);
        GridView more = edit.findViewById(R.id.fragment_home_jia_gridview_add);
        assertTrue(until(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 3));
        // Taking the first column out leaves two subscribed and one in the other grid, so the
        // second grid works even when the reply gave no list for it.
        mine.performItemClick(null, 0, 0);
        assertEquals(2, mine.getAdapter().getCount());
        assertEquals(1, more.getAdapter().getCount());
    }
}
