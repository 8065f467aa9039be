/*
 * Shows two chart pages for one topic, switched by a scrollable tab bar above a ViewPager.
 * onCreate reads extraEventId and dbConfigId as strings, binds the tab bar and pager, fills
 * text_list_Data with the two titles, adds one tab per title, builds one fragment per title, and
 * gives fragments and titles to the pager adapter. It then links tabs and pager so that either one
 * moves the other. A separate set of TextViews built from the same titles is kept in text_list and
 * restyled by studte when a page is chosen through Onclick.
 */
package com.elnevo.syyq.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.HomeFragmentPagerAdapter;
import com.elnevo.syyq.tool.Tools;
import com.elnevo.syyq.topic.topicfragment.Topic_SheShi_RenWu_fragment;
import com.elnevo.syyq.topic.topicfragment.Topic_SheShi_ZuZhi_fragment;

import java.util.ArrayList;

public class Topic_SheShi_Activity extends Father2Activity {
    private TabLayout tablayout_title;
    /**
     * Page titles; they drive tab creation, mTitleList and which fragment is built, so every entry
     * must equal a case label in addfragmentToviewpager.
     */
    ArrayList<String> text_list_Data = new ArrayList<>();

    private LinearLayout home_daohang_liner;
    private ViewPager home_viewpager;
    private Context context;
    /**
     * TextViews created by addTextToLinear(ArrayList); studte styles them by index.
     */
    ArrayList<TextView> text_list = new ArrayList<>();
    ArrayList<RelativeLayout> lin_list = new ArrayList<>();
    String extraEventId = "";
    String dbConfigId = "";
    String name = "";
    /**
     * Kept index-aligned with frag_list, so title i labels fragment i in the pager adapter.
     */
    ArrayList<String> mTitleList = new ArrayList<>();
    ArrayList<Fragment> frag_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic__she_shi_);

        context = this;
        Intent intent = getIntent();
        extraEventId = intent.getStringExtra("extraEventId");
        dbConfigId = intent.getStringExtra("dbConfigId");
        // Must run before the tab bar is configured below, since it assigns tablayout_title and
        // home_viewpager.
        getheader();
        tablayout_title.setTabMode(TabLayout.MODE_SCROLLABLE);//设置集合模式
        tablayout_title.setSelectedTabIndicatorColor(getResources().getColor(R.color.home_background));

        getHeader();
        setTitle("涉事分析");
        setTitleVisible(0);
        //标题栏处理
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);
        setTitleVisible(0);
        // Titles must be filled before either addTextToLinear overload or viewPagerData reads
        // them; otherwise each of those loops would run zero times.
        setTitleData();
        addTextToLinear();
        setRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, R.mipmap.ic_search);
        addTextToLinear(text_list_Data);
        // No adapter is set on the pager yet, so this reads its starting item, 0, and studte
        // highlights the first text view.
        int currentItem = home_viewpager.getCurrentItem();
        studte(currentItem);
        viewPagerData();
        getheader();
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    private void addTextToLinear() {
        mTitleList.clear();
        for (int i = 0; i < text_list_Data.size(); i++) {
            tablayout_title.addTab(tablayout_title.newTab().setText(text_list_Data.get(i).toString()));
            mTitleList.add(text_list_Data.get(i).toString());
        }

    }

    private void viewPagerData() {
        addfragmentToviewpager(text_list_Data);
        // Runs after addfragmentToviewpager so frag_list is filled; the titles come from
        // mTitleList, which addTextToLinear() filled earlier.
        home_viewpager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), frag_list, mTitleList));

        tablayout_title.setupWithViewPager(home_viewpager);
        // Pager swipes move the tab indicator, and the tab listener below moves the pager on a tab
        // tap, which keeps the two in step.
        home_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout_title));
        tablayout_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    private void addfragmentToviewpager(ArrayList<String> all_list) {
        frag_list.clear();
        for (int i = 0; i < all_list.size(); i++) {
            // A title with no matching case adds no fragment, which would leave frag_list shorter
            // than mTitleList.
            switch (all_list.get(i).toString()) {
                case "涉事组织机构统计图":
                    Topic_SheShi_ZuZhi_fragment fragment_zuzhi = new Topic_SheShi_ZuZhi_fragment();
                    // The two fragments take their arguments in different orders: this one takes
                    // the event id first, and the person fragment takes dbConfigId first.
                    fragment_zuzhi.getIdandUrl(extraEventId, Tools.topic_url_sheshi_zuzhi_list, dbConfigId, name);
                    frag_list.add(fragment_zuzhi);
                    break;
                case "涉事人物统计图":
                    Topic_SheShi_RenWu_fragment renWu_fragment = new Topic_SheShi_RenWu_fragment();
                    renWu_fragment.getIdandUrl(dbConfigId, extraEventId, Tools.topic_url_sheshi_renwu_list);
                    frag_list.add(renWu_fragment);
                    break;
            }
        }
    }

    private void setTitleData() {
        text_list_Data.add("涉事组织机构统计图");
        text_list_Data.add("涉事人物统计图");
    }

    public void getheader() {
        tablayout_title = (TabLayout) findViewById(R.id.tablayout_title);
        home_viewpager = (ViewPager) findViewById(R.id.home_viewpager);

    }

    /**
     * Gives the text view at current the selected color and size 18, and resets every other one to
     * the unselected color and size 16; an index outside the list leaves them all unselected.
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
     * Holds one page index per text row, so a click moves the pager to that page and restyles the
     * rows to match.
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

    private void addTextToLinear(ArrayList<String> all_list) {
        for (int i = 0; i < all_list.size(); i++) {
            // Each title gets its own container and text view; the text views are collected in
            // text_list, the containers in lin_list, and each container carries its index as its
            // tag.
            RelativeLayout layout = new RelativeLayout(context);
            TextView text = new TextView(context);
            String name = all_list.get(i).toString();
            text.setText(name);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(R.color.home_down_before));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30, 10, 0, 0);
            layout.setLayoutParams(layoutParams);
            layout.addView(text);
            text_list.add(text);
            layout.setOnClickListener(new Onclick(i));
            layout.setTag(i);
            lin_list.add(layout);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
