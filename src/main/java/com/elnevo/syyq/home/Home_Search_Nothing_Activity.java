/*
 * Hosts a search result fragment under a row of eight type tabs and passes along the query
 * settings received in the launching intent. onCreate reads the extras, builds the title from the
 * keyword, commits a Home_Search_Nothing_Fragment for the incoming xinxi_type and highlights the
 * matching tab. Each tab click builds a new fragment with the same query values but its own type
 * index, from 0 to 7. The click replaces the fragment in home_search_nothing_frame and recolors
 * the tabs through setButtonColor. Within each branch, getStateBy and setButtonColor receive the
 * same index, which keeps the highlighted tab and the shown fragment in step.
 */
package com.elnevo.syyq.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.home.home_search_nothing_fragment.Home_Search_Nothing_Fragment;

public class Home_Search_Nothing_Activity extends Father2Activity implements
        View.OnClickListener {
    /**
     * The eight tabs in index order 0 to 7 are all, news, luntan, boke, weibo, move, weixin and
     * zhimei; setButtonColor and onClick share this order.
     */
    Button home_search_nothing_all, home_search_nothing_news,
            home_search_nothing_luntan, home_search_nothing_boke,
            home_search_nothing_weibo, home_search_nothing_move,
            home_search_nothing_weixin, home_search_nothing_zhimei;
    /**
     * Holds the tab row; onCreate turns its scroll bar off.
     */
    private HorizontalScrollView home_search_nothing_scroll;
    /**
     * keyword through set_paixu are copied from the intent once in onCreate and passed unchanged
     * to every fragment; only the type index differs between tabs.
     */
    private String keyword;
    private String sectionId;
    private String timetype;
    private String start;
    private String end;
    private String field;
    private String sectionType;
    /**
     * Set in onCreate before any click listener is registered, so onClick can use it without a
     * null check.
     */
    private FragmentManager supportFragmentManager;
    private String tabId;
    /**
     * Type index for the first fragment and the first tab highlight; it defaults to 0, the all
     * tab, when the extra is absent.
     */
    private int xinxi_type;
    private String set_paichong;//排重
    private String set_paixu;//排序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__search__nothing_);
        Intent intent = getIntent();
        // String extras that are absent stay null and are forwarded to the fragment as null; only
        // keyword is checked here.
        keyword = intent.getStringExtra("keyword");
        sectionId = intent.getStringExtra("sectionId");
        sectionType = intent.getStringExtra("sectionType");
        tabId = intent.getStringExtra("tabId");
        timetype = intent.getStringExtra("timetype");
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");
        field = intent.getStringExtra("field");
        xinxi_type = intent.getIntExtra("xinxi_type", 0);
        set_paichong = intent.getStringExtra("set_paichong");
        set_paixu = intent.getStringExtra("set_paixu");
        getHeader();// 界面设置
        // getwidget must run before the scroll bar setting, setButtonColor and the listener
        // registration, because all of them use the fields it fills.
        getwidget();
        home_search_nothing_scroll.setHorizontalScrollBarEnabled(false);//水平滚动条取消
        //头部标题设置
        if (keyword == null || keyword.equals("")) {
            setTitle("搜索");
        } else {
            // A keyword longer than six characters is cut to its first five plus "..", without the
            // prefix, so "abcdefg" gives "abcde..". A keyword of exactly six characters is shown
            // in full after the prefix.
            if (keyword.length() > 6) {
                setTitle(keyword.substring(0, 5) + "..");
            } else {
                setTitle("搜索：" + keyword);
            }
        }
        setTitleVisible(0);
        setTitleVisible(5);
        //左边按钮点击事件实现
        setLeftImage(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back image closes the screen the same way as the back key.
                finish();

            }
        }, R.mipmap.ic_back);
       //fragment操作
        supportFragmentManager = getSupportFragmentManager();
        // The fragment gets its values through getStateBy before its transaction is committed into
        // home_search_nothing_frame.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Home_Search_Nothing_Fragment nothing_fragment = new Home_Search_Nothing_Fragment();
        nothing_fragment.getStateBy(xinxi_type, keyword, sectionId, sectionType, tabId, timetype, start, end, field,set_paichong,set_paixu);
        fragmentTransaction.replace(R.id.home_search_nothing_frame, nothing_fragment).commit();

        //按传入的信息类型选中对应按钮
        setButtonColor(xinxi_type);
        // All eight buttons share this activity as listener, and onClick tells them apart by view
        // id.
        home_search_nothing_all.setOnClickListener(this);// 全部
        home_search_nothing_news.setOnClickListener(this);// 新闻
        home_search_nothing_luntan.setOnClickListener(this);// 论坛
        home_search_nothing_boke.setOnClickListener(this);// 博客
        home_search_nothing_weibo.setOnClickListener(this);// 微博
        home_search_nothing_move.setOnClickListener(this);// 传播动态
        home_search_nothing_weixin.setOnClickListener(this);// 微信
        home_search_nothing_zhimei.setOnClickListener(this);// 自媒体
    }

    /**
     * 获取组件
     */
    public void getwidget() {
        // Each id must exist in the activity_home__search__nothing_ layout, or findViewById
        // returns null and later calls on that field fail.
        home_search_nothing_scroll = (HorizontalScrollView) findViewById(R.id.home_search_nothing_scroll);
        home_search_nothing_all = (Button) findViewById(R.id.home_search_nothing_all);
        home_search_nothing_news = (Button) findViewById(R.id.home_search_nothing_news);
        home_search_nothing_luntan = (Button) findViewById(R.id.home_search_nothing_luntan);
        home_search_nothing_boke = (Button) findViewById(R.id.home_search_nothing_boke);
        home_search_nothing_weibo = (Button) findViewById(R.id.home_search_nothing_weibo);
        home_search_nothing_move = (Button) findViewById(R.id.home_search_nothing_move);
        home_search_nothing_weixin = (Button) findViewById(R.id.home_search_nothing_weixin);
        home_search_nothing_zhimei = (Button) findViewById(R.id.home_search_nothing_zhimei);
    }

    /**
     * 设置按钮字体颜色
     */
    public void setButtonColor(int button_color) {
        // Gives the button at the index the home_down_after color and the other seven
        // home_down_before; for example, 3 colors boke and resets the rest. An index outside 0 to
        // 7 matches no case and leaves every color as it was.
        switch (button_color) {
            case 0:
                // Every case sets all eight buttons, so the previous highlight is cleared without
                // tracking which tab was selected before.
                home_search_nothing_all.setTextColor(getResources().getColor(R.color.home_down_after));
                home_search_nothing_news.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_luntan.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_boke.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weibo.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_move.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weixin.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_zhimei.setTextColor(getResources().getColor(R.color.home_down_before));
                break;
            case 1:
                home_search_nothing_all.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_news.setTextColor(getResources().getColor(R.color.home_down_after));
                home_search_nothing_luntan.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_boke.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weibo.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_move.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weixin.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_zhimei.setTextColor(getResources().getColor(R.color.home_down_before));
                break;
            case 2:
                home_search_nothing_all.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_news.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_luntan.setTextColor(getResources().getColor(R.color.home_down_after));
                home_search_nothing_boke.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weibo.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_move.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weixin.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_zhimei.setTextColor(getResources().getColor(R.color.home_down_before));
                break;
            case 3:
                home_search_nothing_all.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_news.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_luntan.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_boke.setTextColor(getResources().getColor(R.color.home_down_after));
                home_search_nothing_weibo.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_move.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weixin.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_zhimei.setTextColor(getResources().getColor(R.color.home_down_before));
                break;
            case 4:
                home_search_nothing_all.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_news.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_luntan.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_boke.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weibo.setTextColor(getResources().getColor(R.color.home_down_after));
                home_search_nothing_move.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weixin.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_zhimei.setTextColor(getResources().getColor(R.color.home_down_before));
                break;
            case 5:
                home_search_nothing_all.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_news.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_luntan.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_boke.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weibo.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_move.setTextColor(getResources().getColor(R.color.home_down_after));
                home_search_nothing_weixin.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_zhimei.setTextColor(getResources().getColor(R.color.home_down_before));
                break;
            case 6:
                home_search_nothing_all.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_news.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_luntan.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_boke.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weibo.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_move.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weixin.setTextColor(getResources().getColor(R.color.home_down_after));
                home_search_nothing_zhimei.setTextColor(getResources().getColor(R.color.home_down_before));
                break;
            case 7:
                home_search_nothing_all.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_news.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_luntan.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_boke.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weibo.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_move.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_weixin.setTextColor(getResources().getColor(R.color.home_down_before));
                home_search_nothing_zhimei.setTextColor(getResources().getColor(R.color.home_down_after));
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // A new transaction is begun on each click and is committed once after the switch.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        switch (v.getId()) {
            // Adding a tab needs a button field, a lookup in getwidget, a listener in onCreate, a
            // case here and a case in setButtonColor, all using the same index.
            case R.id.home_search_nothing_all:
                // Each branch creates a new fragment instance with the current query values
                // instead of reusing the one already shown.
                Home_Search_Nothing_Fragment nothing_fragment = new Home_Search_Nothing_Fragment();
                nothing_fragment.getStateBy(0, keyword, sectionId, sectionType, tabId, timetype, start, end, field,set_paichong,set_paixu);
                // replace removes the fragment currently in the frame, and this transaction is not
                // added to the back stack.
                fragmentTransaction.replace(R.id.home_search_nothing_frame, nothing_fragment);
                setButtonColor(0);
                break;
            case R.id.home_search_nothing_news:
                Home_Search_Nothing_Fragment nothing_fragment1 = new Home_Search_Nothing_Fragment();
                // Index 1 here matches setButtonColor(1) below; the other branches follow the same
                // pattern with 2 to 7.
                nothing_fragment1.getStateBy(1, keyword, sectionId, sectionType, tabId, timetype, start, end, field,set_paichong,set_paixu);
                fragmentTransaction.replace(R.id.home_search_nothing_frame, nothing_fragment1);
                setButtonColor(1);
                break;
            case R.id.home_search_nothing_luntan:
                Home_Search_Nothing_Fragment nothing_fragment2 = new Home_Search_Nothing_Fragment();
                nothing_fragment2.getStateBy(2, keyword, sectionId, sectionType, tabId, timetype, start, end, field,set_paichong,set_paixu);
                fragmentTransaction.replace(R.id.home_search_nothing_frame, nothing_fragment2);
                setButtonColor(2);
                break;
            case R.id.home_search_nothing_boke:
                Home_Search_Nothing_Fragment nothing_fragment3 = new Home_Search_Nothing_Fragment();
                nothing_fragment3.getStateBy(3, keyword, sectionId, sectionType, tabId, timetype, start, end, field,set_paichong,set_paixu);
                fragmentTransaction.replace(R.id.home_search_nothing_frame, nothing_fragment3);
                setButtonColor(3);
                break;
            case R.id.home_search_nothing_weibo:
                Home_Search_Nothing_Fragment nothing_fragment4 = new Home_Search_Nothing_Fragment();
                nothing_fragment4.getStateBy(4, keyword, sectionId, sectionType, tabId, timetype, start, end, field,set_paichong,set_paixu);
                fragmentTransaction.replace(R.id.home_search_nothing_frame, nothing_fragment4);
                setButtonColor(4);
                break;
            case R.id.home_search_nothing_move:
                Home_Search_Nothing_Fragment nothing_fragment5 = new Home_Search_Nothing_Fragment();
                nothing_fragment5.getStateBy(5, keyword, sectionId, sectionType, tabId, timetype, start, end, field,set_paichong,set_paixu);
                fragmentTransaction.replace(R.id.home_search_nothing_frame, nothing_fragment5);
                setButtonColor(5);
                break;
            case R.id.home_search_nothing_weixin:
                Home_Search_Nothing_Fragment nothing_fragment6 = new Home_Search_Nothing_Fragment();
                nothing_fragment6.getStateBy(6, keyword, sectionId, sectionType, tabId, timetype, start, end, field,set_paichong,set_paixu);
                fragmentTransaction.replace(R.id.home_search_nothing_frame, nothing_fragment6);
                setButtonColor(6);
                break;
            case R.id.home_search_nothing_zhimei:
                Home_Search_Nothing_Fragment nothing_fragment7 = new Home_Search_Nothing_Fragment();
                nothing_fragment7.getStateBy(7, keyword, sectionId, sectionType, tabId, timetype, start, end, field,set_paichong,set_paixu);
                fragmentTransaction.replace(R.id.home_search_nothing_frame, nothing_fragment7);
                setButtonColor(7);
                break;
        }
        // The commit runs on every click; when the view id matched no case, the transaction holds
        // no operations.
        fragmentTransaction.commit();
    }


    @Override
    public void onBackPressed() {
        // finish() follows the inherited back handling, so the screen closes on back.
        super.onBackPressed();
        finish();
    }
}
