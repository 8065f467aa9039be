/*
 * Fetches time series of participant counts for one event and draws them as a line chart in a
 * WebView page loaded from the app's assets. getIdandUrl must set the endpoint path and event id
 * before onCreateView, which loads the chart page and starts http(). http() parses the answer into
 * names, a time axis and one value string per series. setDataWebView then builds a createChart
 * script call from them. ChartPageClient holds that call until the page has loaded, so the request
 * and the page load may finish in either order.
 */
package com.elnevo.syyq.topic.topicfragment;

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

/**
 * 参与人数图
 */

public class Topic_WeiBo_CanYu_Fragment extends Fragment {

    View view;
    private Loding loding;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;

    private WebView chartshow_wb;
    String url;
    String id;
    private int dbConfigId;
    /**
     * All four lists are rebuilt on each successful answer: series names, formatted times taken
     * from the first series, a scratch list for one series' values, and one joined value string
     * per series.
     */
    ArrayList<String> list_Name = new ArrayList<String>();
    ArrayList<String> list_Times_X = new ArrayList<String>();
    ArrayList<String> list_Data_Y = new ArrayList<>();
    ArrayList<String> list_Data_Y2 = new ArrayList<>();

    /**
     * Stores the event id and endpoint path that http() reads; this must run before the view is
     * created.
     */
    public void getIdandUrl(String id, String url,int dbConfigId){
        this.url = url;
        this.id = id;
        this.dbConfigId = dbConfigId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_genzong,container,false);
        chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);

        reload = (TextView) view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });

        loding = new Loding(getActivity(),loding_linear,loding_iamge,loding_text,reload);

        // JavaScript must be on for createChart and the "control" interface to work.
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharttopic_qushi2.html");
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
        http();
        return  view;
    }

    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;

    /**
     * Hides the chart, shows the loading state (0) and posts the event id with an empty "end" and
     * type "1".
     */
    private void http() {
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventId", id );
        params.addBodyParameter("end","");
        params.addBodyParameter("type","1");
        Log.e("wang",MyApplication.BondingUrl + url + "?userToken=***" + "&eventId=" + id + "&type=0");

        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang","*参与话题用户数趋势图*" + responseInfo.result);
                Topic_WeiBo_ShiJian_Bean topic_weiBo_shiJian_bean = gson.fromJson(json, Topic_WeiBo_ShiJian_Bean.class);
                // An empty body, or an answer without result data (an error reply), shows no data.
                if (topic_weiBo_shiJian_bean == null || topic_weiBo_shiJian_bean.getResultData() == null){
                    chartshow_wb.setVisibility(View.GONE);
                    loding.start_loding(3);
                }else {
                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    //清理之前的list
                    list_Name.clear();
                    list_Times_X.clear();
                    list_Data_Y.clear();
                    list_Data_Y2.clear();

                    /**
                     * 1、取出Name,存入Name内
                     */
                    for (int i = 0; i < topic_weiBo_shiJian_bean.getResultData().size(); i++) {
                        list_Name.add(escapeJsString(topic_weiBo_shiJian_bean.getResultData().get(i).getName()));
                    }

                    // 2、第一条数据的X作为时间轴，每条数据的Y拼成一个字符串存入list_Data_Y2
                    for (int i = 0; i < topic_weiBo_shiJian_bean.getResultData().size(); i++) {
                        for (int i2 = 0; i2 < topic_weiBo_shiJian_bean.getResultData().get(i).getData().size(); i2++) {
                            if (i == 0){
                                // X is parsed as a long before ToolsColour.times formats it; a
                                // non-numeric X throws NumberFormatException.
                                list_Times_X.add(ToolsColour.times(Long.valueOf(topic_weiBo_shiJian_bean.getResultData().get(i).getData().get(i2).getX())));
                                list_Data_Y.add(""+ topic_weiBo_shiJian_bean.getResultData().get(i).getData().get(i2).getY());
                            }else {
                                list_Data_Y.add(""+ topic_weiBo_shiJian_bean.getResultData().get(i).getData().get(i2).getY());
                            }
                        }
                        String s = ToolsColour.setStringData(list_Data_Y);
                        list_Data_Y2.add(s);
                        // Clearing the scratch list makes each series' string hold only its own
                        // values.
                        list_Data_Y.clear();
                    }

                    setDataWebView();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the chart stays hidden and loding_text repeats the same request.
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

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '&' || c == '%' || c == '/' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void setDataWebView() {
        // s holds the series built from the value strings and names with chart type "line"; the
        // call passes s, the time axis and the names to createChart('line', ...).
        String s = ToolsColour.setData_lin(list_Data_Y2, list_Name,"line");
        chartPage.draw(chartshow_wb, "javascript:createChart('line',"+ s +","+ ToolsColour.setStringData(list_Times_X) +","+ ToolsColour.setStringData(list_Name) + ");");
        Log.e("wang","参数--1--"+s);
        Log.e("wang","参数--2--"+ToolsColour.setStringData(list_Times_X));
        Log.e("wang","参数--3--"+ToolsColour.setStringData(list_Name));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Exposed to the page as "control"; onMultResult writes what the page sends to the log.
     */
    public class JsInteration {
        @JavascriptInterface
        //供web页面中的脚本调用
        public void onMultResult(String s) {
            Log.e("wang",s);
            s.split("=");
        }
    }
}
