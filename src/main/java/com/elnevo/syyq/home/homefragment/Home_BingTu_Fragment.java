/*
 * Shows a pie chart for one section in a WebView that loads a local chart page. showData posts the
 * section id to the address set by getIdandUrl and reads the section's tabs from the answer. If
 * there are tabs, it builds one chip per tab and selects the first. Otherwise it asks for the
 * chart straight away. requestDataBytabid fetches the slices, which setDataWebView turns into a
 * createChart script call. Tapping a slice calls back through JsInteration, which opens a list
 * screen for that slice. Both answers are stored in homeBingTuBean, and tabid holds the selected
 * tab.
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
import com.elnevo.syyq.empty.HomeBingTuBean;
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
import java.util.List;

public class Home_BingTu_Fragment extends Fragment {

    private WebView chartshow_wb;
    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;
    ArrayList<String> list_Categories_Y = new ArrayList<String>();
    /**
     * list_Name and list_Data are parallel lists: index i holds slice i's name and its value as
     * text. requestDataBytabid fills them and setDataWebView reads them.
     */
    ArrayList<String> list_Name = new ArrayList<String>();
    ArrayList<String> list_Data = new ArrayList<String>();
    String listDataStr = "";
    String name = "";
    /**
     * url and id come from getIdandUrl. dbConfigId is stored as text from the section answer and
     * parsed back to an int in onMultResult.
     */
    String url, id, dbConfigId;
    private FragmentManager fragmentManager;
    private Loding loding;
    View view;
    private FrameLayout home_bingtu_framelayout;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    private LinearLayout home_bingzhuang_linear;
    private HorizontalScrollView home_Scroll_horizontal;
    private List<HomeBingTuBean.ResultDataBean.TabsBean> tabs_list = new ArrayList<HomeBingTuBean.ResultDataBean.TabsBean>();
    private View home_bingzhuang_line;
    /**
     * Holds whichever answer came last, the section answer or the chart answer; onMultResult reads
     * its section id, title and time range.
     */
    HomeBingTuBean homeBingTuBean;
    String syInfoType;
    ArrayList<TextView> text_list = new ArrayList<>();
    /**
     * Id of the selected tab. It stays 0 until studte runs, and is only sent when the section has
     * tabs.
     */
    int tabid=0;

    /**
     * Must run before onActivityCreated, because showData posts id to BondingUrl + url.
     */
    public void getIdandUrl(String id, String url) {
        this.url = url;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_bingtu, container, false);

        chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb); // 饼图
        // JavaScript must be on for the createChart call and for the page to reach the control
        // interface.
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharthome_bingtu.html");
        chartshow_wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        chartshow_wb.clearFormData();
        chartshow_wb.clearHistory();
        // 添加一个以control命名的js接口
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
        // Must come before the next line, because getwidget is what assigns
        // home_Scroll_horizontal.
        getwidget();
        home_Scroll_horizontal.setHorizontalScrollBarEnabled(false);
        fragmentManager = getFragmentManager();
        return view;
    }

    public void getwidget() {
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chips are built again from the new answer.
                text_list.clear();
                home_bingzhuang_linear.removeAllViews();
                loding.start_loding(0);
                showData();
            }
        });
        // Built after the reload listener is set; the listener only runs on a later click, when
        // loding is already set.
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        home_Scroll_horizontal = (HorizontalScrollView) view.findViewById(R.id.home_Scroll_horizontal);
        home_bingzhuang_linear = (LinearLayout) view.findViewById(R.id.home_bingzhuang_linear);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showData();
    }
    /**
     * Adds one clickable chip per tab, in tabs_list order. text_list receives the TextViews in
     * that same order, so studte can recolour a chip by tab index. Existing chips are cleared
     * first, so a view built again or a section loaded again gets one chip per tab.
     */
    private void addTextToLinear() {
        text_list.clear();
        home_bingzhuang_linear.removeAllViews();
        // Example: three tabs give three chips with tags 0, 1 and 2, and text_list holds their
        // TextViews at the same indexes, so tapping the second chip calls studte(1).
        for (int i = 0; i < tabs_list.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            TextView textView = new TextView(getActivity());
            textView.setText(tabs_list.get(i).title);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.home_down_before));
            textView.setPadding(40, 5, 40, 5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(15, 0, 15, 0);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setBackgroundResource(R.drawable.search_edit_back);
            relativeLayout.addView(textView);
            text_list.add(textView);
            home_bingzhuang_linear.addView(relativeLayout);
            relativeLayout.setOnClickListener(new Onclick(i));
            // The tag records the chip's index; the click itself uses the position stored in
            // Onclick.
            relativeLayout.setTag(i);
        }
    }

    /**
     * Holds the index of the chip it was made for, so each chip selects its own tab.
     */
    class Onclick implements View.OnClickListener {

        int position;

        public Onclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            studte(position);
        }
    }

    /**
     * current must be a valid index into tabs_list. The chip at current gets the home_down_after
     * colour and the others home_down_before. Only the matching iteration sends the request, so
     * there is one chart request per call, and one still goes out when no chips exist.
     */
    private void studte(int current) {
        tabid = tabs_list.get(current).getId();
        Log.e("wang","tabid==================="+tabid);
        if (text_list.size() > 0) {
            for (int i = 0; i < text_list.size(); i++) {
                if (current == i) {
                    text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_after));
                    requestDataBytabid();
                } else {
                    text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_before));
                }
            }
        } else {
            requestDataBytabid();
        }
    }
    /**
     * Asks for the section's details and tabs, then hands off to studte(0) or requestDataBytabid,
     * which fetches the chart.
     */
    private void showData() {
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        Log.e("bing", "饼图一级栏目链接：" + MyApplication.BondingUrl + Tools.bingtu_lanmu + "?sectionId=" + id);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The user left the screen before the answer came: there is nothing to show it in.
                if (getActivity() == null) {
                    return;
                }
                loding.start_loding(1);
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("bing", "饼图一级栏目返回值：" + responseInfo.result);
                try {
                    homeBingTuBean = gson.fromJson(json, HomeBingTuBean.class);
                } catch (JsonSyntaxException e) {
                    homeBingTuBean = null; // not JSON (an error page): read as an empty body
                }
                // Gson returns null for an empty body, and an error answer has no result data.
                // Those cases show state 3 and stop.
                if (homeBingTuBean == null || homeBingTuBean.getResultData() == null) {
                    loding.start_loding(3);
                    return;
                }
                // Kept as text here; onMultResult parses it back with Integer.parseInt.
                dbConfigId = String.valueOf(homeBingTuBean.getResultData().getDbConfigId());
                // tabs_list is replaced by the server's list, which may be empty; a section
                // without tabs (null) gets an empty list.
                tabs_list = homeBingTuBean.getResultData().getTabs();
                if (tabs_list == null) {
                    tabs_list = new ArrayList<HomeBingTuBean.ResultDataBean.TabsBean>();
                }
                if (tabs_list != null && tabs_list.size() > 0) {
                    home_Scroll_horizontal.setVisibility(View.VISIBLE);
                    addTextToLinear();
                    // Selects the first tab, which colours its chip and loads its chart.
                    studte(0);
                } else {
                    Log.e("bing", "没有二级栏目====================");
                    home_Scroll_horizontal.setVisibility(View.GONE);
                    // tabs_list is empty here, so the request below goes out without a tabId.
                    requestDataBytabid();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loding.start_loding(2);
                home_Scroll_horizontal.setVisibility(View.GONE);
                // Besides the reload view, tapping the loading text also starts the section
                // request again.
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showData();
                    }
                });
            }
        });
    }


    private void requestDataBytabid() {
        // The chart stays hidden until a non-empty answer arrives.
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        // tabId is only added when the section has tabs, so a section without tabs is asked for by
        // sectionId alone.
        if (tabs_list != null && tabs_list.size() > 0) {
            params.addBodyParameter("tabId", String.valueOf(tabid));
            Log.e("wang", MyApplication.BondingUrl + Tools.bingtu_lanmu + "?sectionId=" + id + "&tabid=" + tabid);
        }
        Log.e("wang", MyApplication.BondingUrl + Tools.bingtu_lanmu + "?sectionId=" + id);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.bingtu_lanmu, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang", "*首页--饼状图--数据：*" + responseInfo.result);
                try {
                    homeBingTuBean = gson.fromJson(json, HomeBingTuBean.class);
                } catch (JsonSyntaxException e) {
                    homeBingTuBean = null; // not JSON (an error page): read as an empty body
                }
                if (homeBingTuBean != null && homeBingTuBean.getResultData() != null) {
                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // Emptied first, so the new slices replace the previous tab's slices instead
                    // of being added to them.
                    list_Name.clear();
                    list_Data.clear();
                    // Reads the points of the first series. Each point's name goes into list_Name
                    // and its y value, as text, into list_Data; two points A and B give names [A,
                    // B] and their two values in the same order.
                    for (int i = 0; i < homeBingTuBean.getResultData().getSeries().get(0).getData().size(); i++) {
                        list_Name.add(homeBingTuBean.getResultData().getSeries().get(0).getData().get(i).getName());
                        list_Data.add(homeBingTuBean.getResultData().getSeries().get(0).getData().get(i).getY() + "");
                    }
                } else {
                    chartshow_wb.setVisibility(View.GONE);
                    loding.start_loding(3);
                    return;
                }
                // Reached only on the success branch; the else branch returns before it.
                setDataWebView();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                chartshow_wb.setVisibility(View.GONE);
                loding.start_loding(2);
                // Repeats the chart request with the current tabid, so the same tab is asked for
                // again.
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDataBytabid();
                    }
                });
            }
        });

    }


    // 添加饼图上数据
    private void setDataWebView() {
        // setData_pie builds the data argument from the values and names, and setStringData builds
        // the names argument. They become the second and third arguments of createChart('pie',
        // ...), and the last two are empty arrays.
        listDataStr = ToolsColour.setData_pie(list_Data, list_Name);
        // The script is sent as a javascript: URL; chartPage holds it until the page has loaded,
        // as its own comment describes.
        chartPage.draw(chartshow_wb, "javascript:createChart('pie'," + listDataStr + "," + ToolsColour.setStringData(list_Name) + ",[],[]);");
        Log.e("wang", "第一个参数：" + listDataStr);
        Log.e("wang", "第二个参数：" + ToolsColour.setStringData(list_Name));
        chartshow_wb.setVisibility(View.VISIBLE);
        loding.start_loding(1);
    }

    /**
     * Reached from the chart page under the name control.
     */
    public class JsInteration {
        @JavascriptInterface
        public void onMultResult(final String result) {
            Log.e("wang", result);
            // strm[0] is the text before the first "=", or the whole result if it has none, and it
            // becomes the catalog name sent below.
            String[] strm = result.split("=");
            Intent intent = new Intent(getContext(), HomePublicActivity.class);
            intent.putExtra("tag", "1");
            intent.putExtra("irCountNum", 3);
            intent.putExtra("userToken", MyApplication.usertoken);
            // 点击更多跳转需要传以下几个参数
            intent.putExtra("extraSectionId", String.valueOf(homeBingTuBean.getResultData().getSectionId()));// 栏目ID
            intent.putExtra("extraHorizontalCatalogName", strm[0]);// 饼图里的名称
            intent.putExtra("title", homeBingTuBean.getResultData().getTitle()); // 界面标题
            // dbConfigId was stored as text from the section answer; parseInt turns it back into
            // the int extra.
            intent.putExtra("dbConfigId", Integer.parseInt(dbConfigId));
            intent.putExtra("start", homeBingTuBean.getResultData().getStart());
            intent.putExtra("end", homeBingTuBean.getResultData().getEnd());
            // A section without tabs sends the fixed id 1001; otherwise it sends the id of the
            // selected tab.
            if (tabs_list.size() == 0) {
                intent.putExtra("extraTapId", 1001);// 选项卡id
            } else {
                intent.putExtra("extraTapId", tabid);// 选项卡id
            }
            // The condClass, the "custom" time type with the start and end from the answer, and
            // simOption 0 are always the same for this screen.
            intent.putExtra("condClass", "com.trs.om.section.pie.web.PieSectionListCondBuilder");
            intent.putExtra("timeType", "custom");
            intent.putExtra("simOption", 0);
            getContext().startActivity(intent);
        }
    }
}
