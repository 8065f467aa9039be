/*
 * Shows a trend line chart for one event in a WebView and opens a filtered item list when a point
 * on it is tapped. onCreateView loads a local chart page and calls http() at once. http() posts
 * the event id to MyApplication.BondingUrl plus the stored path. On success it flattens the
 * reply's series into label and value lists, and setDataWebView passes a createChart script to
 * ChartPageClient, which runs it once the page has loaded. The page calls back through the
 * "control" interface, whose handler builds a HomePublicActivity Intent from the tapped point.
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
import com.elnevo.syyq.empty.Topic_Genzong_Collect_Bean;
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

public class Topic_GenZong_Fragment extends Fragment{
   View view;
   private  WebView chartshow_wb;
   private LinearLayout loding_linear;
   private ImageView loding_iamge;
   private TextView loding_text,reload;
    private Loding loding;

    /**
     * Path appended to MyApplication.BondingUrl for the data request; only getIdandUrl sets it.
     */
    String url;
    /**
     * Event id, posted as eventId and forwarded to the list screen as extraEventId.
     */
    String id;
    /**
     * Event name from the last successful reply, passed on as the list title; null until a reply
     * carries an event.
     */
    private String title;
    /**
     * Passed through unchanged to HomePublicActivity when a point is tapped.
     */
    private int dbConfigId;
    public Topic_GenZong_Fragment() {

    }

    /**
     * Stores the request target and event. It has to run before onCreateView, because that method
     * calls http() at once and http() reads these fields.
     */
    public void getIdandUrl(String id, String url, int dbConfigId){
        this.url = url;
        this.id = id;
        this.dbConfigId=dbConfigId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_genzong, container, false);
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

        // Loding drives the overlay views passed in. start_loding takes state 0 while a request
        // runs, and states 1, 2 and 3 as described in http().
        loding = new Loding(getActivity(),loding_linear,loding_iamge,loding_text,reload);
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        // Exposes a JsInteration instance to the page script as the global object control, so the
        // chart can report taps back to Java.
        chartshow_wb.addJavascriptInterface(new JsInteration(),"control");
        // LOAD_NO_CACHE makes the WebView load the page afresh instead of reusing a cached copy.
        chartshow_wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharthome_qushi.html");
        http();


        return view;
    }



    public class JsInteration {
        @JavascriptInterface
        public void onMultResult(String result){
            Log.e("chart",result);

            // result must contain "=". The text before it is passed as both start and end, and the
            // text after it picks the source. For example, "X=微博" gives start and end "X",
            // irCountNum 1 and infoType "4". Without "=", reading strm[1] throws
            // ArrayIndexOutOfBoundsException.
            String strm [] = result.split("=");
            Intent intent = new Intent(getContext(),HomePublicActivity.class);
            intent.putExtra("tag","12");
            intent.putExtra("userToken", MyApplication.usertoken);
            intent.putExtra("extraEventId",id);
            intent.putExtra("title",title);
            intent.putExtra("dbConfigId", dbConfigId);
            intent.putExtra("condClass", "com.trs.om.event.web.EventListCondBuilder");
            // timeType custom goes with the start and end extras, which are both set from the
            // tapped label.
            intent.putExtra("timeType","custom");
            intent.putExtra("simOption",0);
            intent.putExtra("start",strm[0]);
            intent.putExtra("end",strm[0]);


            if (strm[1].equals("纸媒")){
                intent.putExtra("irCountNum", 3);
                intent.putExtra("infoType","7");
            }else if (strm[1].equals("移动端")){
                intent.putExtra("irCountNum", 3);
                intent.putExtra("infoType","5");
            }else if (strm[1].equals("微信")){
                intent.putExtra("irCountNum", 3);
                intent.putExtra("infoType","6");
            }else if (strm[1].equals("微博")){
                intent.putExtra("irCountNum", 1);
                intent.putExtra("infoType","4");
            }else if (strm[1].equals("博客")){
                intent.putExtra("irCountNum", 3);
                intent.putExtra("infoType","3");
            }else if (strm[1].equals("论坛")){
                intent.putExtra("irCountNum", 3);
                intent.putExtra("infoType","2");
            }else if(strm[1].equals("境外")) {
                intent.putExtra("irCountNum", 3);
                intent.putExtra("infoType", "8");
            }else if(strm[1].equals("新闻网")) {
                intent.putExtra("irCountNum", 3);
                intent.putExtra("infoType", "1");
            } else{
                intent.putExtra("irCountNum", 3);
                intent.putExtra("infoType","");
            }

            getContext().startActivity(intent);

        }
    }
    /**
     * Holds one name per series, in series order.
     */
    ArrayList<String> list_Name = new ArrayList<String>();
    /**
     * X-axis labels, taken from series 0 only.
     */
    ArrayList<String> list_Times_X = new ArrayList<String>();
    ArrayList<String> list_Times_X2 = new ArrayList<String>();
    /**
     * Scratch buffer for one series' y values; it is emptied after each series is joined.
     */
    ArrayList<String> list_Data_Y = new ArrayList<String>();
    /**
     * Holds one joined string of y values per series, in the same order as list_Name.
     */
    ArrayList<String> list_Data_Y2 = new ArrayList<String>();

    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;

    /**
     * Requests the chart data and rebuilds the lists from the reply. It runs on view creation and
     * on every retry. Each run hides the chart and puts the overlay in state 0 until the reply
     * decides what to show.
     */
    private void http () {
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventId", id);
        // unit, start and end are sent empty; the client chooses no range here.
        params.addBodyParameter("unit",  "");
        params.addBodyParameter("start", "");
        params.addBodyParameter("end", "");


        MyApplication.http.send(HttpRequest.HttpMethod.POST,MyApplication.BondingUrl+url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("chart","*跟踪数据汇总*"+responseInfo.result);
                Topic_Genzong_Collect_Bean topic_genzong_collect_bean = gson.fromJson(json,Topic_Genzong_Collect_Bean.class);
              // Gson returns null for an empty body. Loader state 3 covers that case and an answer
              // without result data (an error reply), 1 is success and 2 is network failure.
              if (topic_genzong_collect_bean==null || topic_genzong_collect_bean.getResultData()==null){
                  chartshow_wb.setVisibility(View.GONE);
                  loding.start_loding(3);
              }else {
                  // getEvent is dereferenced unchecked, so result data without it throws here.
                  title = topic_genzong_collect_bean.getResultData().getEvent().getName();
                  chartshow_wb.setVisibility(View.VISIBLE);
                  loding.start_loding(1);
                  // The lists are cleared first so that a retry does not append to the previous
                  // load.
                  list_Name.clear();
                  list_Times_X.clear();
                  list_Data_Y.clear();
                  list_Data_Y2.clear();

                  for(int i=0;i<topic_genzong_collect_bean.getResultData().getSeriesJSON().size();i++){
                      list_Name.add(topic_genzong_collect_bean.getResultData().getSeriesJSON().get(i).getName());
                  }
                  for(int j=0;j<topic_genzong_collect_bean.getResultData().getSeriesJSON().size();j++) {

                      for (int i = 0; i < topic_genzong_collect_bean.getResultData().getSeriesJSON().get(j).getData().size(); i++) {//每个折线图的坐标点个数
                          // Example: series A with three points and series B with three points
                          // give list_Times_X three labels and list_Data_Y2 two strings, and B's
                          // values line up with A's labels by position. x goes through
                          // Long.valueOf, so a non-numeric x throws NumberFormatException.
                          if (j==0) {
                              list_Times_X.add(ToolsColour.times(Long.valueOf(topic_genzong_collect_bean.getResultData().getSeriesJSON().get(j).getData().get(i).getX())));
                              list_Data_Y.add(topic_genzong_collect_bean.getResultData().getSeriesJSON().get(j).getData().get(i).getY()+ "");
                          }else {
                              list_Data_Y.add(topic_genzong_collect_bean.getResultData().getSeriesJSON().get(j).getData().get(i).getY()+ "");
                          }

                      }


                      // setStringData joins this series' values into one string before the buffer
                      // is cleared for the next series.
                      String ListStr = ToolsColour.setStringData(list_Data_Y);
                      list_Data_Y2.add(ListStr);
                      list_Data_Y.clear();
                  }




              }
                // Runs after both branches. After an empty reply it draws whatever the lists still
                // hold from the last successful load, which on the first load is nothing.
                setDataWebView();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                chartshow_wb.setVisibility(View.GONE);
                loding.start_loding(2);
                // After a network failure the message text also becomes a retry control, in
                // addition to reload.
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
     * Builds the createChart call from four arguments: the chart type line, the per-series data
     * that setData_lin builds from values and names, the x labels, and the names.
     * ChartPageClient.draw holds the script until the page is ready.
     */
    private void setDataWebView(){
        String ListDataStr = ToolsColour.setData_lin(list_Data_Y2,list_Name,"line");
        chartPage.draw(chartshow_wb, "javascript:createChart('line'," + ListDataStr+","+ToolsColour.setStringData(list_Times_X)+","+ToolsColour.setStringData(list_Name)+");");

       Log.e("chart","参数--1--"+ListDataStr);
        Log.e("chart","参数--2--"+ToolsColour.setStringData(list_Times_X));
        Log.e("chart","参数--3--"+ToolsColour.setStringData(list_Name));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the WebView already exists here; its navigation history and
        // form data are cleared.
        chartshow_wb.clearHistory();
        chartshow_wb.clearFormData();
    }

}
