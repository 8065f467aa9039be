/*
 * Shows a paged list of related articles fetched by POST from a shared endpoint, using query
 * values passed in through the launching intent, and opens a detail screen for a tapped row.
 * onCreate copies the extras into fields, binds the views and the Loding helper, then calls
 * requestData for page 1. Each successful non-empty response is appended to re_list, the shared
 * backing list, and the adapter, row click and pull listeners are bound again. Pull-down clears
 * the list and resets page to 1; pull-up increments page before requesting. Empty and failed
 * responses switch the Loding helper to other states.
 */
package com.elnevo.syyq.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.home_zhuan_adapter.Home_ReDian_Adapter;
import com.elnevo.syyq.empty.Home_ReDian_Re_Bean;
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

/**
 * 近一周触发更多
 */
public class Home_ReDian_Re extends Father2Activity {
	/**
	 * Page number sent with each request; it starts at 1, pull-up increments it before the request
	 * and pull-down resets it to 1.
	 */
	int page = 1;
	//获取上个界面传递过来的数据
	private String dbConfigId;
	private String rid;
	private String syMd5tag;
	private String cluResultId;
	private String sectionId;
	//搜索数据
	private String start;
	private String end;
	private PullToRefreshListView home_redian_re_listview;
	//loding页面
	private LinearLayout loding_linear;
	private ImageView loding_iamge;
	private TextView loding_text;
	private TextView reload;
	private Loding loding;
	/**
	 * Holds rows across pages; it is cleared only on pull-down, so reload and pull-up add to what
	 * is already shown.
	 */
	ArrayList<Home_ReDian_Re_Bean.ListDocs> re_list=new ArrayList<Home_ReDian_Re_Bean.ListDocs>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__re_dian__re);
		Intent intent=getIntent();
		dbConfigId=intent.getStringExtra("dbConfigId");
		rid=intent.getStringExtra("rid");
		syMd5tag=intent.getStringExtra("syMd5tag");
		cluResultId=intent.getStringExtra("cluResultId");
		sectionId=intent.getStringExtra("sectionId");
		start=intent.getStringExtra("start");
		end=intent.getStringExtra("end");
		//界面设置
		getHeader();
		// getwidget must run before the Loding constructor because it fills the view fields passed
		// to it.
		getwidget();
		loding = new Loding(this, loding_linear, loding_iamge,
				loding_text, reload);
		setTitleVisible(0);
		setTitleVisible(5);
		setLeftImage(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		}, R.mipmap.ic_back);
		setTitle("");
		requestData();
	}

	private void requestData() {
		// Each call, including those started by a pull, hides the list and puts Loding into state
		// 0 until the response decides which view to show.
		home_redian_re_listview.setVisibility(View.GONE);
		loding.start_loding(0);
		RequestParams params=new RequestParams();
		params.addBodyParameter("userToken", MyApplication.usertoken);
		params.addBodyParameter("extraSectionId", sectionId);
		params.addBodyParameter("extraCluId", cluResultId);
		params.addBodyParameter("title", "近一周新闻热点先关文章");
		params.addBodyParameter("dbConfigId", dbConfigId);
		params.addBodyParameter("condClass", Tools.home_re_condClass);
		params.addBodyParameter("timeType", "custom");
		params.addBodyParameter("start", start);
		params.addBodyParameter("end", end);
		params.addBodyParameter("simOption", "0");
		// Sent as text: after two pull-ups page is 3 and "3" is posted.
		params.addBodyParameter("page", page+"");
		MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_zhaun_url_public,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson=new Gson();
						Home_ReDian_Re_Bean home_reDian_re_bean=gson.fromJson(responseInfo.result, Home_ReDian_Re_Bean.class);
						// A null bean or a missing resultData is treated the same as an empty
						// listDocs and falls through to the else branches below.
						ArrayList<Home_ReDian_Re_Bean.ListDocs> listDocs = home_reDian_re_bean == null || home_reDian_re_bean.resultData == null ? null : home_reDian_re_bean.resultData.listDocs;
						if (listDocs!=null && listDocs.size()!=0) {
							home_redian_re_listview.setVisibility(View.VISIBLE);
							loding.start_loding(1);
							re_list.addAll(listDocs);
							// A new adapter over the same re_list is set after each page, so the
							// list shows every page appended so far.
							Home_ReDian_Adapter adapter=new Home_ReDian_Adapter(Home_ReDian_Re.this,re_list);
							home_redian_re_listview.setAdapter(adapter);
							home_redian_re_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Rows are read at position-1, so position 1 maps to re_list
									// index 0; each extra below uses the same offset.
									String articleUrlName = re_list.get(position-1).articleUrlName;
									Intent re_intent=new Intent(Home_ReDian_Re.this,Home_Public_Informetion.class);
									re_intent.putExtra("articleUrlName",articleUrlName);
									re_intent.putExtra("favorite",re_list.get(position-1).favorite);
									re_intent.putExtra("irUrlName",re_list.get(position-1).irUrlName);
									re_intent.putExtra("irUrlTime",re_list.get(position-1).irUrlTime);
									re_intent.putExtra("irUrlTitle",re_list.get(position-1).irUrlTitle);
									re_intent.putExtra("rid",re_list.get(position-1).rid);
									re_intent.putExtra("dbConfigId",dbConfigId);
									startActivity(re_intent);
								}
							});
							// Pull modes are enabled only after the first non-empty page, so no
							// pull is possible while nothing has loaded.
							home_redian_re_listview.setMode(PullToRefreshBase.Mode.BOTH);//设置刷新方式
							home_redian_re_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
								@Override
								public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
									//实现头部刷新
									re_list.clear();
									page = 1;
									requestData();
									// onRefreshComplete runs as soon as requestData returns,
									// before the asynchronous response arrives.
									home_redian_re_listview.onRefreshComplete();
								}

								@Override
								public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
									//实现底部刷新
									page++;
									requestData();
									home_redian_re_listview.onRefreshComplete();
								}
							});
						}else if (re_list.size()!=0) {
							// Pulling up past the last page keeps the rows and steps the page back.
							page--;
							home_redian_re_listview.setVisibility(View.VISIBLE);
							loding.start_loding(1);
						}else{
							home_redian_re_listview.setVisibility(View.GONE);
							loding.start_loding(3);
						}
					}


					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the list is hidden even when earlier pages are held in
						// re_list, and state 2 is shown.
						home_redian_re_listview.setVisibility(View.GONE);
						loding.start_loding(2);
					}
				});
	}

	public void getwidget() {
		loding_linear=(LinearLayout)findViewById(R.id.loding_linear);
		loding_iamge=(ImageView)findViewById(R.id.loding_image);
		loding_text=(TextView)findViewById(R.id.loding_text);
		reload=(TextView)findViewById(R.id.reload);
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload repeats the request with the current page value and without clearing
				// re_list.
				requestData();
			}
		});
		home_redian_re_listview=(PullToRefreshListView)findViewById(R.id.home_redian_re_listview);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
