/*
 * Shows a trend chart for one section in a WebView that loads a local ECharts page, with an
 * optional strip of tabs above it. getIdandUrl supplies the section id and the tab request path.
 * onActivityCreated then posts for the tab list. A non-empty list builds the tab strip and selects
 * the first tab; an empty one requests the chart data with no tab id. The data response fills the
 * list fields, and setDataWebView turns them into a createChart call. Taps on the chart reach
 * JsInteration, which opens HomePublicActivity using the last parsed response held in
 * homeQuShiTuBean.
 */
package com.elnevo.syyq.home.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Home_QuShiTuBean;
import com.elnevo.syyq.home.view.HomePublicActivity;
import com.elnevo.syyq.tool.ChartPageClient;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.Tools;
import com.elnevo.syyq.tool.ToolsColour;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class Home_QuShi_Fragment extends Fragment {


    View view;
    ArrayList<String> list_Name = new ArrayList<>();//存放标题栏的数据
    ArrayList<String> list_Times_X = new ArrayList<>();//存放横坐标的时间戳
    ArrayList<String> list_Times_X2 = new ArrayList<>();
    ArrayList<String> list_Data_Y = new ArrayList<>();//存放纵坐标的数据
    ArrayList<String> list_Data_Y2 = new ArrayList<>();//存放纵坐标的数据
    private WebView chartshow_wb;
    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;
    private RelativeLayout.LayoutParams layoutParams;

    private Loding loding;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;

    private HorizontalScrollView home_Scroll_horizontal;//滚动
    private LinearLayout home_qushi_linear;//所有的标签
    String url;
    String id;
    /**
     * 请求得到的数据
     */
    private Home_QuShiTuBean homeQuShiTuBean = new Home_QuShiTuBean();
    /**
     * Replaced by each tab response. Also read by requestDataBytabid and onMultResult, where an
     * empty list means the section has no tabs.
     */
    private ArrayList<Home_QuShiTuBean.ResultDataBean.TabsBean> tabs_list = new ArrayList<>();
    private FragmentManager fragmentManager;
    private boolean isInit;
    private FrameLayout home_qushi_framelayout;
    private TextView reload;
    /**
     * Id of the tab last selected by studte; sent as tabId only while tabs_list is non-empty.
     */
    private int tabid;
    private String dbConfigId;
    private View line;
    /**
     * Must be called before onActivityCreated, because http() sends id as sectionId and appends
     * url to MyApplication.BondingUrl. requestDataBytabid also sends id, but posts to its own
     * fixed path.
     */
    public void getIdandUrl(String ID, String url_qushi) {
        this.url = url_qushi;
        this.id = ID;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInit = true;
        view = inflater.inflate(R.layout.fragment_home_qushi, container, false);
        chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb);
        WebSettings ws = chartshow_wb.getSettings();//获取Web设置
        ws.setJavaScriptEnabled(true);
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharthome_qushi.html");
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
        // LOAD_NO_CACHE: the chart page is not served from cache.
        chartshow_wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Needs view to be inflated already, and must run before Loding is built, since it assigns
        // the loding views and reload that the constructor receives.
        getwidget();

        //设置loding
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text,reload);
        //设置水平滚动条不可见
        home_Scroll_horizontal.setHorizontalScrollBarEnabled(false);
        fragmentManager = getFragmentManager();
        return view;


    }
    public void getwidget() {
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        home_Scroll_horizontal = (HorizontalScrollView) view.findViewById(R.id.home_Scroll_horizontal);
        home_qushi_linear = (LinearLayout) view.findViewById(R.id.home_qushi_linear);
        line = view.findViewById(R.id.home_qushi_line);
        reload = (TextView) view.findViewById(R.id.reload);
        // Reload starts over from the tab request: old tabs and their views are dropped and the
        // strip is hidden until the new list arrives.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabs_list.clear();
                text_list.clear();
                home_qushi_linear.removeAllViews();
                home_Scroll_horizontal.setVisibility(View.GONE);
                loding.start_loding(0);
                http();
            }
        });
    }

    /**
     * Fetches the tab list for the section and decides how the chart request is made. The loader
     * is set to state 0 before sending, 1 on a usable answer, 3 when there is no result data, and
     * 2 on network failure.
     */
    private void http() {
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);

        Log.e("wang", "sectionId---" + id);

        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The user left the screen before the answer came: there is nothing to show it in.
                if (getActivity() == null) {
                    return;
                }
                loding.start_loding(1);
                String result = responseInfo.result;
                Gson gson = new Gson();

                Log.e("wang", "----ID--->" + id + "---result--->" + result.toString());

                try {
                    homeQuShiTuBean = gson.fromJson(result, Home_QuShiTuBean.class);
                } catch (JsonSyntaxException e) {
                    homeQuShiTuBean = null; // not JSON (an error page): read as an empty body
                }
                // An empty body (null) or an error answer (no result data) shows state 3.
                if (homeQuShiTuBean == null || homeQuShiTuBean.getResultData() == null) {
                    loding.start_loding(3);
                    return;
                }
                // The parsed tab list replaces the old one and may be empty; a section without
                // tabs (null) gets an empty list, and the else branch covers it.
                tabs_list = homeQuShiTuBean.getResultData().getTabs();
                if (tabs_list == null) {
                    tabs_list = new ArrayList<>();
                }
                // Two paths meet requestDataBytabid. With tabs, studte(0) selects the first tab
                // and makes the request with its id. Without tabs, the request is made directly
                // and carries no tabId.
                if (tabs_list != null&&tabs_list.size()>0) {
                    line.setVisibility(View.VISIBLE);
                    home_Scroll_horizontal.setVisibility(View.VISIBLE);
                    addTextToLinear();
                    studte(0);
                }else {
                    line.setVisibility(View.GONE);
                    home_Scroll_horizontal.setVisibility(View.GONE);
                    requestDataBytabid();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loding.start_loding(2);
                // Each failure replaces the listener, so a tap on the loader text retries this tab
                // request and nothing else.
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http();
                    }
                });

            }
        });

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so loding and the views used by http() exist by this point.
        http();


    }

    /**
     * Kept index-aligned with tabs_list by addTextToLinear; studte relies on index i naming the
     * same tab in both lists.
     */
    ArrayList<TextView> text_list = new ArrayList<>();//用于存储text布局

    /**
     * 添加TextView到H布局
     */
    private void addTextToLinear() {
        // The tabs of an earlier load or of a view built before are replaced.
        text_list.clear();
        home_qushi_linear.removeAllViews();
        // Each tab is a TextView wrapped in a RelativeLayout. The wrapper carries the click
        // listener and its index as tag, so a tap anywhere on the pill selects tab i.
        for (int i = 0; i < tabs_list.size(); i++) {
            RelativeLayout layout = new RelativeLayout(getActivity());
            TextView text = new TextView(getActivity());
            text.setText(tabs_list.get(i).title);
            text.setTextSize(15);
            text.setTextColor(getResources().getColor(R.color.home_down_before));
            text.setPadding(40, 5, 40, 5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(15, 0, 15, 0);
            layout.setLayoutParams(layoutParams);
            layout.setBackgroundResource(R.drawable.search_edit_back);
            layout.addView(text);
            text_list.add(text);
            home_qushi_linear.addView(layout);
            layout.setOnClickListener(new Onclick(i));
            layout.setTag(i);

        }

    }

    /**
     * 改变状态（文字颜色），并请求选中标签的数据
     */
    private void studte(int current) {
        // Recolours every tab. Only the index equal to current updates tabid and sends a request,
        // so one click yields one request; an index outside the list changes colours only.
        for (int i = 0; i < text_list.size(); i++) {
            if (i == current) {
                tabid = tabs_list.get(i).id;
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_after));
                requestDataBytabid();
            } else {
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_before));

            }
        }

    }

    /**
     * 根据tabid请求不同的数据
     */
    private void requestDataBytabid() {
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);

        Log.e("wang", "sectionId-----------" + id);

        // Omitted when there are no tabs, so the server receives only userToken and sectionId.
        if (tabs_list != null && tabs_list.size() > 0) {
            params.addBodyParameter("tabId", String.valueOf(tabid));
            Log.e("wang", MyApplication.BondingUrl + Tools.bingtu_lanmu + "?" + "sectionId=" + id + "&tabid=" + tabid);
        }



        Log.e("wang", MyApplication.BondingUrl + Tools.bingtu_lanmu + "?" + "sectionId=" + id);

        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.qushi_lanmu, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();

                Log.e("wang", "----ID--->" + id + "---result--->" + result.toString());

                try {
                    homeQuShiTuBean = gson.fromJson(result, Home_QuShiTuBean.class);
                } catch (JsonSyntaxException e) {
                    homeQuShiTuBean = null; // not JSON (an error page): read as an empty body
                }
                // Cleared before use so that series from an earlier tab are never mixed into the
                // new chart.
                list_Name.clear();
                list_Times_X.clear();
                list_Data_Y.clear();
                list_Data_Y2.clear();
                /**
                 * 得到所有的数据
                 */
                if (homeQuShiTuBean != null && homeQuShiTuBean.getResultData() != null) {
                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    /**
                     * 标题栏
                     */
                    for (int i = 0; i < homeQuShiTuBean.getResultData().getDataTrend().size(); i++) {
                        list_Name.add(escapeJsString(homeQuShiTuBean.getResultData().getDataTrend().get(i).getName()));

                    }
                    /**
                     * 横纵坐标的数据
                     */
                    for (int j = 0; j < homeQuShiTuBean.getResultData().getDataTrend().size(); j++) {

                        for (int i = 0; i < homeQuShiTuBean.getResultData().getDataTrend().get(j).getData().size(); i++) {
                            if (j == 0) {
                                list_Times_X.add(ToolsColour.times(Long.valueOf(homeQuShiTuBean.getResultData().getDataTrend().get(j).getData().get(i).getX())));
                                list_Data_Y.add(homeQuShiTuBean.getResultData().getDataTrend().get(j).getData().get(i).getY() + "");
                            } else {
                                list_Data_Y.add(homeQuShiTuBean.getResultData().getDataTrend().get(j).getData().get(i).getY() + "");

                            }

                        }
                        // The series' y values are joined into one string with
                        // ToolsColour.setStringData. The scratch list is then emptied so the next
                        // series starts fresh.
                        String stringY = ToolsColour.setStringData(list_Data_Y);//变成String
                        list_Data_Y2.add(stringY);
                        list_Data_Y.clear();
                    }
                } else {
                    chartshow_wb.setVisibility(View.GONE);
                    loding.start_loding(3);
                }
                // This runs in both branches, so when there is no result data the chart is given
                // empty lists.
                setDataWebView();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                chartshow_wb.setVisibility(View.GONE);
                loding.start_loding(2);
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDataBytabid();
                    }
                });
            }
        });
    }

    /**
     * 转义文本，使其可作为JS字符串字面量的内容
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Sized for a few escapes beyond the original length; the builder grows if more are
        // needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '&'
                    || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 设置WebView的数据
     */
    private void setDataWebView() {
        String s = ToolsColour.setData_lin(list_Data_Y2, list_Name, "line");
        chartPage.draw(chartshow_wb, "javascript:createChart(" + "'line'," + s + ","
                + ToolsColour.setStringData(list_Times_X) + "," + ToolsColour.setStringData(list_Name) + ");");
        Log.e("wang", "参数--1--" + s);
        Log.e("wang", "参数--2--" + ToolsColour.setStringData(list_Times_X));
        Log.e("wang", "参数--3--" + ToolsColour.setStringData(list_Name));
    }

    /**
     * Js交互
     */
    public class JsInteration {
        @JavascriptInterface
        public void onMultResult(String s) {
            Log.e("wang", s);
            // The part before "=" is passed as both start and end, and the part after as the
            // series name. For example "t=Sales" gives start=end="t" and extraSerieName="Sales".
            String[] strm=s.split("=");

            Intent intent = new Intent(getContext(), HomePublicActivity.class);
            intent.putExtra("tag", "7");
            intent.putExtra("userToken", MyApplication.usertoken);
            // Read from homeQuShiTuBean, which holds the most recent parsed response, normally the
            // data response that drew the chart.
            intent.putExtra("extraSectionId", String.valueOf(homeQuShiTuBean.getResultData().getSectionId()));
            intent.putExtra("extraSerieName", strm[1]);
            // A section without tabs sends the fixed tab id 1001 instead of tabid.
            if(tabs_list.size()==0){
                intent.putExtra("extraTapId", 1001);
            }else {
                intent.putExtra("extraTapId", tabid);
            }

            intent.putExtra("title", homeQuShiTuBean.getResultData().getTitle());
            intent.putExtra("dbConfigId", homeQuShiTuBean.getResultData().getDbConfigId());
            intent.putExtra("start", strm[0]);
            intent.putExtra("end", strm[0]);
            intent.putExtra("condClass", "com.trs.om.section.trend.web.TrendSectionListCondBuilder");
            intent.putExtra("timeType", "custom");
            intent.putExtra("simOption", 0);
            intent.putExtra("irCountNum", 3);
            getContext().startActivity(intent);


        }
    }

    /**
     * 点击事件的类
     */
    class Onclick implements View.OnClickListener {
        int position;

        public Onclick(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            Home_QuShi_Fragment.this.studte(position);


        }
    }


}
