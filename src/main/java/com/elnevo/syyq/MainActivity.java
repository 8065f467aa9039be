/*
 * Hosts the five bottom tabs in one container. Each tab's fragment is created the first time the
 * tab is shown and is afterwards hidden and shown rather than replaced. TITLES, the tabs array,
 * newTab and searchOf all share the same index, 0 to 4, and current holds the index on screen, or
 * -1 before the first showTab. A shared header shows the tab's title and, for tabs that have a
 * search screen, a search button. A new intent makes the next resume rebuild the home fragment,
 * and an unread count fetched at start feeds the message badge.
 */
package com.elnevo.syyq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.HomeFragment;
import com.elnevo.syyq.Father.fragment.MeFragment;
import com.elnevo.syyq.Father.fragment.MessageFragment;
import com.elnevo.syyq.Father.fragment.ReportFragment;
import com.elnevo.syyq.Father.fragment.TopicFragment;
import com.elnevo.syyq.empty.MessageNotReadingCountBean;
import com.elnevo.syyq.message.fragment.Message_Search_Activity;
import com.elnevo.syyq.report.Report_Search_Activity;
import com.elnevo.syyq.tool.Tools;
import com.elnevo.syyq.topic.Topic_Search_Activity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

//主页面:首页、专题、简报、消息、我的
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private static final String[] TITLES = {"首页", "专题", "简报", "消息", "我的"};

    private RelativeLayout main_header;
    private TextView main_title;
    private ImageView main_search;
    private TextView main_message_count;
    private TextView[] tabs;
    /**
     * Filled lazily by showTab. A null slot means that tab's fragment has not been added yet, or
     * the home fragment has just been removed for a rebuild.
     */
    private Fragment[] fragments = new Fragment[TITLES.length];
    private int current = -1;
    /**
     * Set by onNewIntent and cleared in onResumeFragments once the home fragment has been rebuilt.
     */
    private boolean rebuildHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //标签页每次都重建:栏目页只在字段里保存栏目id和地址,不能由系统恢复
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        getwidget();
        //专题只对有事件分析权限的用户显示
        boolean event = getSharedPreferences("data", MODE_PRIVATE).getBoolean("event", false);
        tabs[1].setVisibility(event ? View.VISIBLE : View.GONE);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        main_search.setOnClickListener(this);
        // Tab 0 opens first. With current still -1 nothing is hidden, and the home fragment is
        // created and added.
        showTab(0);
        httpMessage();
    }

    public void getwidget() {
        main_header = (RelativeLayout) findViewById(R.id.main_header);
        main_title = (TextView) findViewById(R.id.main_title);
        main_search = (ImageView) findViewById(R.id.main_search);
        main_message_count = (TextView) findViewById(R.id.main_message_count);
        tabs = new TextView[]{(TextView) findViewById(R.id.main_tab_home), (TextView) findViewById(R.id.main_tab_topic),
                (TextView) findViewById(R.id.main_tab_report), (TextView) findViewById(R.id.main_tab_message),
                (TextView) findViewById(R.id.main_tab_me)};
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new TopicFragment();
            case 2:
                return new ReportFragment();
            case 3:
                return new MessageFragment();
            case 4:
                return new MeFragment();
            default:
                return new Fragment();
        }
    }

    /**
     * Only tabs 1 to 3 have a search screen; the null returned for 0 and 4 is what hides the
     * search button in showTab.
     */
    private Class<?> searchOf(int index) {
        switch (index) {
            case 1:
                return Topic_Search_Activity.class;
            case 2:
                return Report_Search_Activity.class;
            case 3:
                return Message_Search_Activity.class;
            default:
                return null;
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null check skips the hide step when the current slot was emptied by a home rebuild.
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.home_down_after : R.color.home_down_before));
        }
        //首页有自己的标题栏
        main_header.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        main_title.setText(TITLES[index]);
        main_search.setVisibility(searchOf(index) == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The button is visible only while searchOf(current) is non-null, so the Intent always
        // gets a class.
        if (v == main_search) {
            startActivity(new Intent(this, searchOf(current)));
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            // Clicking the tab that is already shown does nothing.
            if (v == tabs[i] && i != current) {
                showTab(i);
            }
        }
    }

    //订阅修改后回到这里,首页按新的栏目重建
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        rebuildHome = true;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Removing the fragment and clearing its slot makes showTab(0) build a new HomeFragment.
        // showTab(0) also brings the home tab to the front even if another tab was showing, hiding
        // that tab's fragment first.
        if (rebuildHome && fragments[0] != null) {
            rebuildHome = false;
            getSupportFragmentManager().beginTransaction().remove(fragments[0]).commit();
            fragments[0] = null;
            if (current == 0) {
                current = -1;
            }
            showTab(0);
        }
    }

    //消息标签上的未读数,0时隐藏
    public void showMessage(int count) {
        main_message_count.setText(String.valueOf(count));
        // A count of zero or less hides the badge; the text is set either way.
        main_message_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void httpMessage() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        // A failed request is ignored, so the badge keeps its previous state.
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_no_read, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MessageNotReadingCountBean bean = new Gson().fromJson(responseInfo.result, MessageNotReadingCountBean.class);
                showMessage(bean.getResultData().getCount());
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
