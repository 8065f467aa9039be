/*
 * Shows a paged list of entries for one section, which may be split into tabs. Loading takes two
 * steps. http() posts the section id to the address set by getIdandUrl and reads the tab list plus
 * simOption. requestData() then posts the chosen tab id and page number to a second address and
 * appends the rows to all_list, which the adapter shares. Tab taps, the reload label and pull-down
 * all restart from page 1 with an empty list, while pull-up asks for the next page; getIdandUrl
 * has to be called before onActivityCreated, since the first request reads both values.
 */
package com.elnevo.syyq.home.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Home_WeiBo_Fragment_Adater;
import com.elnevo.syyq.empty.Home_WeiBo_Bean;
import com.elnevo.syyq.empty.Home_WeiBo_Fragment_Bean;
import com.elnevo.syyq.home.Home_WeiBo_Informetion_Activity;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class Home_WeiBo_Fragment extends Fragment {

	/**
	 * Switches the loading panel between numbered states: 0 while a request is out, 1 on a
	 * readable reply, 2 on a network failure and 3 on a reply without usable data.
	 */
	private Loding loding;
	private LinearLayout loding_linear;
	private ImageView loding_iamge;
	private TextView loding_text;
	private TextView reload;

	String url;
	String id;
	String sectionId;
	HorizontalScrollView home_weibo_scrollview;
	LinearLayout home_weibo_linear;
	
	/**
	 * Holds one label per tab in the same order as mytabs_list, so index i in one matches index i
	 * in the other; studte relies on this.
	 */
	ArrayList<TextView> text_list = new ArrayList<TextView>();
	private ArrayList<Home_WeiBo_Bean.MyTabs> mytabs_list = new ArrayList<Home_WeiBo_Bean.MyTabs>();
	View view;
	String dbConfigId;
	
	/**
	 * Pull-up adds one per request (one back when the page came empty) and pull-down resets it to 1.
	 */
	int page = 1; // 默认请求第一页
	
	private PullToRefreshListView home_weibo_fragment_listview;
	
	private View line;
	
	/**
	 * 总数
	 */
	ArrayList<Home_WeiBo_Fragment_Bean.DataList> all_list = new ArrayList<Home_WeiBo_Fragment_Bean.DataList>();
	/**
	 * Set by the first request and read later by requestData for simOption and by item clicks for
	 * dbConfigId, so requestData can only run after http has succeeded.
	 */
	private Home_WeiBo_Bean homeWeiBoBean;
	private Home_WeiBo_Fragment_Bean home_weibo_fragment_bean; // 第二个接口
	private Home_WeiBo_Fragment_Adater adapter;
	private LinearLayout layout_farther;
	private boolean isInit;
	
	FragmentManager fragmentManager;

	/**
	 * Stores the section id sent with both requests and the path appended to the base address for
	 * the first one.
	 */
	public void getIdandUrl(String id, String url) {
		this.url = url;
		this.id = id;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isInit = true; 
		view = inflater.inflate(R.layout.fragment_home_weibo, container, false);
		layout_farther = (LinearLayout) view.findViewById(R.id.layout_farther);
		// getwidget has to run before Loding is built, because it looks up the four loading views
		// passed to it.
		getwidget(); 
		loding = new Loding(getActivity(), loding_linear, loding_iamge,
				loding_text, reload);
		home_weibo_scrollview.setHorizontalScrollBarEnabled(false);// 滚动条不显示
		fragmentManager = getFragmentManager();
		return view;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);

		// Old tabs are cleared first so that recreating the view does not add a second set of
		// labels, and the new list view gets its own adapter.
		mytabs_list.clear();
		text_list.clear();
		adapter = null;
		home_weibo_linear.removeAllViews();
		home_weibo_scrollview.setVisibility(View.GONE);
		loding.start_loding(0);// 正在加载
		http();
	}
	
	
	

	// 请求地址
	private void http() {
		// The first request loads the tab list. Its result also supplies simOption and dbConfigId,
		// which later steps need. The first tab is loaded again from page 1 into an empty list.
		all_list.clear();
		page = 1;
		RequestParams params = new RequestParams();
		params.addBodyParameter("userToken", MyApplication.usertoken);
		params.addBodyParameter("sectionId", id);
		MyApplication.http.send(HttpRequest.HttpMethod.POST,
				MyApplication.BondingUrl + url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The screen was closed while the answer was due.
						if (getActivity() == null) {
							return;
						}
						String json = responseInfo.result;

						Gson gson = new Gson();
						homeWeiBoBean = gson.fromJson(json,
								Home_WeiBo_Bean.class);
						// A null bean or missing resultData is shown as state 3 before the tabs
						// field is touched.
						if (homeWeiBoBean == null || homeWeiBoBean.resultData == null) {
							home_weibo_scrollview.setVisibility(View.GONE);
							loding.start_loding(3);
						} else {
							loding.start_loding(1);
							mytabs_list = homeWeiBoBean.resultData.tabs;
							// 判断mytabs_list是否空
							if (mytabs_list.size() == 0) {
								// Without tabs the section is loaded directly: tabid is cleared so
								// no tabId is sent, and the tab strip and divider stay hidden.
								all_list.clear();
								home_weibo_scrollview.setVisibility(View.GONE);
								line.setVisibility(View.GONE);
								tabid = null;
								home_weibo_fragment_listview.setVisibility(View.GONE);
								loding.start_loding(0);// 加载中
								requestData();
							} else {
								home_weibo_scrollview.setVisibility(View.VISIBLE);
								line.setVisibility(View.VISIBLE);
								addTextToLinear();
								studte(0);
							}

						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						home_weibo_scrollview.setVisibility(View.GONE);
						loding.start_loding(2);

					}
				});

	}

	/**
	 * Looks up views in the inflated layout, so view must already be set; the reload label
	 * restarts the whole two-step load from the tab list.
	 */
	public void getwidget() {
		loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
		loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
		loding_text = (TextView) view.findViewById(R.id.loding_text);
		reload = (TextView) view.findViewById(R.id.reload);
		reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清楚数据
				mytabs_list.clear();
				text_list.clear();
				home_weibo_linear.removeAllViews();
				home_weibo_scrollview.setVisibility(View.GONE);
				loding.start_loding(0);// 正在加载
				http();
			}
		});

		home_weibo_scrollview = (HorizontalScrollView) view
				.findViewById(R.id.home_weibo_scrollview);
		home_weibo_linear = (LinearLayout) view
				.findViewById(R.id.home_weibo_linear);

		home_weibo_fragment_listview = (PullToRefreshListView) view.findViewById(R.id.home_weibo_fragment_listview);
		
		line = view.findViewById(R.id.home_weibo_line);
		
	}

	/**
	 * Builds one framed label per tab and gives each frame an Onclick holding its index; every
	 * label starts in the unselected colour until studte picks one.
	 */
	private void addTextToLinear() {
		for (int i = 0; i < mytabs_list.size(); i++) {
			RelativeLayout layout = new RelativeLayout(getActivity());
			final TextView text = new TextView(getActivity());
			text.setText(mytabs_list.get(i).title);
			text.setTextSize(15);
			text.setTextColor(getResources().getColor(R.color.home_down_before));
			text.setPadding(40, 5, 40, 5);
			LinearLayout.LayoutParams palyoutParmas = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			palyoutParmas.setMargins(15, 0, 15, 0);
			layout.setLayoutParams(palyoutParmas);
			layout.setBackgroundResource(R.drawable.search_edit_back);
			layout.addView(text);
			text_list.add(text);
			home_weibo_linear.addView(layout);
			layout.setOnClickListener(new Onclick(i));
			layout.setTag(i);
		}
	}

	/**
	 * A tab tap empties the list and resets to page 1 before loading, so rows from the previous
	 * tab are not mixed in.
	 */
	class Onclick implements View.OnClickListener {
		int position;

		public Onclick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			all_list.clear();
			page = 1;
			studte(position);
		}
	}

	/**
	 * The id of the chosen tab, or null when the section has no tabs; null leaves the tabId
	 * parameter out and also counts as a match when replies are checked for staleness.
	 */
	String tabid;

	// 当点击下标时调用此方法
	private void studte(int post) {

		// Each label is recoloured, and only the one at index post sets tabid and starts a
		// request, so an index outside the list loads nothing.
		for (int i = 0; i < text_list.size(); i++) {
			if (post == i) {
				tabid = mytabs_list.get(i).id;
				text_list.get(i).setTextColor(
						getResources().getColor(R.color.home_down_after));

				home_weibo_fragment_listview.setVisibility(View.GONE);

				loding.start_loding(0);// 正在加载

				requestData();

			} else {
				text_list.get(i).setTextColor(
						getResources().getColor(R.color.home_down_before));
			}
		}

	}

	// 第二步请求数据
	private void requestData() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("userToken", MyApplication.usertoken);
		params.addBodyParameter("sectionId", id);
		// Appending an empty string turns simOption into text for the form body.
		params.addBodyParameter("simOption", homeWeiBoBean.resultData.simOption
				+ "");
		params.addBodyParameter("page", page + "");
		if (tabid != null) {
			params.addBodyParameter("tabId", tabid);
		}
		// A reply for a tab that is no longer chosen is dropped.
		final String requestTab = tabid;
		MyApplication.http.send(HttpRequest.HttpMethod.POST,
				MyApplication.BondingUrl + Tools.home_weibo_second, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// TextUtils.equals treats two nulls as equal, so replies in a section
						// without tabs are never dropped; with tabs, tapping tab B while tab A's
						// page is loading discards A's reply.
						if (!TextUtils.equals(requestTab, tabid)) {
							return;
						}
						String json = responseInfo.result;
						Gson gson = new Gson();
						home_weibo_fragment_bean = gson.fromJson(json,
								Home_WeiBo_Fragment_Bean.class);
						if (home_weibo_fragment_bean == null || home_weibo_fragment_bean.resultData == null
								|| home_weibo_fragment_bean.resultData.dataList == null) {

							home_weibo_fragment_listview.setVisibility(View.GONE);

							loding.start_loding(3);
						} else {
							loding.start_loding(1);

							home_weibo_fragment_listview.setVisibility(View.VISIBLE);

							// 加载listview

							ArrayList<Home_WeiBo_Fragment_Bean.DataList> resultData = home_weibo_fragment_bean.resultData.dataList;
							// Rows are appended rather than replaced, so page 1 must arrive into
							// an emptied list; each path here that sets page to 1 also clears
							// all_list.
							all_list.addAll(resultData);
							// A pull-up past the last page keeps the rows and steps the page back.
							if (resultData.size() == 0 && all_list.size() != 0) {
								// With 40 rows shown, pull-up raises page to 3; an empty reply
								// leaves all_list at 40 and drops page back to 2, so the next
								// pull-up asks for page 3 again. An empty first page leaves page
								// at 1.
								page--;
							}

							if (all_list != null) {
								// The adapter is created once per view. Later pages only notify it,
								// because it shares all_list.
								if (adapter == null) {
									adapter = new Home_WeiBo_Fragment_Adater(
											getActivity(), all_list);
									home_weibo_fragment_listview.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}

								home_weibo_fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										Intent intent = new Intent(
												getActivity(),
												Home_WeiBo_Informetion_Activity.class);
										intent.putExtra("dbConfigId",
												homeWeiBoBean.resultData.dbConfigId);
										// List positions are one higher than the row index, so
										// position 1 opens the row at all_list.get(0).
										intent.putExtra("rid",
												all_list.get(position - 1).rid); // rid
										intent.putExtra("syMd5tag",
												all_list.get(position - 1).syMd5tag); // syMd5tag
										intent.putExtra("articleUrlName",
												all_list.get(position - 1).articleUrlName); // 文章跳转地址
										intent.putExtra("num",
												all_list.get(position - 1).irCount1);
										intent.putExtra("favorite",
												all_list.get(position - 1).favorite);
										intent.putExtra("irUrlName",
												all_list.get(position-1).irUrlName);
										intent.putExtra("irUrlTime",all_list.get(position-1).irUrlTime);
										intent.putExtra("irUrlTitle", all_list.get(position-1).irUrlTitle);
										intent.putExtra("irSiteName", all_list.get(position-1).irSiteName);// 网站名称

										getActivity().startActivity(intent);
									}
								});
								
								//添加上下拉刷新
								home_weibo_fragment_listview.setMode(PullToRefreshBase.Mode.BOTH);
								// Pull-down restarts at page 1 with an empty list, and pull-up
								// requests the next page and appends to it.
								home_weibo_fragment_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
									@Override
									public void onPullDownToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										
										all_list.clear();
										page = 1;
										requestData();
										// The refresh indicator is closed by handler two seconds
										// later, whether or not the reply has arrived.
										handler.sendEmptyMessageDelayed(1, 2000);
										// all_list is shared with the adapter, so it is notified
										// right after clearing instead of waiting for the reply.
										adapter.notifyDataSetChanged();
									}

									@Override
									public void onPullUpToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										
										page++;
										requestData();
										handler.sendEmptyMessageDelayed(1, 2000);
										adapter.notifyDataSetChanged();
									}
									
								});
							}

						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Failures for a tab that is no longer chosen are ignored too, so they do
						// not hide the current tab's list.
						if (!TextUtils.equals(requestTab, tabid)) {
							return;
						}
						home_weibo_fragment_listview.setVisibility(View.GONE);
						loding.start_loding(2);
					}
				});

	}
	
	/**
	 * Receives the delayed message posted after each pull; the message code is not checked, so any
	 * message ends the refresh indicator.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			home_weibo_fragment_listview.onRefreshComplete();
		}
		
		
	};

}
