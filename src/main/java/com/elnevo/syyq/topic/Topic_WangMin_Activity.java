/*
 * Shows a screen of three swipeable pages about netizen attention. Each page is a fragment that
 * receives the event id, a request URL, the config id and the name passed in through the launching
 * Intent. onCreate reads those extras, finds the TabLayout and ViewPager, and fills text_list_Data
 * with three fixed labels. From that one list it builds the tab titles, a set of label TextViews
 * and, last, the fragments. viewPagerData hands fragments and titles to a HomeFragmentPagerAdapter
 * in the same order and links tabs and pager both ways. getheader must run before any tab or pager
 * call, and setTitleData before any method that reads text_list_Data.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.HomeFragmentPagerAdapter;
import com.elnevo.syyq.tool.Tools;
import com.elnevo.syyq.topic.topicfragment.Topic_Wangmin_Boke_Fragment;
import com.elnevo.syyq.topic.topicfragment.Topic_Wangmin_LunTan_Fragment;
import com.elnevo.syyq.topic.topicfragment.Topic_Wangmin_Wangluomiaoshou_Fragment;

import java.util.ArrayList;

public class Topic_WangMin_Activity extends Father2Activity {

    /**
     * Fixed labels appended by setTitleData; their order sets the order of tabs, adapter titles,
     * label views and fragments.
     */
    ArrayList<String> text_list_Data = new ArrayList<>();
    /**
     * Label TextViews, index-aligned with text_list_Data, restyled by studte.
     */
    ArrayList<TextView> text_list = new ArrayList<>();
    ArrayList<RelativeLayout> lin_list = new ArrayList<>();
    private ViewPager home_viewpager;
    private TabLayout tablayout_title;
    private Context context;
    String name = "";
    String extraEventId = "";
    int dbConfigId = 1;

    ArrayList<String> mTitleList = new ArrayList<>();
    /**
     * Filled by addfragmentToviewpager; for the adapter it must line up index by index with
     * mTitleList.
     */
    ArrayList<Fragment> frag_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic__wang_min_);
        context = Topic_WangMin_Activity.this;

        //获取传递过来的字段，供网络请求使用
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, so name and extraEventId can be null
        // here; dbConfigId falls back to 1 instead.
        name = intent.getStringExtra("name");
        dbConfigId = intent.getIntExtra("dbConfigId", 1);
        extraEventId = intent.getStringExtra("extraEventId");

        Log.e("wang", "name)----" + name);
        Log.e("wang", "dbConfigId)----" + dbConfigId);


        Log.e("wang", extraEventId+"*****");


        // Binds tablayout_title and home_viewpager; the tab calls just below would throw a
        // NullPointerException if this ran any later.
        getheader();
        //设置tablayout标签可横向滚动
        tablayout_title.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置tablayout底部的指示条颜色
        tablayout_title.setSelectedTabIndicatorColor(getResources().getColor(R.color.home_background));
        //头部
        getHeader();
        // setTitleData appends rather than replaces, so it must run exactly once before the label
        // lists are built.
        setTitleData();
        addTextToLinear();
        setTitle("网民关注分析");
        setTitleVisible(0);
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);

        setTitleVisible(0);
        setRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, R.mipmap.ic_search);

        addTextToLinear(text_list_Data);

        // No adapter is set yet, so getCurrentItem returns 0 and studte highlights the first
        // label.
        int currentItem = home_viewpager.getCurrentItem();
        studte(currentItem);
        viewPagerData();

    }

    /**
     * Fragments are built before setAdapter because the adapter is given frag_list as it stands.
     * setupWithViewPager then rebuilds the tabs from the adapter's page titles, replacing those
     * added in addTextToLinear(). The page-change listener moves the tab indicator on a swipe, and
     * the tab listener moves the pager on a tap.
     */
    private void viewPagerData() {

        addfragmentToviewpager(text_list_Data);

        home_viewpager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(),
                frag_list, mTitleList));


        tablayout_title.setupWithViewPager(home_viewpager);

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
     * Picks a fragment for each label by exact string match, so the case strings must equal the
     * labels in setTitleData. A label with no matching case adds nothing and leaves frag_list
     * shorter than mTitleList. Clearing first keeps a repeat call from doubling the pages.
     */
    private void addfragmentToviewpager(ArrayList<String> all_list) {
        frag_list.clear();
        for (int i = 0; i < all_list.size(); i++) {

            switch (all_list.get(i).toString()) {
                case "论坛网站TOP5":

                    Topic_Wangmin_LunTan_Fragment fragment_lun = new Topic_Wangmin_LunTan_Fragment();
                    fragment_lun.getIdandUrl(extraEventId,
                           Tools. topic_url_wangmin_luntan_list,dbConfigId,name);
                    frag_list.add(fragment_lun);

                    break;
                case "博客网站TOP5":

                    Topic_Wangmin_Boke_Fragment fragment_bo = new Topic_Wangmin_Boke_Fragment();
                    fragment_bo.getIdandUrl(extraEventId,Tools.topic_url_wangmin_boke_list,dbConfigId,name);
                    frag_list.add(fragment_bo);

                    break;
                case "网络炒手挖掘":

                    Topic_Wangmin_Wangluomiaoshou_Fragment fragment_wang = new Topic_Wangmin_Wangluomiaoshou_Fragment();
                    // This fragment takes dbConfigId first and as a String, and gets no name,
                    // unlike the other two.
                    fragment_wang.getIdandUrl(String.valueOf(dbConfigId),extraEventId,Tools.topic_url_wangmin_miaoshou_list);
                    frag_list.add(fragment_wang);

                    break;
            }

        }
    }
    private void setTitleData() {
        text_list_Data.add("论坛网站TOP5");
        text_list_Data.add("博客网站TOP5");
        text_list_Data.add("网络炒手挖掘");

    }

    public void getheader() {
        tablayout_title = (TabLayout) findViewById(R.id.tablayout_title);
        home_viewpager = (ViewPager) findViewById(R.id.home_viewpager);
    }

    /**
     * Example with current 1 and three labels: index 1 gets 18sp in home_down_after, and indices 0
     * and 2 get 16sp in home_down_before. A current outside 0..size-1 leaves every label in the
     * unselected style.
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
     * Adds one tab per label and copies the text into mTitleList, which the adapter uses as page
     * titles. Clearing mTitleList stops a repeat call from duplicating titles, but existing tabs
     * are not removed.
     */
    private void addTextToLinear() {
        mTitleList.clear();
        for (int i = 0; i < text_list_Data.size(); i++) {

            tablayout_title.addTab(tablayout_title.newTab().setText(text_list_Data.get(i).toString()));
            mTitleList.add(text_list_Data.get(i).toString());

        }
    }

    /**
     * Wraps each label's TextView in a RelativeLayout with a 30px left and 10px top margin. Each
     * wrapper stores its index both as its tag and in an Onclick, so a tap selects the matching
     * page. context must already be set, since both views are built from it.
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
     * Back press runs the default handling and then calls finish() directly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Holds the page index fixed when the label is built; a tap moves the pager and restyles the
     * labels together so the highlight follows the chosen page.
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
