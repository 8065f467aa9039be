/*
 * Fetches an event's opinion-leader ranking by POST, reads from the answer a list of categories
 * and a set of named series of numbers, and draws them as a bar chart on a local ECharts page in a
 * WebView. getIdandUrl must run before the view is created, because onCreateView fires the first
 * request with the id and url stored there. Reload, and after a failure the loading text too, call
 * http() again, which clears the shared lists before refilling them. A bar clicked on the page
 * calls back through the "control" bridge and opens the messages forwarded from that source in
 * HomePublicActivity.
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
import com.elnevo.syyq.empty.Topic_WeiBo_YiJian_Bean;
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

public class Topic_WeiBo_YiJian_Fragment extends Fragment {
    View view;
    private WebView chartshow_wb;
    private Loding loding;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text,reload;

    /**
     * list_Categories_Y holds the bar labels, list_Name one name per series, list_Data_Y the
     * values of the series being built, and list_Data_Y2 one joined string per finished series;
     * stringY is only a scratch value while joining.
     */
    ArrayList<String> list_Categories_Y = new ArrayList<>();
    String stringY = "";
    ArrayList<String> list_Data_Y = new ArrayList<>();
    ArrayList<String> list_Data_Y2 = new ArrayList<>();
    ArrayList<String> list_Name = new ArrayList<>();
    String id;
    String url;

    /**
     * id goes into the request body and the intent extras, url is appended to
     * MyApplication.BondingUrl, and dbConfigId only reaches the intent; left unset, id is null and
     * the URL ends in the text "null".
     */
    public void getIdandUrl(String id, String url, int dbConfigId) {
        this.url = url;
        this.id = id;
        this.dbConfigId = dbConfigId;
    }

    /**
     * Kept as a field, so it holds the last parsed answer until the next response replaces it.
     */
    Topic_WeiBo_YiJian_Bean topic_weiBo_yiJian_bean;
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
        // Loding drives the loading area through these views; http() and both callbacks switch its
        // state with start_loding.
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text,reload);
        chartshow_wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharttopic_heng3_zhuzhuangtu.html");
        // Page script reaches JsInteration.onMultResult as control.onMultResult.
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
        // The request can return before the page finishes loading; chartPage keeps the draw call
        // until the page is ready.
        http();
        return view;
    }

    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;

    private void http() {
        // Each call hides the chart and shows loading state 0 until a callback sets another state.
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        //http
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventId", id);
        // Unlike the trend fragment, no type parameter is sent.
        params.addBodyParameter("end", "");
        Log.e("wang", MyApplication.BondingUrl + url + "?userToken=***" + "&eventId=" + id + "&type=0");
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang", "*意见领袖排行*" + responseInfo.result);
                topic_weiBo_yiJian_bean = gson.fromJson(json, Topic_WeiBo_YiJian_Bean.class);

                // Gson gives null for an empty body, which leads to the empty state, as an answer
                // without result data (an error reply) does.
                if (topic_weiBo_yiJian_bean == null || topic_weiBo_yiJian_bean.getResultData() == null) {
                    chartshow_wb.setVisibility(View.GONE);
                    loding.start_loding(3);
                } else {
                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
//                    Y 坐标值   Name 名称    Data_Y:数据
                    ArrayList<String> list = new ArrayList<>();
                    // Clearing the lists keeps a retry from stacking values onto the previous
                    // response.
                    list_Categories_Y.clear();
                    list_Name.clear();
                    list_Data_Y.clear();list_Data_Y2.clear();
                    //Y 坐标值 Categories数组
                    list_Categories_Y = topic_weiBo_yiJian_bean.getResultData().getCategories();
                    for (int i = 0; i < topic_weiBo_yiJian_bean.getResultData().getSeries().size(); i++) {
                        list_Name.add(topic_weiBo_yiJian_bean.getResultData().getSeries().get(i).getName());
                    }
                    // Each series' numbers are turned into strings, joined by
                    // ToolsColour.setStringData and stored as one entry; for example, three
                    // categories and two series of three numbers give two entries of three values
                    // each.
                    for (int i = 0; i < topic_weiBo_yiJian_bean.getResultData().getSeries().size(); i++) {
                        for (int j = 0; j < topic_weiBo_yiJian_bean.getResultData().getSeries().get(i).getData().size(); j++) {
                                list_Data_Y.add(""+topic_weiBo_yiJian_bean.getResultData().getSeries().get(i).getData().get(j));
                        }
                        stringY = ToolsColour.setStringData(list_Data_Y);
                        list_Data_Y2.add(stringY);
                        stringY = "";
                        // Emptying list_Data_Y lets the next series start fresh; an empty series
                        // list still reaches setDataWebView with no names and no data.
                        list_Data_Y.clear();
                    }
                    setDataWebView();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                chartshow_wb.setVisibility(View.GONE);
                // A failed request shows state 2 and makes the loading text another retry control,
                // next to reload.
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
        // Names and categories come from the server and go into a javascript: URL, so both are
        // escaped; the logs below print the raw lists.
        ArrayList<String> names = escapeForScript(list_Name);
        ArrayList<String> categories = escapeForScript(list_Categories_Y);
        String s =  ToolsColour.setData_bar(list_Data_Y2,names,"bar");
        // createChart gets the type, the escaped categories, the escaped names, the series built
        // by setData_bar, and an empty array as its last argument.
        chartPage.draw(chartshow_wb, "javascript:createChart('bar'," + ToolsColour.setStringData(categories) + "," + ToolsColour.setStringData(names) + ","+s+",[]);");
        Log.e("wang1", "1-->" + ToolsColour.setStringData(list_Categories_Y));
        Log.e("wang1","2-->" + ToolsColour.setStringData(list_Name));
        Log.e("wang1","3-->" + s);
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
                    // Four hex digits always fit, since a Java char never exceeds 0xFFFF.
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

    }

    // JavaScript interaction
    public class JsInteration {
        /**
         * Called from page script on a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        public void onMultResult(String strMulti) {
            Log.e("wang", strMulti);
            // part before '=' is the source whose messages are listed
            String[] arr = strMulti.split("=");

            Intent intent = new Intent(getContext(), HomePublicActivity.class);
            intent.putExtra("tag", "14");
            intent.putExtra("userToken", MyApplication.usertoken);
            intent.putExtra("extraEventId", id);
            intent.putExtra("extraField", "IR_CEXTAG2");
            intent.putExtra("extraValue", arr[0]);
            // The title wraps the source name in fixed text, and the empty start and end below
            // leave the time range unset.
            intent.putExtra("title", "转自"+ arr[0]+"的消息");
            intent.putExtra("dbConfigId", dbConfigId);
            intent.putExtra("condClass", "com.trs.om.event.web.EventListCondBuilder");
            intent.putExtra("timeType", "custom");
            intent.putExtra("simOption", 0);
            intent.putExtra("irCountNum", 1);
            intent.putExtra("infoType", "4");
            intent.putExtra("start", "");
            intent.putExtra("end", "");
            getContext().startActivity(intent);
        }
    }

}
