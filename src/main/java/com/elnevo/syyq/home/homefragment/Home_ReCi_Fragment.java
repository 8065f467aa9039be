/*
 * Shows a word-cloud chart of hot words for one section inside a WebView, with an optional row of
 * tabs above it. After the caller passes a section id and a path through getIdandUrl,
 * onActivityCreated runs http(), whose answer gives the tabs, title, config id and time range. If
 * tabs came, their views are built and the first is selected; otherwise the words are asked for
 * without a tab. requestDataBytabid fetches the words for the current tab into parallel name and
 * count lists, and setDataWebView hands them to the page's createChart. onMultResult, which the
 * page reaches under the name control, opens HomePublicActivity for a tapped word, using the first
 * answer's fields and the current tab.
 */
package com.elnevo.syyq.home.homefragment;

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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.HomeCiYunBean;
import com.elnevo.syyq.empty.HomeCiYunBean2;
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

/**
 * Both request callbacks share state through fields: the first answer in homeCiYunBean stays in
 * use after the second arrives, for dbConfigId and for the extras of the detail screen.
 */
public class Home_ReCi_Fragment extends Fragment {


    private View view;
    private boolean isInit;
    private LinearLayout tabs_layout;
    private WebView chartshow_wb;
    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;
    /**
     * Replaced by the tabs of each first answer; an empty list means the section has no tabs, so
     * requestDataBytabid sends no tabId and onMultResult sends 1001.
     */
    private List<HomeCiYunBean.ResultDataBean.TabsBean> tabs_list = new ArrayList<>();
    HomeCiYunBean homeCiYunBean;
    private HomeCiYunBean2 homeCiYunBean2;

    /**
     * One TextView per tab, in the same order as tabs_list, so index j names the same tab in both
     * lists.
     */
    ArrayList<TextView> text_list = new ArrayList<>();
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text, reload;
    /**
     * Recreated by http() and studte(); the callbacks read this field, so they drive whichever
     * instance was made last.
     */
    private Loding loding;

    /**
     * When index is not 0, http() switches url to Tools.reci_lanmu2 and sends index as tabId.
     */
    private int extraTapId = 0, index;
    private HorizontalScrollView home_Scroll_horizontal;
    private LinearLayout home_reci_linear;
    private View line;
    private String title = "", dbConfigId;

    /**
     * Parallel lists: the word at position i has its count at position i; both are refilled on
     * each second answer that has words.
     */
    private ArrayList<String> list_Name = new ArrayList<>();
    private ArrayList<Integer> list_Data = new ArrayList<>();
    private String listDataStr = "";

    /**
     * id is sent as sectionId in both requests and url is the path of the first one, so this has
     * to run before onActivityCreated calls http().
     */
    public void getIdandUrl(String id, String url) {
        this.url = url;
        this.id = id;
    }

