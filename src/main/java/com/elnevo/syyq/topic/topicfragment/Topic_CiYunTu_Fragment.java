/*
 * Loads a topic's word-cloud data from the server and draws it as a chart in a local HTML page
 * inside a WebView, then opens a filtered item list when the page reports a tapped word. The host
 * must call getIdandUrl() before the view is created, because onCreateView() starts the request
 * with the stored ID and endpoint. The reply is parsed into parallel name and weight lists, which
 * become the arguments of a JavaScript createChart call. The page calls back into JsInteration
 * under the name "control". A shared loading view switches between request, success, empty and
 * failure states and offers a retry.
 */
package com.elnevo.syyq.topic.topicfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.TopicZongTiCiYunTuBean;
import com.elnevo.syyq.home.view.HomePublicActivity;
import com.elnevo.syyq.tool.ChartPageClient;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.ToolsColour;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 专题的词云图界面
 */
public class Topic_CiYunTu_Fragment extends Fragment
{
	View view;
	private WebView chartshow_wb;
	private LinearLayout loding_linear;//加载失败的整个布局
	private ImageView loding_iamge;//加载失败显示的图片
	private TextView loding_text;//软加载失败显示的文字
	private TextView reload;//软重新加载的按钮
	String url;
	String id;
	private int dbConfigId;
	private String start,end;
	private Loding loding;//加载类
	private String listDataStr = "";
	private String title = "";

	// 组装好的数据
	private ArrayList<String> list_Name = new ArrayList<String>();
	/**
	 * Weights, paired by index with list_Name.
	 */
	private ArrayList<Integer> list_Data = new ArrayList<Integer>();
	private TopicZongTiCiYunTuBean topicZongTiCiYunTuBean;


	/**
	 * Must run before onCreateView(), since http() reads id and url as soon as the view is built.
	 */
	public void getIdandUrl(String id,String url,int dbConfigId,String start,String end){
		this.url=url;
		this.id=id;
		this.dbConfigId=dbConfigId;
		this.start=start;
		this.end=end;

	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_topic_ciyuntu, container, false);
		chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb);
		loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
		loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
		loding_text = (TextView) view.findViewById(R.id.loding_text);
		reload = (TextView) view.findViewById(R.id.reload);
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				http();
			}
		});
		loding = new Loding(getActivity(), loding_linear,loding_iamge,loding_text,reload);
		// JavaScript is needed both for the createChart call and for the "control" bridge.
		chartshow_wb.getSettings().setJavaScriptEnabled(true);
		// createChart exists once the page has loaded: a chart asked for before is drawn then.
		chartPage = new ChartPageClient();
		chartshow_wb.setWebViewClient(chartPage);
		chartshow_wb.loadUrl("file:///android_asset/echart/myecharttopic_reci.html");
		chartshow_wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		// 参数1：与H5中JS互动的类
		chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
		http();
		return view;
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		chartshow_wb.clearHistory();
		chartshow_wb.clearFormData();
	}

	/**
	 * Draws the chart once its page has finished loading.
	 */
	ChartPageClient chartPage;

	/**
	 * Posts the user token and topic ID to BondingUrl plus the endpoint and renders the reply. It
	 * is also the retry action of the reload button and, after a failure, of the message text.
	 */
	private void http(){
		chartshow_wb.setVisibility(View.GONE);
		loding.start_loding(0);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userToken", MyApplication.usertoken);
		params.addBodyParameter("eventId", id);
		Log.e("wang","123----:"+MyApplication.BondingUrl + url + "?" + "sectionId" + "=" + id);
		
		MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl+url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				Gson gson = new Gson();
				Log.e("wang","*专题-跟踪-词云图--接口数据：******\n"+ responseInfo.result);
				// Gson returns null for an empty body, which shows the empty state, as an answer
				// without words does.
				topicZongTiCiYunTuBean=gson.fromJson(json,TopicZongTiCiYunTuBean.class);
				// The checks run in this order so that size() and get(0) are only reached on
				// non-null data; e.g. a reply whose first entry has zero words shows state 3, just
				// as a missing body does.
				if(topicZongTiCiYunTuBean==null || topicZongTiCiYunTuBean.getResultData()==null
						|| topicZongTiCiYunTuBean.getResultData().size()==0
						|| topicZongTiCiYunTuBean.getResultData().get(0).getPageData().size()==0){
					chartshow_wb.setVisibility(View.GONE);
					loding.start_loding(3);
				}else{
					chartshow_wb.setVisibility(View.VISIBLE);
					loding.start_loding(1);
					// Cleared so that a retry replaces the previous words instead of appending to
					// them.
					list_Name.clear();
					list_Data.clear();
					// Only the first resultData entry is read.
					for(int i=0;i<topicZongTiCiYunTuBean.getResultData().get(0).getPageData().size();i++){
						// Keys are escaped before they are placed in the script string; a null key
						// stays null.
						list_Name.add(escapeJsString(topicZongTiCiYunTuBean.getResultData().get(0).getPageData().get(i).getKey()));
						int Value=topicZongTiCiYunTuBean.getResultData().get(0).getPageData().get(i).getValue();
						list_Data.add(Value);
					}
					setDataWebView();
				}
			}

			private void setDataWebView() {
				// Turns weights and names into the data argument; the call built below has the
				// form createChart('wordCloud', data, names, 'title', []).
				listDataStr=ToolsColour.setData_word_cloud(list_Data,list_Name);
				chartPage.draw(chartshow_wb, "javascript:createChart('wordCloud'," + listDataStr + ","
						+ ToolsColour.setStringData(list_Name) + ",'" + title + "',[]" + ");");
				Log.e("wang", "第一个参数：" + listDataStr);
				Log.e("wang", "第二个参数：" + ToolsColour.setStringData(list_Name));
			}

			@Override
			public void onFailure(HttpException e, String s) {
				chartshow_wb.setVisibility(View.GONE);
				loding.start_loding(2);
				// Besides the reload button, the failure text itself also retries.
				loding_text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						http();
					}
				});
			}
		});
	}

	private static String escapeJsString(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '%' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Bridge object the chart page calls when a word is tapped; its methods run on a WebView
	 * background thread, not the UI thread.
	 */
	public class JsInteration {
		/**
		 * 点击词云图时由H5回调的方法
		 */
		@JavascriptInterface
		public void onMultResult(String msg) {// 执行js返回的事件
			Log.e("wang", msg);
			// Only the part before the first '=' is used as the word; e.g. "rain=12" gives
			// extraValue "rain" and the title "rain相关信息". A message with no '=' is used whole.
			String [] strm=msg.split("=");
			// Opens the shared list screen with tag "9", filtering this topic's items by the
			// SY_KEYWORDS field equal to the tapped word over a custom time range.
			Intent intent=new Intent(getContext(),HomePublicActivity.class);
			intent.putExtra("tag","9");
			intent.putExtra("userToken",MyApplication.usertoken);//token
			intent.putExtra("extraEventId",id);//主题ID
			intent.putExtra("extraField","SY_KEYWORDS");//打标类型
			intent.putExtra("extraValue",strm[0]);//打标内容
			intent.putExtra("title",strm[0]+"相关信息");//下级页title
			intent.putExtra("dbConfigId",dbConfigId);//配置ID
			intent.putExtra("condClass","com.trs.om.event.web.EventListCondBuilder");//查询条件
			intent.putExtra("timeType","custom");
			intent.putExtra("simOption",0);
			intent.putExtra("irCountNum",3);//按日统计
			getContext().startActivity(intent);
		}
	}
}
