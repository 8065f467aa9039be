/*
 * Draws a pie chart from one event's reply in a WebView, and opens a detail screen when the page
 * reports a pick. onCreateView loads a local chart page, registers JsInteration under the name
 * control and starts http(). http() POSTs the event id with empty start and end, then copies the
 * first series' names and y values into list_Name and list_Data. setDataWebView turns those into
 * the arguments of a createChart call that ChartPageClient runs in the page. The page calls
 * control.onMultResult with the picked item, which starts HomePublicActivity for it.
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
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class Topic_SheShi_ZuZhi_fragment extends Fragment {
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    private Loding loding;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_sheshi, container, false);
        chartshow_wb= (WebView) view.findViewById(R.id.chartshow_wb);
        loding_linear= (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge= (ImageView) view.findViewById(R.id.loding_image);
        loding_text= (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        // Retries the same request with the stored id and url.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });
        loding=new Loding(getActivity(),loding_linear,loding_iamge,loding_text,reload);
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharttopic_sheshizuzhi_bingtu.html");
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
        http();
        return view;
    }

    /**
     * Must be called before the view is created, because onCreateView starts the first request
     * with id and url. The argument order differs from the list fragment: id, url, dbConfigId,
     * name. dbConfigId must be a decimal integer string, since onMultResult parses it.
     */
    public void getIdandUrl(String id, String url, String dbConfigId, String name){
        this.dbConfigId=dbConfigId;
        this.url=url;
        this.id=id;
        this.name=name;
    }

    private void http() {
        // Each request hides the chart and passes code 0 to Loding until the reply arrives.
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params=new RequestParams();

        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventId",id);
        params.addBodyParameter("start","");
        params.addBodyParameter("end","");
        // The logged address masks the user token and repeats the empty start and end values.
        Log.e("wang",MyApplication.BondingUrl + url+"?userToken=***&eventId="
                +id+"&start=&end=");
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String str = responseInfo.result;

                Gson gson=new Gson();
                Log.e("wang","*涉事--组织*"+responseInfo.result);

                try {
                    topic_sheShi_zuZhi_bean = gson.fromJson(str, Topic_SheShi_ZuZhi_Bean.class);
                } catch (JsonSyntaxException e) {
                    // A body that is no JSON shows as no data, as an empty body does.
                    topic_sheShi_zuZhi_bean = null;
                }

                // An answer without result data (an error reply) or series shows as no data too.
                if (topic_sheShi_zuZhi_bean==null || topic_sheShi_zuZhi_bean.getResultData()==null
                        || topic_sheShi_zuZhi_bean.getResultData().getSeries().size()==0){
                    chartshow_wb.setVisibility(View.GONE);

                    loding.start_loding(3);
                }else{
                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);

                    ArrayList<Topic_SheShi_ZuZhi_Bean.ResultDataBean.SeriesBean.DataBean> list_data=new ArrayList<>();

                    // Both lists are cleared first so that a reload replaces the previous slices
                    // rather than adding to them.
                    list_Name.clear();
                    list_Data.clear();
                    // Only series 0 is read, even when the reply holds more. Each point adds its
                    // name and its y (as a string) at the same index, so a point named A with y 5
                    // puts "A" and "5" at matching positions.
                    for (int i=0;i<topic_sheShi_zuZhi_bean.getResultData().getSeries().get(0).getData().size();i++){
                        list_Name.add(topic_sheShi_zuZhi_bean.getResultData().getSeries().get(0).getData().get(i).getName());
                        list_Data.add(""+topic_sheShi_zuZhi_bean.getResultData().getSeries().get(0).getData().get(i).getY());
                    }

                    setDataWebView();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                chartshow_wb.setVisibility(View.GONE);
                loding.start_loding(2);
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http();
                    }
                });
            }
        });
    }

    private void setDataWebView(){
        // The slice data and the name list are both formatted by ToolsColour from the same
        // parallel lists.
        listDataStr= ToolsColour.setData_pie(list_Data,list_Name);
        // Calls createChart('pie', data, names, [], []) inside the page loaded in onCreateView,
        // once that page has finished loading.
        chartPage.draw(chartshow_wb, "javascript:createChart('pie'," + listDataStr+","+ ToolsColour.setStringData(list_Name) + ",[]"+","+"[])"+";");
        Log.e("wang1", "1-->" + listDataStr);
        Log.e("wang1", "2-->" + ToolsColour.setStringData(list_Name));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the WebView's stored form data and navigation history once the activity exists.
        chartshow_wb.clearFormData();
        chartshow_wb.clearHistory();
    }
    /**
     * Exposed to the chart page as window.control; the page reports the picked slice through
     * onMultResult.
     */
    public class JsInteration {
        @JavascriptInterface
        public void onMultResult(String result) {
            Log.e("wang",result);
            // The part before the first '=' is taken as the picked name. For example, "X=7" gives
            // eqOrg "X" and the title "'X'相关信息"; a result with no '=' is used whole.
            String[] strm = result.split("=");
            Intent intent=new Intent(getContext(), HomePublicActivity.class);
            intent.putExtra("tag", "5");
            intent.putExtra("userToken", MyApplication.usertoken);
            intent.putExtra("extraEventId", id);
            intent.putExtra("eqOrg", strm[0]);
            intent.putExtra("irCountNum", 3);
            intent.putExtra("title", "\'" + strm[0] + "\'相关信息");
            // Integer.parseInt throws NumberFormatException if dbConfigId is not a decimal integer
            // string.
            intent.putExtra("dbConfigId",Integer.parseInt(dbConfigId));
            intent.putExtra("condClass","com.trs.om.event.web.EventListCondBuilder");
            intent.putExtra("timeType","custom");
            intent.putExtra("simOption",0);
            intent.putExtra("start","");
            intent.putExtra("end","");
            getContext().startActivity(intent);
        }
    }

    private WebView chartshow_wb;

    View view;
    ArrayList<String> list_Categories_Y=new ArrayList<>();
    /**
     * list_Name and list_Data are parallel: index i of each describes the same slice.
     */
    ArrayList<String> list_Name=new ArrayList<>();
    ArrayList<String> list_Data=new ArrayList<>();
    String listDataStr="";
    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;

    /**
     * Holds the last parsed reply, or null when the body was not valid JSON.
     */
    Topic_SheShi_ZuZhi_Bean topic_sheShi_zuZhi_bean;
    String url;
    String id;
    String name="";
    String syInfoType;
    String dbConfigId;
    private LinearLayout loding_linear;
}
