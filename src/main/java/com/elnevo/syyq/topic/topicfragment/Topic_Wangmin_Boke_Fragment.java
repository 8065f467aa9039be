/*
 * Fetches one event's figures from the server (request type "3") and draws them as a bar chart in
 * a WebView that loads a local chart page. getIdandUrl must run first, because onCreateView sends
 * the request at once using the id and url it stores. The reply's categories and series are parsed
 * into the list fields, and setDataWebView reads those lists to build a createChart call, which
 * ChartPageClient runs. A Loding helper shows the loading, done, failed and no-data states.
 * Tapping the chart calls back through the "control" bridge, and onMultResult then opens
 * HomePublicActivity for the tapped entry.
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
import com.elnevo.syyq.empty.Topic_Luntan_Top_Bean;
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

/**
 * Tips：网民关注的博客TOP5
 */

public class Topic_Wangmin_Boke_Fragment extends Fragment {
    View view;
    String syInfoType;

    /**
     * Path appended to MyApplication.BondingUrl for the POST; it is null until getIdandUrl runs.
     */
    String url;

    private WebView chartshow_wb;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    private Loding loding;

    /**
     * Event id, sent as eventId in the request and passed on as extraEventId when a bar is tapped.
     */
    String id;
    int dbConfigId=0;
    String name="";

    /**
     * Only stores the values. name becomes the next screen's title, and dbConfigId is passed
     * through to it unchanged.
     */
    public void getIdandUrl(String id, String url,int dbConfigId,String name) {
        this.dbConfigId=dbConfigId;
        this.url = url;
        this.id = id;
        this.name=name;
    }

    /**
     * Wires the retry link, the loading helper and the WebView, then starts the request, so the
     * page load and the network call run at the same time.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_boke_top5_, container, false);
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
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);

        // Script must be on because the chart page and createChart run in it. The "control" name
        // is how page script reaches onMultResult.
        chartshow_wb.getSettings().setAllowFileAccess(false);
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharttopic_heng2_zhuzhuangtu.html");
        // The request is not held back until the page has loaded, because ChartPageClient defers
        // the draw.
        http();
        return view;
    }

    /**
     * Shared between the success callback and setDataWebView. The categories list is swapped for
     * the reply's own list, list_Data_Y is scratch for one series, and list_Data_Y2 holds one
     * joined array text per series.
     */
    ArrayList<String> list_Categories_Y = new ArrayList<>();
    String stringY = "";
    ArrayList<String> list_Data_Y = new ArrayList<>();
    ArrayList<String> list_Data_Y2 = new ArrayList<>();
    ArrayList<String> list_Name = new ArrayList<>();

    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;

