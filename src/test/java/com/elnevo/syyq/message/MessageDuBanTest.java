/*
 * Robolectric tests for the task detail screen, MassageDuBanInformetionActivity, run against the
 * stub server that ServerTest provides. Each test logs in, opens the screen with "id" and "type"
 * extras, and drives its views: the state radio buttons, the comment box, the handler picker and
 * the submit button. The tests then check either what the screen shows or, through receiver, the
 * receiver entries the stub server keeps in server.data. That shared JSON changes when a
 * submission is processed, so tests wait on a toast or on the data before asserting.
 */
package com.elnevo.syyq.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;
import com.elnevo.syyq.message.fragment.MassageDuBanInformetionActivity;
import com.elnevo.syyq.message.fragment.MessageToSomeBodyListActivity;
import com.elnevo.syyq.server.StubServer;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MessageDuBanTest extends ServerTest {

    /**
     * Calls loginAs before building the activity, and setup() runs it through create, start and
     * resume. The screen counts as loaded once layout_farther turns visible; if that never
     * happens, assertTrue fails the test here.
     */
    private MassageDuBanInformetionActivity open(String user, String id, String type) throws InterruptedException {
        loginAs(user);
        Intent intent = new Intent().putExtra("id", id).putExtra("type", type);
        MassageDuBanInformetionActivity task = Robolectric.buildActivity(MassageDuBanInformetionActivity.class, intent).setup().get();
        assertTrue(until(() -> task.findViewById(R.id.layout_farther).getVisibility() == View.VISIBLE));
        return task;
    }

    /** The receiver entry of this user in the task. */
    private JsonObject receiver(String task, String userId) {
        // Finds the task by its "id" in the stub server's "tasks" array, then that task's receiver
        // whose "userId" matches. The hand-on test relies on this giving null while user 3 has no
        // entry yet.
        return StubServer.find(StubServer.find(server.data.getAsJsonArray("tasks"), "id", task).getAsJsonArray("receivers"), "userId", userId);
    }

    @Test
    public void submittedResultChangesTheState() throws Exception {
        MassageDuBanInformetionActivity task = open("zhangwei", "101", "duban");
        // The detail page goes into the WebView through loadDataWithBaseURL, so the HTML is read
        // back from the shadow's record of the last such call.
        String page = shadowOf((WebView) task.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The rendered page must hold the task title and source and must no longer contain the
        // "#内容#" marker.
        assertTrue(page.contains("地铁三号线延误") && page.contains("江城论坛") && !page.contains("#内容#"));
        // buchuli is the state that comes checked when the screen opens, so submitting without
        // touching the radios sends that state.
        assertTrue(((RadioButton) task.findViewById(R.id.buchuli)).isChecked());
        ((EditText) task.findViewById(R.id.edt_chuliyijian)).setText("属实，已回应");
        task.findViewById(R.id.tijiao).performClick();
        // Submission finishes later than the click, so the test waits for the "已经添加到发送队列" toast
        // before it reads the server data.
        assertTrue(until(() -> "已经添加到发送队列".equals(ShadowToast.getTextOfLatestToast())));
        // For user 1 on task 101, the stub server now holds state 1 and the typed comment.
        assertEquals(1, receiver("101", "1").get("conductState").getAsInt());
        assertEquals("属实，已回应", receiver("101", "1").get("conductComment").getAsString());
    }

    @Test
    public void handingOnNeedsAChosenUserWhoThenGetsTheTask() throws Exception {
        MassageDuBanInformetionActivity task = open("zhangwei", "101", "duban");
        // Picking chulizhong with no handler chosen makes submit stop at the "请选择处理人!" toast.
        task.findViewById(R.id.chulizhong).performClick();
        task.findViewById(R.id.tijiao).performClick();
        assertEquals("请选择处理人!", ShadowToast.getTextOfLatestToast());
        task.findViewById(R.id.give_sumebody).performClick();
        // The handler field starts the user picker, and the intent carries the "请输入处理人" prompt as
        // its "username" extra.
        Intent choose = shadowOf(task).getNextStartedActivity();
        assertEquals("请输入处理人", choose.getStringExtra("username"));
        // The picker is built from that same intent. The test waits for its two users, then clicks
        // the view of row 1 to choose one.
        ActivityController<MessageToSomeBodyListActivity> users = Robolectric.buildActivity(MessageToSomeBodyListActivity.class, choose).setup();
        ListView list = users.get().findViewById(R.id.list_user);
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        list.getAdapter().getView(1, null, list).performClick();
        // The chosen name is checked only after the picker is paused.
        users.pause();
        assertEquals("陈静", ((TextView) task.findViewById(R.id.give_sumebody)).getText().toString());
        // User 3 has no receiver entry before the real submission.
        assertNull(receiver("101", "3"));
        task.findViewById(R.id.tijiao).performClick();
        // Submitting hands the task on. User 3 gets a new entry in state 0, and user 1's entry
        // moves to state 2 with handler "3".
        assertTrue(until(() -> receiver("101", "3") != null));
        assertEquals(0, receiver("101", "3").get("conductState").getAsInt());
        assertEquals(2, receiver("101", "1").get("conductState").getAsInt());
        assertEquals("3", receiver("101", "1").get("handler").getAsString());
    }

    @Test
    public void resubmittingKeepsTheHandler() throws Exception {
        // In the stub data, task 103 is already handed to user 3, so the handler field opens
        // prefilled with that name.
        MassageDuBanInformetionActivity task = open("zhangwei", "103", "duban");
        assertEquals("陈静", ((TextView) task.findViewById(R.id.give_sumebody)).getText().toString());
        ((EditText) task.findViewById(R.id.edt_chuliyijian)).setText("陈静继续跟进");
        task.findViewById(R.id.tijiao).performClick();
        // No toast is checked here, so the test waits until the new comment is stored.
        assertTrue(until(() -> receiver("103", "1").get("conductComment").getAsString().equals("陈静继续跟进")));
        // A resubmission that changes only the comment leaves the stored handler at "3".
        assertEquals("3", receiver("103", "1").get("handler").getAsString());
    }

    @Test
    public void senderSeesEachReceiverAndTheSourceLink() throws Exception {
        // Opened with type "tuisong" as liuyang, the screen lists the task's receivers: two rows,
        // each with a name and a state.
        MassageDuBanInformetionActivity task = open("liuyang", "103", "tuisong");
        ListView receivers = task.findViewById(R.id.tuisong_bottom_list);
        assertEquals(2, receivers.getAdapter().getCount());
        View first = receivers.getAdapter().getView(0, null, receivers);
        assertEquals("张伟", ((TextView) first.findViewById(R.id.tuisong_name)).getText().toString());
        assertEquals("处置中", ((TextView) first.findViewById(R.id.tuisong_state)).getText().toString());
        task.findViewById(R.id.article_source_link).performClick();
        // The source link starts an activity whose "articleUrlName" extra is the article's
        // address.
        assertEquals("http://news.example.org/交通/a4.html", shadowOf(task).getNextStartedActivity().getStringExtra("articleUrlName"));
    }

    @Test
    public void anErrorAnswerOffersReloadOnBothSides() throws Exception {
        // an expired token: the server answers fail with no resultData
        server.on(Tools.message_duuban_detail_list, request -> StubServer.result("500", null));
        // Both detail endpoints answer "500" with null data, so the detail request fails whichever
        // endpoint the screen calls.
        server.on(Tools.message_tuisong_detail_list, request -> StubServer.result("500", null));
        // The same "duban" intent is opened once per user, and each time the reload panel must
        // become visible.
        for (String user : new String[]{"zhangwei", "liuyang"}) {
            loginAs(user);
            MassageDuBanInformetionActivity task = Robolectric.buildActivity(MassageDuBanInformetionActivity.class,
                    new Intent().putExtra("id", "103").putExtra("type", "duban")).setup().get();
            assertTrue(until(() -> task.findViewById(R.id.reload).getVisibility() == View.VISIBLE));
        }
    }
}
