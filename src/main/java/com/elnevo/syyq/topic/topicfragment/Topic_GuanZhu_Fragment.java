/*
 * Shows a pie chart of one event's categories in a WebView and opens a filtered list when a slice
 * is tapped. onCreateView loads a local chart page and calls http() at once. http() posts the
 * event id to MyApplication.BondingUrl plus the stored path and fills index-paired name and value
 * lists from the first series of the reply. setDataWebView then passes a createChart script to
 * ChartPageClient, which runs it once the page has loaded. Taps come back through the "control"
 * interface and start HomePublicActivity.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Topic_SheShi_ZuZhi_Bean;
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

public class Topic_GuanZhu_Fragment extends Fragment{
   View view;
   private  WebView chartshow_wb;
   private LinearLayout loding_linear;
   private ImageView loding_iamge;
   private TextView loding_text,reload;
    private Loding loding;

    /**
     * Path appended to MyApplication.BondingUrl; only getIdandUrl sets it.
     */
    String url;
    /**
     * Event id, posted as eventId and forwarded as extraEventId on tap.
     */
    String id;
    String syInfoType;

    public Topic_GuanZhu_Fragment() {

    }

    /**
     * Has to run before onCreateView, since that method calls http(), which reads url and id.
     */
    public void getIdandUrl(String id, String url){
        this.url = url;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_guanzhufenlei, container, false);
        chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView)view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        // The loader's reload control repeats the whole request.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });
        loding = new Loding(getActivity(),loding_linear,loding_iamge,loding_text,reload);
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        // Makes a JsInteration instance callable from the page script as the global object
        // control.
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");

        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharthome_bingtu.html");
        chartshow_wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        chartshow_wb.clearFormData();
        chartshow_wb.clearHistory();
        // Overview mode zooms the page out so that its content fits the WebView's width.
        chartshow_wb.getSettings().setLoadWithOverviewMode(true);
        chartshow_wb.setWebChromeClient(new WebChromeClient() {
        });

        http();


        return view;
    }

    ArrayList<String> list_Categories_Y = new ArrayList<String>();
    /**
     * Slice labels, index-paired with list_Data.
     */
    ArrayList<String> list_Name = new ArrayList<String>();
    /**
     * Slice values as strings, one per label.
     */
    ArrayList<String> list_Data = new ArrayList<String>();

    /**
     * Last pie data string built by setData_pie; it is kept here and logged.
     */
    String listDataStr = "";
    /**
     * Latest parsed reply, replaced on each successful response.
     */
    Topic_SheShi_ZuZhi_Bean topic_sheShi_zuZhi_bean;

    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;

    /**
     * Requests the pie data with start and end sent empty. Each call hides the chart and puts the
     * overlay in state 0 until the reply or a failure sets the next state.
     */
    private void http () {
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventId", id);
        params.addBodyParameter("start", "");
        params.addBodyParameter("end", "");


        MyApplication.http.send(HttpRequest.HttpMethod.POST,MyApplication.BondingUrl+url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                topic_sheShi_zuZhi_bean = gson.fromJson(json,Topic_SheShi_ZuZhi_Bean.class);
              // Gson returns null for an empty body. Loader state 3 covers that case and an answer
              // without series, 1 is success and 2 is network failure.
              if (topic_sheShi_zuZhi_bean==null || topic_sheShi_zuZhi_bean.getResultData()==null
                      || topic_sheShi_zuZhi_bean.getResultData().getSeries().size()==0){
                  chartshow_wb.setVisibility(View.GONE);
                  loding.start_loding(3);
              }else {
                  chartshow_wb.setVisibility(View.VISIBLE);
                  loding.start_loding(1);
                  ArrayList<String> listTemp = new ArrayList<String>();
                  list_Name.clear();
                  list_Data.clear();
                  // Only series 0 is read. Names and values stay paired by index, so
                  // list_Name.get(i) labels list_Data.get(i). For example, three items give three
                  // slices.
                  for(int i=0;i<topic_sheShi_zuZhi_bean.getResultData().getSeries().get(0).getData().size();i++){
                      list_Name.add(topic_sheShi_zuZhi_bean.getResultData().getSeries().get(0).getData().get(i).getName());
                      list_Data.add(topic_sheShi_zuZhi_bean.getResultData().getSeries().get(0).getData().get(i).getY()+"");

                  }


              }
                // Runs after both branches. After an empty reply the chart is drawn from the lists
                // left by the last successful load, or from empty lists on the first load.
                setDataWebView();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                chartshow_wb.setVisibility(View.GONE);
                loding.start_loding(2);
                // After a network failure the message text also retries, in addition to reload.
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        http();
                    }
                });

            }
        });
    }

    /**
     * Calls createChart with the type pie, the slice data built from values and names, the names,
     * and two empty arrays in the last two positions. ChartPageClient.draw defers the call until
     * the page is ready.
     */
    private void setDataWebView(){
              listDataStr = ToolsColour.setData_pie(list_Data,list_Name);
              chartPage.draw(chartshow_wb, "javascript:createChart('pie'," + listDataStr+","+ToolsColour.setStringData(list_Name)+",[],[]);");
        Log.e("chart1","1-->"+listDataStr);



    }


    /**
     * Only calls super; the WebView was already set up in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles slice taps from the page. split always yields at least one element, so input without
     * "=" still works: "A=5" gives bbType "A", and "A" alone also gives "A". rows is fixed at "4",
     * and start and end are sent empty.
     */
    public class JsInteration {
        @JavascriptInterface
        public void onMultResult(String result){
              String strm [] = result.split("=");
                Intent intent = new Intent(getContext(),HomePublicActivity.class);
                intent.putExtra("tag","6");
                intent.putExtra("userToken", MyApplication.usertoken);
                intent.putExtra("extraEventId",id);
                intent.putExtra("bbType",strm[0]);
                intent.putExtra("rows","4");
                intent.putExtra("start","");
                intent.putExtra("end","");

                getContext().startActivity(intent);

        }
    }

}