    private String id;
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isInit = true;
        view = inflater.inflate(R.layout.fragment_home_reci, container, false);
        chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb);
        // Needed both for the page's own script and for the createChart calls sent as javascript:
        // URLs.
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharthome_reci.html");
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
        getwidget();

        home_Scroll_horizontal.setHorizontalScrollBarEnabled(false);
        return view;
    }

    String sectionId;
    int tabid;

    /**
     * Reads from view, so it must run after the layout is inflated, as onCreateView does.
     */
    public void getwidget() {
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);

        home_Scroll_horizontal = (HorizontalScrollView) view.findViewById(R.id.home_Scroll_horizontal);
        home_reci_linear = (LinearLayout) view.findViewById(R.id.home_reci_linear);
        line = view.findViewById(R.id.home_reci_line);
        reload = (TextView) view.findViewById(R.id.reload);
        // Reload starts over from the first request: the old tabs and their views are dropped so
        // the new answer's tabs are built from scratch.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabs_list.clear();
                text_list.clear();
                home_reci_linear.removeAllViews();
                home_Scroll_horizontal.setVisibility(View.GONE);
                loding.start_loding(0);
                http();
            }
        });
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        http();
    }

    private void http() {
        // A new Loding over the same views is made on each call, since this method is also the
        // retry path.
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        loding.start_loding(0);

        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        if (index != 0) {
            url = Tools.reci_lanmu2;
            params.addBodyParameter("tabId", String.valueOf(index));
            Log.e("logtag热词", MyApplication.BondingUrl + url + "?userToken=***&sectionId=" + id + "&tabId=" + tabid);
        }
        // The token is masked in the log; only the section id and the path are shown.
        Log.e("logtag热词", MyApplication.BondingUrl + url + "?userToken=***&sectionId=" + id);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The user left the screen before the answer came: there is nothing to show it in.
                if (getActivity() == null) {
                    return;
                }
                // Loading states used in this class: 0 while a request runs, 1 on success, 2 on
                // network failure, 3 when there is no data.
                loding.start_loding(1);
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("logtag热词", "*首页-热词分析-词云图--接口一数据：*" + responseInfo.result);
                // Gson returns null for an empty body, and an error answer has no result data;
                // both take the branch below.
                try {
                    homeCiYunBean = gson.fromJson(json, HomeCiYunBean.class);
                } catch (JsonSyntaxException e) {
                    homeCiYunBean = null; // not JSON (an error page): read as an empty body
                }
                if (homeCiYunBean == null || homeCiYunBean.getResultData() == null) {
                    loding.start_loding(3);
                    home_Scroll_horizontal.setVisibility(View.GONE);
                } else {
                    // A missing tab list becomes an empty one, so the size checks below and in
                    // requestDataBytabid and onMultResult do not throw.
                    tabs_list = homeCiYunBean.getResultData().getTabs();
                    if (tabs_list == null) {
                        tabs_list = new ArrayList<>();
                    }
                    // Kept as text; onMultResult turns it back into an int with Integer.parseInt.
                    dbConfigId = String.valueOf(homeCiYunBean.getResultData().getDbConfigId());
                    title = homeCiYunBean.getResultData().getTitle();
                    if (tabs_list != null && tabs_list.size() > 0) {
                        line.setVisibility(View.VISIBLE);
                        home_Scroll_horizontal.setVisibility(View.VISIBLE);
                        // The tab views must exist before studte(0), because studte walks
                        // text_list; with it still empty no tab would be selected and no second
                        // request sent.
                        addTextToLinear();
                        studte(0);
                    } else {
                        line.setVisibility(View.GONE);
                        home_Scroll_horizontal.setVisibility(View.GONE);
                        // No tabs: the words are asked for with only the token and the section id.
                        requestDataBytabid();
                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loding.start_loding(2);
                home_Scroll_horizontal.setVisibility(View.GONE);
                // Tapping the loading text after a failure repeats this same first request.
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http();
                    }
                });
            }
        });
    }

    private void addTextToLinear() {
        // The tabs of an earlier load or of a view built before are replaced.
        text_list.clear();
        home_reci_linear.removeAllViews();
        for (int i = 0; i < tabs_list.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            TextView textView = new TextView(getActivity());
            textView.setText(tabs_list.get(i).title);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.home_down_before));
            textView.setPadding(40, 5, 40, 5);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(15, 0, 15, 0);
            relativeLayout.setLayoutParams(linearParams);
            relativeLayout.setBackgroundResource(R.drawable.search_edit_back);
            relativeLayout.addView(textView);
            text_list.add(textView);
            home_reci_linear.addView(relativeLayout);
            // Each listener carries its position, which studte uses to index both text_list and
            // tabs_list; the tag holds the same position.
            relativeLayout.setOnClickListener(new Onclick(i));
            relativeLayout.setTag(i);
        }

    }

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
     * Walks every tab: the one at i gets the selected colour, its id becomes tabid and a new
     * request runs; all others get the plain colour. Example: with three tabs and i = 1, tabs 0
     * and 2 are dimmed and one request goes out for tabs_list.get(1).id. An i outside the list
     * sends no request.
     */
    private void studte(int i) {
        for (int j = 0; j < text_list.size(); j++) {
            if (i == j) {
                tabid = tabs_list.get(j).id;
                text_list.get(j).setTextColor(getResources().getColor(R.color.home_down_after));
                loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
                requestDataBytabid();
            } else {
                text_list.get(j).setTextColor(getResources().getColor(R.color.home_down_before));
            }
        }

    }

    private void requestDataBytabid() {
        // The chart is hidden while loading, so the cloud of the tab shown before does not stay
        // under the spinner.
        chartshow_wb.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        // tabId is sent only when the section has tabs; it is the id of the tab studte selected
        // last.
        if (tabs_list != null && tabs_list.size() > 0) {
            params.addBodyParameter("tabId", String.valueOf(tabid));
            Log.e("logtag热词", "有二级栏目" + MyApplication.BondingUrl + Tools.bingtu_lanmu + "?userToken=***&sectionId=" + id + "&tabid=" + tabid);
        } else {
            Log.e("logtag热词", "无二级栏目" + MyApplication.BondingUrl + Tools.bingtu_lanmu + "?userToken=***&sectionId=" + id + "&tabid=");
        }
        // The words always come from Tools.reci_lanmu2, whatever path the first request used.
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.reci_lanmu2, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("logtag热词", "*首页-热词分析-词云图--接口二数据：*" + responseInfo.result);
                try {
                    homeCiYunBean2 = gson.fromJson(json, HomeCiYunBean2.class);
                } catch (JsonSyntaxException e) {
                    homeCiYunBean2 = null; // not JSON (an error page): read as an empty body
                }
                // The tabs hidden by a failed load show again with their data.
                if (tabs_list.size() > 0) {
                    home_Scroll_horizontal.setVisibility(View.VISIBLE);
                }
                // A tab with no words shows 暂无数据, as a null answer or an error answer does.
                if (homeCiYunBean2 != null && homeCiYunBean2.getResultData() != null && homeCiYunBean2.getResultData().size() > 0
                        && homeCiYunBean2.getResultData().get(0).getPageData().size() > 0) {
                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // Read again from the first answer, not from this one.
                    dbConfigId = String.valueOf(homeCiYunBean.getResultData().getDbConfigId());
                    list_Name.clear();
                    list_Data.clear();
                    // Only the first entry of resultData is drawn. Example: page data {key a,
                    // value 5} and {key b, value 2} give list_Name [a, b] and list_Data [5, 2].
                    for (int i = 0; i < homeCiYunBean2.getResultData().get(0).getPageData().size(); i++) {
                        list_Name.add(homeCiYunBean2.getResultData().get(0).getPageData().get(i).getKey());
                        int Value = homeCiYunBean2.getResultData().get(0).getPageData().get(i).getValue();
                        list_Data.add(Value);
                    }
                } else {
                    chartshow_wb.setVisibility(View.GONE);
                    loding.start_loding(3);
                    return;
                }

                // Runs only when words came, so 暂无数据 stays shown otherwise.
                setDataWebView();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                chartshow_wb.setVisibility(View.GONE);
                loding.start_loding(2);
                home_Scroll_horizontal.setVisibility(View.GONE);
                // Tapping the loading text repeats the words request for the same tabid.
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDataBytabid();
                    }
                });
            }
        });
    }

    private void setDataWebView() {
        listDataStr = ToolsColour.setData_word_cloud(list_Data, list_Name);
        // Escape the title so it stays inside the single-quoted JS string
        String safeTitle = title == null ? null : title.replace("\\", "\\\\").replace("'", "\\'");
        //开启调用
        chartPage.draw(chartshow_wb, "javascript:createChart('wordCloud'," + listDataStr + "," + ToolsColour.setStringData(list_Name) + ",'" + safeTitle + "',[])" + ";");
        chartshow_wb.setVisibility(View.VISIBLE);
        loding.start_loding(1);
    }


    public class JsInteration {
        @JavascriptInterface
        public void onMultResult(String event) {
            Log.e("logtag", event);
            // Only the text before the first = is used as the keyword. Example: "word=37" gives
            // strm[0] = "word"; an event with no = is used whole.
            String[] strm = event.split("=");
            Intent intent = new Intent(getContext(), HomePublicActivity.class);
            intent.putExtra("tag", "8");
            intent.putExtra("userToken", MyApplication.usertoken);
            // dbConfigId holds String.valueOf of the config id from the first answer, so parsing
            // it back gives that same number.
            intent.putExtra("dbConfigId", Integer.parseInt(dbConfigId));
            intent.putExtra("title", homeCiYunBean.getResultData().getTitle());
            intent.putExtra("condClass", "com.trs.om.details.web.CommomListHotwordAnalyCondBuilder");
            // reserverParam     extraKeywords:词云点击数据(传递)   extraSectionId:区分的sectionId(也是传递了sectionId)   extraTapId:区分的tapId
            intent.putExtra("extraKeywords", strm[0]);
            intent.putExtra("extraSectionId", String.valueOf(homeCiYunBean.getResultData().getSectionId()));
            intent.putExtra("irCountNum", 3);
            // 1001 is sent when the section has no tabs; otherwise the id of the tab selected
            // last.
            if (tabs_list.size() == 0) {
                intent.putExtra("extraTapId", 1001);
            } else {
                intent.putExtra("extraTapId", tabid);
            }
            // The time range comes from the first answer and is passed on with timeType custom.
            intent.putExtra("start", homeCiYunBean.getResultData().getStart());
            intent.putExtra("end", homeCiYunBean.getResultData().getEnd());
            intent.putExtra("timeType", "custom");
            intent.putExtra("simOption", 0);
            getContext().startActivity(intent);
        }
    }

}
