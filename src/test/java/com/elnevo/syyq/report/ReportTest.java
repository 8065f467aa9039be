/*
 * Robolectric tests of the reports tab in MainActivity, the report search screen and the search
 * result list, all run against the stub server inherited as server. Each test first edits
 * server.data or sets a handler with server.on, then builds the screen, drives it by clicks and
 * reads each row's download button text through state. setUp logs in, clears FileProvider's cached
 * roots and registers a viewer for Word files, so opening a downloaded report yields an
 * ACTION_VIEW intent the shadow package manager can resolve. Reports are saved in folder, and
 * tests pre-fill it so that a row starts out as already downloaded.
 */
package com.elnevo.syyq.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elnevo.syyq.Father.fragment.ReportFragment;
import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.db.Dao_YuQing;
import com.elnevo.syyq.empty.User_Lishi;
import com.elnevo.syyq.server.StubServer;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ReportTest extends ServerTest {

    /**
     * The folder downloads are expected to land in. A test writes a file here, named after a
     * report id, to make that row read 已下载 from the start. Another test checks that a failed
     * download leaves no file here.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "MyDownload");

    @Before
    public void setUp() throws Exception {
        loginAs("zhangwei");
        // FileProvider keeps the storage root of the first test; each test has a storage folder of its own
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is opened with setAccessible and read with
        // get(null). Emptying it makes FileProvider resolve its paths again against this test's
        // storage folder.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // a viewer for Word files, so the app has something to open a report with
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        // Implicit activity starts are matched with CATEGORY_DEFAULT, so the filter needs that
        // category as well as the action and the msword type before the viewer can match the
        // report intent.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/msword");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /**
     * Set by reportTab, so tests can read the intents this activity started through its shadow.
     */
    private MainActivity main;

    /** The list of the reports tab, once it has its rows. */
    private ListView reportTab() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the tab is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_report).performClick();
        // The list view exists only after the tab click shows the report fragment, and it gets its
        // adapter only when the answer arrives. Both conditions are therefore polled before the
        // list is returned.
        assertTrue(until(() -> main.findViewById(R.id.fragment_report_listview) != null
                && ((ListView) main.findViewById(R.id.fragment_report_listview)).getAdapter() != null));
        return (ListView) main.findViewById(R.id.fragment_report_listview);
    }

    private static String state(ListView list, int row) {
        // Builds a fresh row view from the adapter, with no view to recycle, and returns its
        // download button text. That text is the row's state, for example 下载 before a download and
        // 已下载 once the file is in folder.
        return ((Button) list.getAdapter().getView(row, null, list).findViewById(R.id.fragment_report_listview_item_download)).getText().toString();
    }

    private void missing(String id) {
        // Points the report's reportUrlName at a file the stub does not serve, so downloading that
        // row fails.
        StubServer.find(server.data.getAsJsonArray("reports"), "id", id).addProperty("reportUrlName", "files/missing.doc");
    }

    @Test
    public void reportTabShowsStatesAndDownloadsThenOpensAReport() throws Exception {
        folder.mkdirs();
        // The file named after the second report makes row 1 read 已下载, while row 0, which has no
        // file yet, reads 下载.
        Files.write(new File(folder, "r2.doc").toPath(), "old".getBytes());
        ListView list = reportTab();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("下载", state(list, 0));
        assertEquals("已下载", state(list, 1));

        // The first tap on a row that is not yet downloaded starts the download. The button shows
        // 下载中. at once, then 已下载, and the saved bytes must equal the stub's report_r1.doc.
        list.performItemClick(null, 0, 0);
        assertEquals("下载中.", state(list, 0));
        assertTrue(until(() -> state(list, 0).equals("已下载")));
        assertArrayEquals(server.file("report_r1.doc"), Files.readAllBytes(new File(folder, "r1.doc").toPath()));

        // A second tap on the now downloaded row opens it instead. The intent is ACTION_VIEW on a
        // content URI under the app's provider authority and download path, with the read grant
        // the viewer from setUp needs.
        list.performItemClick(null, 0, 0);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.elnevo.syyq.provider/download/r1.doc", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void reportTabShowsEveryReport() throws Exception {
        JsonArray reports = server.data.getAsJsonArray("reports");
        // Adds thirteen copies of the first report, with ids r4 to r16, to the three in the stub
        // data. A count of 16 then shows that no row is dropped or capped. deepCopy leaves the
        // first report unchanged.
        for (int i = 4; i <= 16; i++) {
            JsonObject report = reports.get(0).getAsJsonObject().deepCopy();
            report.addProperty("id", "r" + i);
            reports.add(report);
        }
        assertEquals(16, reportTab().getAdapter().getCount());
    }

    @Test
    public void failedDownloadSaysSoAndCanBeTriedAgain() throws Exception {
        missing("r3");
        ListView list = reportTab();
        // r3 is the third row, which is why position 2 is used. After the failure toast the button
        // is back at 下载, so the download can be tapped again, and no r3.doc may exist.
        list.performItemClick(null, 2, 2);
        assertTrue(until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("下载", state(list, 2));
        assertTrue(!new File(folder, "r3.doc").exists());
    }

    @Test
    public void searchRefusesAnEmptyTitleAndKeepsTheLastFive() throws Exception {
        reportTab();
        main.findViewById(R.id.main_search).performClick();
        assertEquals(Report_Search_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Report_Search_Activity search = Robolectric.buildActivity(Report_Search_Activity.class).setup().get();
        // header_2_right_title acts as the search button. With the field empty it only shows a
        // toast and starts nothing.
        search.header_2_right_title.performClick();
        assertEquals("请输入简报的标题", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        // Six searches with padded titles. The last intent carries the trimmed 周报6. The history
        // from selectAll("report") keeps only the latest five, oldest first, so 周报1 has been
        // dropped, and the history list shows those five rows.
        for (int i = 1; i <= 6; i++) {
            ((EditText) search.findViewById(R.id.report_search_edit)).setText(" 周报" + i + " ");
            search.header_2_right_title.performClick();
        }
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(Report_Search_list_Activity.class.getName(), list.getComponent().getClassName());
        assertEquals("周报6", list.getStringExtra("title"));
        List<String> kept = new ArrayList<>();
        for (User_Lishi lishi : new Dao_YuQing(search).selectAll("report")) {
            kept.add(lishi.getJilu());
        }
        assertEquals(List.of("周报2", "周报3", "周报4", "周报5", "周报6"), kept);
        assertEquals(5, ((ListView) search.findViewById(R.id.report_search_listview)).getAdapter().getCount());
    }

    @Test
    public void searchListShowsTheMatchesWithTheirFilesAndOpensWithTheGrant() throws Exception {
        folder.mkdirs();
        // r1.doc is written beforehand, so the first match opens at once. r2 points at a missing
        // file, so tapping the second match must fail and reset its button.
        Files.write(new File(folder, "r1.doc").toPath(), "old".getBytes());
        missing("r2");
        Report_Search_list_Activity activity = Robolectric.buildActivity(Report_Search_list_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Report_Search_list_Activity.class).putExtra("title", "周报")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.report_search_list_listview);
        assertTrue(until(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("已下载", state(list, 0));

        list.performItemClick(null, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("content://com.elnevo.syyq.provider/download/r1.doc", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        list.performItemClick(null, 1, 1);
        assertTrue(until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("下载", state(list, 1));
    }

    @Test
    public void anErrorAnswerToTheReportListOffersReload() throws Exception {
        // The report list request is answered with result code 500 and no data. Both the report
        // fragment and the search result list must then show their reload view.
        server.on(Tools.repot_url, r -> StubServer.result("500", null));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_report).performClick();
        assertTrue(until(() -> {
            // The fragment is searched for among the support fragments on every poll, because its
            // view may not exist yet when polling starts.
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                if (tab instanceof ReportFragment && tab.getView() != null) {
                    return tab.getView().findViewById(R.id.reload).getVisibility() == View.VISIBLE;
                }
            }
            return false;
        }));
        Report_Search_list_Activity activity = Robolectric.buildActivity(Report_Search_list_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Report_Search_list_Activity.class).putExtra("title", "周报")).setup().get();
        assertTrue(until(() -> activity.findViewById(R.id.reload).getVisibility() == View.VISIBLE));
    }

    @Test
    public void leavingTheReportTabDuringADownloadIsQuiet() throws Exception {
        // The latch holds back the answer for the slow file until the activity has been destroyed,
        // so the download can only end after the screen is gone. The five second timeout bounds
        // the wait if the latch is never released.
        CountDownLatch left = new CountDownLatch(1);
        server.on("/slow.doc", r -> {
            try {
                left.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so the thread stays marked as
                // interrupted.
                Thread.currentThread().interrupt();
            }
            return null;
        });
        // Row 0 now downloads from the slow handler above.
        StubServer.find(server.data.getAsJsonArray("reports"), "id", "r1").addProperty("reportUrlName", "slow.doc?userToken=" + MyApplication.usertoken);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_tab_report).performClick();
        assertTrue(until(() -> controller.get().findViewById(R.id.fragment_report_listview) != null
                && ((ListView) controller.get().findViewById(R.id.fragment_report_listview)).getAdapter() != null));
        ListView list = (ListView) controller.get().findViewById(R.id.fragment_report_listview);
        list.performItemClick(null, 0, 0);
        // The activity is paused, stopped and destroyed while its request is still blocked. Only
        // then does countDown let the handler return null.
        controller.pause().stop().destroy();
        left.countDown();
        // until is driven toward a deadline half a second ahead, which gives the ended download
        // time to run its callbacks. No toast may appear once the screen is gone.
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