    /**
     * Also the retry path from reload and from loding_text after a failure. It hides the chart and
     * shows loading state 0 until a reply arrives.
     */
    private void http() {
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventId", id);
        // "3" selects this chart's data set. start and end are sent empty.
        params.addBodyParameter("syInfoType", "3");
        params.addBodyParameter("start", "");
        params.addBodyParameter("end", "");
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang", "**博客*" + responseInfo.result);

                // Gson returns null for an empty body. That case, and an answer without result
                // data (an error reply), show loading state 3 instead of the chart.
                Topic_Luntan_Top_Bean topic_luntan_top_bean = gson.fromJson(json,Topic_Luntan_Top_Bean.class);
                if (topic_luntan_top_bean==null || topic_luntan_top_bean.getResultData()==null)
                {
                    chartshow_wb.setVisibility(View.GONE);
                    loding.start_loding(3);
                }else{
                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    ArrayList<String>list_lastTime=new ArrayList<>();
                    // Cleared so that a retry replaces the earlier data instead of appending to
                    // it.
                    list_Categories_Y.clear();
                    list_Name.clear();
                    list_Data_Y.clear();
                    list_Data_Y2.clear();
                    // May be null if the reply has no categories, and jsEscaped then passes the
                    // null through.
                    list_Categories_Y=topic_luntan_top_bean.getResultData().getCategories();
                    for (int i=0;i<topic_luntan_top_bean.getResultData().getSeries().size();i++)
                    {
                        list_Name.add(topic_luntan_top_bean.getResultData().getSeries().get(i).getName());
                    }
                    // Each series' numbers are joined into one array text. For example, series
                    // with data [5,2] and [7,1] leave two entries in list_Data_Y2, each from
                    // setStringData of ["5","2"] and ["7","1"].
                    for (int a=0;a<topic_luntan_top_bean.getResultData().getSeries().size();a++)
                    {
                        for (int b=0;b<topic_luntan_top_bean.getResultData().getSeries().get(a).getData().size();b++)
                        {
                            list_Data_Y.add(topic_luntan_top_bean.getResultData().getSeries().get(a).getData().get(b)+"");
                        }
                        stringY= ToolsColour.setStringData(list_Data_Y);
                        list_Data_Y2.add(stringY);
                        stringY="";
                        // Emptied so the next series starts its own array.
                        list_Data_Y.clear();
                    }
                    setDataWebView();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // State 2 is the failed state. The message text is made a retry button as well,
                // and each failure sets a new listener that replaces the old one.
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

    /**
     * Builds a script of the form javascript:createChart('bar', categories, names, series, [])
     * from the lists, escaping names and categories first. chartPage runs it once the page is
     * ready.
     */
    private void setDataWebView() {
        ArrayList<String> names = jsEscaped(list_Name);
        String Y2 = ToolsColour.setData_bar(list_Data_Y2, names, "bar");
        chartPage.draw(chartshow_wb, "javascript:createChart('bar'," +
                ToolsColour.setStringData(jsEscaped(list_Categories_Y)) + "," +  ToolsColour.setStringData(names)
                + "," + Y2 + ",[])" +
                ";");
    }

    private static ArrayList<String> jsEscaped(ArrayList<String> values) {
        if (values == null) {
            return null;
        }
        ArrayList<String> out = new ArrayList<>();
        for (String v : values) {
            if (v == null) {
                out.add(null);
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (char c : v.toCharArray()) {
                if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '%' || c == '&'
                        || c < 0x20 || c == 0x2028 || c == 0x2029) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            out.add(sb.toString());
        }
        return out;
    }


    /**
     * Bound as "control" in onCreateView. Page script calls onMultResult when a bar is picked.
     */
    public class JsInteration {
        @JavascriptInterface
        public void onMultResult(String xaxis_value) {
            Log.e("wang",xaxis_value);
            // Only the text before the first "=" is used, as eqSite. For example, "siteA=12" gives
            // "siteA", and a value with no "=" is used whole.
            String[] strm=xaxis_value.split("=");
            Intent intent=new Intent(getContext(), HomePublicActivity.class);
            intent.putExtra("tag","3");
            intent.putExtra("userToken",MyApplication.usertoken);
            intent.putExtra("extraEventId",id);
            intent.putExtra("dbConfigId",dbConfigId);
            intent.putExtra("eqSite",strm[0]);
            intent.putExtra("infoType","3");
            intent.putExtra("title",name);
            intent.putExtra("timeType","custom");
            intent.putExtra("condClass","com.trs.om.event.web.EventListCondBuilder");
            intent.putExtra("simOption",0);
            intent.putExtra("irCountNum",3);
            intent.putExtra("start","");
            intent.putExtra("end","");
            // Opens the list screen with tag and infoType "3", the current token and this
            // fragment's id, dbConfigId and name.
            getContext().startActivity(intent);
        }
    }

    /*移除WebView缓存数据*/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so chartshow_wb is already set. It clears stored form data and
        // back history.
        super.onActivityCreated(savedInstanceState);
        chartshow_wb.clearFormData();
        chartshow_wb.clearHistory();
    }
}
