/*
 * Shows a Weibo analysis screen of three swipeable pages: a daily post-count trend, an
 * opinion-leader ranking and a participant-count trend. Each page fragment gets the event id and
 * dbConfigId from the launching Intent plus its own request URL. onCreate binds the views, reads
 * the extras, fills the label list, adds one tab per label, builds the label TextViews and then
 * the fragments. It finally attaches a HomeFragmentPagerAdapter and ties tab taps and page swipes
 * to each other with two listeners. The tabs stay the ones added by hand, since the pager is never
 * handed to setupWithViewPager.
 */
package com.elnevo.syyq.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.HomeFragmentPagerAdapter;
import com.elnevo.syyq.tool.Tools;
import com.elnevo.syyq.topic.topicfragment.Topic_WeiBo_CanYu_Fragment;
import com.elnevo.syyq.topic.topicfragment.Topic_WeiBo_ShiJian_Fragment;
import com.elnevo.syyq.topic.topicfragment.Topic_WeiBo_YiJian_Fragment;

import java.util.ArrayList;

public class Topic_WeiBo_Activity extends Father2Activity {

    /**
     * Three labels from setTitleData; their order is the order of tabs, titles and fragments.
     */
    ArrayList<String> text_list_Data = new ArrayList<>();
    ArrayList<TextView> text_list = new ArrayList<>();
    ArrayList<RelativeLayout> lin_list = new ArrayList<>();
    private HorizontalScrollView home_scroll_horizontal;
    private Context context;
    private ViewPager home_viewpager;
    private TabLayout tablayout_title;
    /**
     * Set only from the Intent in onCreate, defaulting to 1 when the extra is missing.
     */
    int dbConfigId;
    ArrayList<String> mTitleList = new ArrayList<>();
    String extraEventId = "";
    /**
     * Pages for the adapter, index-aligned with mTitleList.
     */
    ArrayList<Fragment> frag_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic__wei_bo_);
        home_scroll_horizontal = (HorizontalScrollView) findViewById(R.id.home_Scroll_horizontal);
        // Must run before the tab calls below, which use the views it looks up.
        getheader();
        // Assigned before addTextToLinear(text_list_Data), which builds its views from context.
        context = Topic_WeiBo_Activity.this;

        Intent intent = getIntent();
        dbConfigId = intent.getIntExtra("dbConfigId", 1);
        // null when the launching Intent carries no such extra.
        extraEventId = intent.getStringExtra("extraEventId");

        Log.e("wang", extraEventId+"*****");

        //设置tablayout标签可横向滚动
        tablayout_title.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置tablayout底部的指示条颜色
        tablayout_title.setSelectedTabIndicatorColor(getResources().getColor(R.color.home_background));
        getHeader();
        setTitle("微博分析");

        setTitleVisible(0);
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);

        setTitleVisible(0);

        // Appends the labels; the two addTextToLinear calls and the fragment builder all read them
        // afterwards.
        setTitleData();
        addTextToLinear();
        setRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, R.mipmap.ic_search);
        addTextToLinear(text_list_Data);
        // The adapter is not attached yet, so this is 0 and the first label is highlighted.
        int currentItem = home_viewpager.getCurrentItem();
        studte(currentItem);


        viewPagerData();

    }
    /**
     * One tab per label, with the text copied into mTitleList for the adapter's page titles. Only
     * mTitleList is cleared first; tabs already present are kept.
     */
    private void addTextToLinear() {
        mTitleList.clear();
        for (int i = 0; i < text_list_Data.size(); i++) {

            tablayout_title.addTab(tablayout_title.newTab().setText(text_list_Data.get(i).toString()));
            mTitleList.add(text_list_Data.get(i).toString());

        }
    }
    /**
     * Builds frag_list before it is passed to the adapter. Without setupWithViewPager, the tabs
     * from addTextToLinear() stay in place. TabLayoutOnPageChangeListener moves the tab selection
     * on a swipe, and the tab listener sets the page on a tap, so tab i must match page i.
     */
    private void viewPagerData() {

        addfragmentToviewpager(text_list_Data);
        home_viewpager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(),
                frag_list, mTitleList));
        home_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout_title));

        tablayout_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //这里写联动viewpager的别一半,下面的事件与上面的监听不同，是两种不同的方法
                home_viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Chooses a fragment per label by exact text match; every fragment here takes the same
     * arguments in the same order. A label with no case adds no page and shortens frag_list
     * relative to mTitleList. Clearing first stops a repeat call from doubling pages.
     */
    private void addfragmentToviewpager(ArrayList<String> all_list) {
        frag_list.clear();
        for (int i = 0; i < all_list.size(); i++) {

            switch (all_list.get(i).toString()) {
                case "事件相关微博每天总数趋势图":
                    Topic_WeiBo_ShiJian_Fragment topic_weiBo_shiJian_fragment = new Topic_WeiBo_ShiJian_Fragment();
                    topic_weiBo_shiJian_fragment.getIdandUrl(extraEventId, Tools.topic_url_weibo_shijian_list,dbConfigId);
                    frag_list.add(topic_weiBo_shiJian_fragment);
                    break;
                case "意见领袖排行":
                    Topic_WeiBo_YiJian_Fragment topic_weiBo_yiJian_fragment = new Topic_WeiBo_YiJian_Fragment();
                    topic_weiBo_yiJian_fragment.getIdandUrl(extraEventId,Tools.topic_url_weibo_yijia_list,dbConfigId);
                    frag_list.add(topic_weiBo_yiJian_fragment);
                    break;
                case "参与话题用户数趋势图":
                    Topic_WeiBo_CanYu_Fragment topic_weiBo_canYu_fragment = new Topic_WeiBo_CanYu_Fragment();
                    topic_weiBo_canYu_fragment.getIdandUrl(extraEventId,Tools.topic_url_weibo_canyu_list,dbConfigId);
                    frag_list.add(topic_weiBo_canYu_fragment);
                    break;


            }

        }
    }
    private void setTitleData() {
        text_list_Data.add("事件相关微博每天总数趋势图");
        text_list_Data.add("意见领袖排行");
        text_list_Data.add("参与话题用户数趋势图");
    }

    public void getheader() {
        tablayout_title = (TabLayout) findViewById(R.id.tablayout_title);
        home_viewpager = (ViewPager) findViewById(R.id.home_viewpager);
    }

    /**
     * With current 2, the third label gets 18sp in home_down_after and the other two get 16sp in
     * home_down_before. An index past the list leaves every label unselected.
     */
    private void studte(int current) {

        for (int i = 0; i < text_list.size(); i++) {

            if (i == current) {
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_after));
                text_list.get(i).setTextSize(18);
            } else {
                text_list.get(i).setTextSize(16);
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_before));
            }
        }
    }

    /**
     * Builds a RelativeLayout wrapper per label with 30px left and 10px top margins, registers the
     * TextView for studte, and tags the wrapper with its index. The Onclick keeps that same index.
     */
    private void addTextToLinear(ArrayList<String> all_list) {

        for (int i = 0; i < all_list.size(); i++) {

            RelativeLayout layout = new RelativeLayout(context);
            TextView text = new TextView(context);
            String name = all_list.get(i).toString();
            text.setText(name);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(R.color.home_down_before));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(30, 10, 0, 0);
            layout.setLayoutParams(layoutParams);
            layout.addView(text);
            text_list.add(text);
            layout.setOnClickListener(new Onclick(i));
            layout.setTag(i);
            lin_list.add(layout);
        }
    }

    /**
     * The default back handling runs first, followed by an explicit finish().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Tap handler for one label; it keeps the page index it was built with, switches the pager to
     * it and restyles the labels to match.
     */
    class Onclick implements View.OnClickListener {
        int position;

        public Onclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            home_viewpager.setCurrentItem(position);
            studte(position);
        }
    }
}
