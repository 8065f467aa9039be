/*
 * Lists the user's saved items page by page. onCreate shows the loading state and, when a userId
 * was passed, calls requestData. requestData POSTs the token, the userId and the current page,
 * then appends the returned pageData to query_list. The first non-empty answer creates the adapter
 * over that same list and wires up item taps and pull gestures; later answers only notify the
 * adapter. Pull down and the reload view both clear the list and restart at page 1, while pull up
 * asks for the next page.
 */
package com.elnevo.syyq.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Me_Save_Adapter;
import com.elnevo.syyq.empty.Me_Save_Query;
import com.elnevo.syyq.home.Home_XinXi_DianZi_TuiJian_InformetionActivity;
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
 * 我的收藏
 */
public class Me_Save_Activity extends Father2Activity {

	private ImageView loding_iamge;
	private TextView loding_text;
	private TextView reload;
	private Loding loding;
	private LinearLayout loding_linear;
	private PullToRefreshListView me_save_listview;
	private String userId;
	private Me_Save_Adapter adapter;
	/**
	 * Backing list shared with the adapter. Pages are appended in order, so the list must be
	 * cleared whenever page goes back to 1.
	 */
	ArrayList<Me_Save_Query.PageData> query_list = new ArrayList<Me_Save_Query.PageData>();
	/**
	 * Page number sent to the server. It starts at 1 and rises by one on each pull-up.
	 */
	int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me__save_);
		userId = getIntent().getStringExtra("userId");
		getHeader();
		getwidget();
		// Loding takes the loading views found in getwidget, so getwidget must run first.
		loding = new Loding(this, loding_linear, loding_iamge, loding_text, reload);
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resets paging and hides the list before asking again, so the retry starts from
				// an empty list.
				page = 1;
				query_list.clear();
				me_save_listview.setVisibility(View.GONE);
				loding.start_loding(0);
				requestData();
			}
		});
		setTitleVisible(0);
		setTitleVisible(5);
		setTitle("收藏");
		setLeftImage(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.mipmap.ic_back);
		me_save_listview.setVisibility(View.GONE);
		loding.start_loding(0);
		// Without a userId no request is made, and the loading state stays on screen.
		if (userId != null) {
			requestData();
		}
	}

	private void requestData() {
		final RequestParams params = new RequestParams();
		params.addBodyParameter("userToken", MyApplication.usertoken);
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("page", ""+page);
		MyApplication.http.send(HttpRequest.HttpMethod.POST, 
				MyApplication.BondingUrl + Tools.me_save_url, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Gson gson = new Gson();
						Log.e("获取失败原因1","收藏夹的数据="+result);
						Me_Save_Query me_save_query = gson.fromJson(result, Me_Save_Query.class);
						// Only the first entry of resultData is read; an answer without one (an
						// error code) is shown as a failure.
						if (me_save_query == null || me_save_query.resultData == null || me_save_query.resultData.isEmpty()) {
							me_save_listview.setVisibility(View.GONE);
							loding.start_loding(2);
							return;
						}
						ArrayList<Me_Save_Query.PageData> pageData = me_save_query.resultData.get(0).pageData;
						if(pageData!=null && pageData.size()!=0){
							// An empty page adds nothing, so a pull-up past the last page leaves
							// the list unchanged.
							query_list.addAll(pageData);
						}
						//判断集合的长度是否大于零
						if (query_list != null && query_list.size() > 0) {

							me_save_listview.setVisibility(View.VISIBLE);
							loding.start_loding(1);
							// The adapter holds query_list itself, so later pages only need a
							// change notice.
							if (adapter == null) {
								adapter = new Me_Save_Adapter(Me_Save_Activity.this, query_list);
								me_save_listview.setAdapter(adapter);
							} else{
								adapter.notifyDataSetChanged();
							}

							//点击listview跳转页面
							me_save_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									Intent intent = new Intent(Me_Save_Activity.this, Home_XinXi_DianZi_TuiJian_InformetionActivity.class);
									// The tapped position is one more than the query_list index;
									// for example, tapping position 1 opens the entry at index 0.
									// "num" is always sent as "0".
									intent.putExtra("dbConfigId", query_list.get(position-1).dbConfigId);
									intent.putExtra("rid", query_list.get(position-1).rid);
									intent.putExtra("syMd5tag", query_list.get(position-1).syMd5tag);
									intent.putExtra("articleUrlName", query_list.get(position-1).articleUrlName);
									intent.putExtra("num", "0");
									intent.putExtra("favorite", query_list.get(position-1).favorite);
									intent.putExtra("irUrlName", query_list.get(position-1).irUrlName);
									intent.putExtra("irUrlTime", query_list.get(position-1).irUrlTime);
									intent.putExtra("irUrlTitle", query_list.get(position-1).irUrlTitle);
									intent.putExtra("irSiteName", query_list.get(position-1).irSiteName);
									startActivity(intent);
								}
							});
							// BOTH turns on both the pull-down and the pull-up gesture.
							me_save_listview.setMode(PullToRefreshBase.Mode.BOTH);
							me_save_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
								@Override
								public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
									query_list.clear();
									page = 1;
									requestData();
									// The handler closes the refresh indicator two seconds later,
									// whether or not the reply has arrived.
									handler.sendEmptyMessageDelayed(1, 2000);
									adapter.notifyDataSetChanged();
								}

								@Override
								public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
									// The page number is raised before the request, so this call
									// asks for the following page.
									page++;
									requestData();
									handler.sendEmptyMessageDelayed(1, 2000);
									adapter.notifyDataSetChanged();
								}
							});

						}else{
							me_save_listview.setVisibility(View.GONE);
							loding.start_loding(3);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Log.e("获取失败原因",s+"**"+e);
						// A network failure hides the list, even items already loaded, and shows
						// the same state 2 as an unusable answer.
						me_save_listview.setVisibility(View.GONE);
						loding.start_loding(2);
					}
				});
	}
	/**
	 * Created with the default constructor, so it handles messages on the thread that built the
	 * activity. Any message ends the pull refresh.
	 */
	Handler  handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			me_save_listview.onRefreshComplete();
		}
	};
	public void getwidget(){
		loding_linear = (LinearLayout) findViewById(R.id.loding_linear);
		loding_iamge = (ImageView) findViewById(R.id.loding_image);
		loding_text = (TextView) findViewById(R.id.loding_text);
		reload = (TextView) findViewById(R.id.reload);
		me_save_listview = (PullToRefreshListView) findViewById(R.id.me_save_listview);
	}
	@Override  
	public void onBackPressed() {  
		super.onBackPressed();   //不要遗漏这句代码
		finish();
	}

}
