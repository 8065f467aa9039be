/*
 * Shows a topic's overall statistics as swipeable pages under a scrollable tab strip, with one
 * fragment per statistic. onCreate reads the topic ID, config ID and date range from the launching
 * Intent and finds the tab strip and pager. It then fills the fixed title list, builds the tabs
 * and header texts from it, and last creates the fragments and the adapter. The title list drives
 * the tab labels, the adapter's page titles and which fragment class sits on each page, all in the
 * same order. Each fragment receives the topic ID and its endpoint before it is handed to the
 * adapter.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.HomeFragmentPagerAdapter;
import com.elnevo.syyq.tool.Tools;
import com.elnevo.syyq.topic.topicfragment.Topic_CiYunTu_Fragment;
import com.elnevo.syyq.topic.topicfragment.Topic_GenZong_Fragment;
import com.elnevo.syyq.topic.topicfragment.Topic_GuanZhu_Fragment;
import com.elnevo.syyq.topic.topicfragment.Topic_ReDianPaiHang_Fragment;
import com.elnevo.syyq.topic.topicfragment.Topic_ReDian_Fragment;

import java.util.ArrayList;

public class Topic_ZongTi_Activity extends Father2Activity {
	private TabLayout tablayout_title;
	private ViewPager home_viewpager;
	ArrayList<String> text_list_Data = new ArrayList<String>();// 标题内容集合
	ArrayList<TextView> text_list = new ArrayList<TextView>();// 存放文本
	ArrayList<RelativeLayout> lin_list = new ArrayList<RelativeLayout>();// 存放容器
	private Context context;
	String extraEventId = "";// 专题ID
	String start = "";
	String end = "";
	int dbConfigId;// 跟踪数据汇总的方法 的接口传这个参数
	
	/**
	 * Page titles passed to the adapter; filled by addTextToLinear() and kept index-aligned with
	 * frag_list.
	 */
	ArrayList<String> mTitleList = new ArrayList<String>();
	ArrayList<Fragment> frag_list = new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic__zong_ti_);
		context = this;
		
		
		Intent intent = getIntent();
		extraEventId = intent.getStringExtra("extraEventId");
		// A missing dbConfigId gives 0; missing string extras give null, which is passed on to the
		// fragments as is.
		dbConfigId = intent.getIntExtra("dbConfigId", 0);
		start = intent.getStringExtra("start");
		end = intent.getStringExtra("end");
		
		
		// The views must be looked up before the tab strip is configured below, or these calls
		// would reach null fields.
		getheader();
		tablayout_title.setTabMode(TabLayout.MODE_SCROLLABLE);
		tablayout_title.setSelectedTabIndicatorColor(getResources().getColor(R.color.home_background));
		
		getHeader();
		
		setTitle("总体统计");
		setTitleVisible(0);
		setLeftImage(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Topic_ZongTi_Activity.this.finish();
			}
		}, R.mipmap.ic_back);// 后退
		setTitleVisible(0);
		// Titles must be in text_list_Data before the tab and header builders run, since both loop
		// over it and would build nothing from an empty list.
		setTitleData();
		addTextToLinear();
		setRightImage(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		}, R.mipmap.ic_search);// 搜索
		addTextToLinear(text_list_Data);
		// Before an adapter is set the current item is 0, so the first header text starts
		// highlighted.
		int tag = this.home_viewpager.getCurrentItem();
		studte(tag);
		
		// Runs last because it needs both the filled title list and mTitleList.
		viewPagerData();
	}
	
	//ViewPager的联动数据
	private void viewPagerData() {
		// Fragments must exist before the adapter is built from frag_list.
		addfragmentToviewpager(text_list_Data);
		HomeFragmentPagerAdapter adapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), frag_list, mTitleList);
		home_viewpager.setAdapter(adapter);
		// setupWithViewPager links page and tab selection and rebuilds the tabs from the adapter's
		// page titles, replacing the tabs added in addTextToLinear().
		tablayout_title.setupWithViewPager(home_viewpager);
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
	
	//对TabLayout赋值
	private void addTextToLinear() {
		// Clearing first keeps a repeated call from doubling the titles.
		mTitleList.clear();
		for (int i = 0; i < text_list_Data.size(); i++) {
			tablayout_title.addTab(tablayout_title.newTab().setText(text_list_Data.get(i).toString()));
			mTitleList.add(text_list_Data.get(i).toString());
		}
	}
	
	//布局对应的Fragment
	private void addfragmentToviewpager(ArrayList<String> all_list) {
		// Each title maps to one fragment, so a title that matches no case adds nothing and shifts
		// every later page out of line with its title.
		frag_list.clear();
		for (int i = 0; i < all_list.size(); i++) {
			switch (all_list.get(i).toString()) {
				case "跟踪数据汇总":
					Topic_GenZong_Fragment fragment_gen = new Topic_GenZong_Fragment();
					fragment_gen.getIdandUrl(extraEventId, Tools.topic_url_genzong,dbConfigId);
					frag_list.add(fragment_gen);
					break;
				case "事件传播热点":
					Topic_ReDian_Fragment fragment_shi = new Topic_ReDian_Fragment();
					fragment_shi.getIdandUrl(extraEventId, Tools.topic_url_redian, dbConfigId);
					fragment_shi.setUserVisibleHint(true);
					frag_list.add(fragment_shi);
					break;
				case "热点排行":
					Topic_ReDianPaiHang_Fragment fragment_re = new Topic_ReDianPaiHang_Fragment();
					fragment_re.getIdandUrl(extraEventId, Tools.topic_url_redianpaihang_weibo, Tools.topic_url_redianpaihang_xinwen, dbConfigId);
					Log.e("re", "extraEventId=" + extraEventId + ", Tools.topic_url_redianpaihang_weibo=" + Tools.topic_url_redianpaihang_weibo + ", Tools.topic_url_redianpaihang_xinwen=" + Tools.topic_url_redianpaihang_xinwen);
					frag_list.add(fragment_re);
					break;
				case "事件词云图":
					Topic_CiYunTu_Fragment fragment_ci = new Topic_CiYunTu_Fragment();
					// Only the word-cloud page receives the start and end of the date range.
					fragment_ci.getIdandUrl(extraEventId, Tools.topic_url_ciyun, dbConfigId, start, end);
					frag_list.add(fragment_ci);
					break;
				case "微博网民关注分类":
					Topic_GuanZhu_Fragment fragment_wei = new Topic_GuanZhu_Fragment();
					// The attention-category page is the only one built without a dbConfigId.
					fragment_wei.getIdandUrl(extraEventId, Tools.topic_url_guandian);
					frag_list.add(fragment_wei);
					break;
			}
		}
	}
	
	//TabLayout的数据
	private void setTitleData() {
		text_list_Data.add("跟踪数据汇总");
		text_list_Data.add("事件传播热点");
		text_list_Data.add("热点排行");
		text_list_Data.add("事件词云图");
		text_list_Data.add("微博网民关注分类");
	}
	
	//初始化控件
	public void getheader() {
		tablayout_title = (TabLayout) findViewById(R.id.tablayout_title);
		home_viewpager = (ViewPager) findViewById(R.id.home_viewpager);
	}
	
	
	/**
	 * Highlights the header text at index tag with the "after" colour at 18sp and resets every
	 * other one to the "before" colour at 16sp; e.g. tag 2 of five enlarges text 2 and shrinks
	 * texts 0, 1, 3 and 4.
	 */
	private void studte(int tag) {
		for (int i = 0; i < text_list.size(); i++) {
			if (i == tag) {
				text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_after));
				text_list.get(i).setTextSize(18);
			} else {
				text_list.get(i).setTextSize(16);
				text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_before));
			}
		}
	}
	
	/**
	 * For each title, wraps a 16sp TextView in a RelativeLayout with a 30px left and 10px top
	 * margin. Each TextView goes into text_list for studte(), and each container goes into
	 * lin_list, tagged and wired with its index.
	 */
	private void addTextToLinear(ArrayList<String> all_list) {
		for (int i = 0; i < all_list.size(); i++) {
			RelativeLayout linear = new RelativeLayout(context);// 容器
			TextView text_header = new TextView(context);
			String text = all_list.get(i).toString();
			text_header.setText(text);
			
			text_header.setTextSize(16);
			
			text_header.setTextColor(getResources().getColor(R.color.home_down_before));
			LinearLayout.LayoutParams linear_txt = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linear_txt.setMargins(30, 10, 0, 0);
			linear.setLayoutParams(linear_txt);
			linear.addView(text_header);
			text_list.add(text_header);// 添加textview
			linear.setOnClickListener(new Onclick(i));
			linear.setTag(i);
			
			lin_list.add(linear);
		}
	}
	
	
	/**
	 * Click handler bound to one page index: it moves the pager to that page and restyles the
	 * header texts to match.
	 */
	class Onclick implements View.OnClickListener {
		int position;
		
		public Onclick(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View view) {
			home_viewpager.setCurrentItem(position);
			studte(position);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
