/*
 * Fetches an event's daily microblog totals for one or more series by POST, turns them into
 * formatted x labels plus one joined value string per series, and draws them as a line chart on a
 * local ECharts page in a WebView. getIdandUrl must run before the view is created, because
 * onCreateView starts the first request using the id and url stored there. The reload text, and
 * after a failure the loading text too, re-run http(), which reuses the shared lists after
 * clearing them. Clicks on the chart come back through the JavaScript bridge "control" and open a
 * filtered message list in HomePublicActivity.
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
import com.elnevo.syyq.empty.Topic_WeiBo_ShiJian_Bean;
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

public class Topic_WeiBo_ShiJian_Fragment extends Fragment {
    View view;
    private WebView chartshow_wb;
    private Loding loding;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text,reload;
    /**
     * list_Name holds one series name per entry, list_Times_X the x labels taken from the first
     * series, list_Data_Y the y values of the series being built, and list_Data_Y2 one joined
     * string per finished series.
     */
    ArrayList<String> list_Name = new ArrayList<>();
    ArrayList<String> list_Times_X = new ArrayList<>();
    ArrayList<String> list_Times_X2 = new ArrayList<>();
    ArrayList<String> list_Data_Y = new ArrayList<>();
    ArrayList<String> list_Data_Y2 = new ArrayList<>();
    String id ; String url;
    /**
     * id goes into the request body and the intent extras, url is appended to
     * MyApplication.BondingUrl, and dbConfigId only reaches the intents; if this is never called,
     * id is null and the URL ends in the text "null".
     */
    public void getIdandUrl(String id,String url,int dbConfigId) {
        this.url = url;
        this.id = id;
        this.dbConfigId = dbConfigId;
    }
    private int dbConfigId ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_genzong, container, false);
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
        // Loding drives the loading area through the views passed here; http() and both callbacks
        // switch it with start_loding.
        loding = new Loding(getActivity(),loding_linear,loding_iamge,loding_text,reload);
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharttopic_qushi.html");
        // Page script reaches JsInteration.onMultResult as control.onMultResult.
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
        // The first request starts at once, so its answer may arrive before the page has loaded;
        // chartPage holds the draw call until then.
        http();
        return view;
    }

    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;

    private void http() {
        // Each call hides the chart and shows loading state 0 until a callback replaces it with
        // another state.
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        //http
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken",MyApplication.usertoken);
        params.addBodyParameter("eventId",id);
        params.addBodyParameter("end", "");
        params.addBodyParameter("type", "1");
        Log.e( "wang",MyApplication.BondingUrl+url+"?userToken=***"+"&eventId="+id+"&type=0");
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl+url,params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang", "*事件相关微博每天总数趋势图*" + responseInfo.result);
                Topic_WeiBo_ShiJian_Bean topic_weiBo_shiJian_bean = gson.fromJson(json, Topic_WeiBo_ShiJian_Bean.class);

                // Gson returns null for an empty body, which shows the empty state instead of a
                // chart, as an answer without result data (an error reply) does.
                if (topic_weiBo_shiJian_bean==null || topic_weiBo_shiJian_bean.getResultData()==null){
                    chartshow_wb.setVisibility(View.GONE);
                    loding.start_loding(3);
                }else {
                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // Clearing first keeps a retry or reload from appending to the previous
                    // response's values.
                    list_Name.clear();list_Times_X.clear();list_Data_Y.clear();list_Data_Y2.clear();
                    for (int i = 0; i < topic_weiBo_shiJian_bean.getResultData().size(); i++) {
                        list_Name.add(topic_weiBo_shiJian_bean.getResultData().get(i).getName());
                    }
                    // Only the first series (i == 0) adds x labels, so every series is drawn
                    // against its times; for example, two series of three points give three labels
                    // and two strings in list_Data_Y2, each holding three y values joined by
                    // ToolsColour.setStringData.
                    for (int i = 0; i < topic_weiBo_shiJian_bean.getResultData().size(); i++) {
                        for (int j = 0; j < topic_weiBo_shiJian_bean.getResultData().get(i).getData().size(); j++) {
                            if (i == 0){
                                //获取xTime,  y[][]
                                list_Times_X.add(ToolsColour.times(Long.valueOf(topic_weiBo_shiJian_bean.getResultData().get(i).getData().get(j).getX())));
                                list_Data_Y.add(""+topic_weiBo_shiJian_bean.getResultData().get(i).getData().get(j).getY());
                            }else {
                                list_Data_Y.add(""+topic_weiBo_shiJian_bean.getResultData().get(i).getData().get(j).getY());
                            }
                        }
                        // Emptying list_Data_Y after each series lets the next one start from
                        // nothing; an empty resultData still reaches setDataWebView with all lists
                        // empty.
                        String stringY = ToolsColour.setStringData(list_Data_Y);
                        list_Data_Y2.add(stringY);
                        list_Data_Y.clear();
                    }

                    setDataWebView();
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                chartshow_wb.setVisibility(View.GONE);
                // A failed request shows state 2 and turns the loading text into a second retry
                // control, beside reload.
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

    private void setDataWebView() {
        // Series names come from the server and are spliced into a javascript: URL, so they are
        // escaped first; the list_Name logged below is the unescaped form.
        ArrayList<String> names = escapeForScript(list_Name);
        String s =  ToolsColour.setData_lin(list_Data_Y2,names,"line");
        // createChart receives the chart type, the series data built by setData_lin, the x labels
        // and the escaped names, in that order.
        chartPage.draw(chartshow_wb, "javascript:createChart('line'," +s+","+ ToolsColour.setStringData(list_Times_X) + "," + ToolsColour.setStringData(names) + ");");
        Log.e("wang","参数--1--"+s);
        Log.e("wang","参数--2--"+ ToolsColour.setStringData(list_Times_X));
        Log.e("wang","参数--3--"+ ToolsColour.setStringData(list_Name));
    }

    private static ArrayList<String> escapeForScript(ArrayList<String> values) {
        if (values == null) {
            return null;
        }
        ArrayList<String> out = new ArrayList<>();
        for (String v : values) {
            if (v == null) {
                out.add(null);
                continue;
            }
            StringBuilder sb = new StringBuilder(v.length());
            for (int k = 0; k < v.length(); k++) {
                char c = v.charAt(k);
                if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                        || c == '%' || c == '&' || c == 0x2028 || c == 0x2029) {
                    // Four hex digits always suffice because a Java char never exceeds 0xFFFF.
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            out.add(sb.toString());
        }
        return out;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Drops the WebView's saved form data and back history once the host activity exists.
        chartshow_wb.clearFormData();
        chartshow_wb.clearHistory();
    }

    // JavaScript interaction
    public class JsInteration {
        @JavascriptInterface
        public void onMultResult(String strMulti) {
            Log.e("wang", strMulti);
            // part before '=' is the start/end value, part after it the title
            String[]strm = strMulti.split("=");

            Intent intent = new Intent(getContext(), HomePublicActivity.class);
            intent.putExtra("tag", "13");
            intent.putExtra("userToken", MyApplication.usertoken);
            intent.putExtra("dbConfigId", dbConfigId);
            intent.putExtra("timeType", "custom");
            intent.putExtra("extraEventId", id);
            intent.putExtra("title", strm[1]);
            intent.putExtra("irCountNum", 1);
            intent.putExtra("condClass", "com.trs.om.event.web.EventListCondBuilder");
            intent.putExtra("simOption", 0);
            intent.putExtra("extraCond", "IR_CEXTAG3%3A%28\"0\"+OR+\"NULL\"%29");
            intent.putExtra("start", strm[0]);
            intent.putExtra("end", strm[0]);
            getContext().startActivity(intent);
        }
    }

}
