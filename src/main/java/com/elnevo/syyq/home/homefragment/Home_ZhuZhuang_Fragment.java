/*
 * Shows a section's statistics as a bar chart in a WebView that loads a bundled chart page, with
 * an optional row of tabs above it. The host must call getIdandUrl before the activity is created,
 * because onActivityCreated starts http(), which posts the token and section id to that url. Its
 * answer supplies the tabs, a start and end time, a title and a config id. requestDataBytabid then
 * posts these, plus the chosen tab's id, to a second endpoint and turns the returned categories
 * and series into a createChart call. Taps on a bar come back through the JsInteration bridge and
 * open HomePublicActivity, filtered to that category and series.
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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.HomeZhuZhuangTubean2;
import com.elnevo.syyq.empty.HomeZhuzhuangTuBean;
import com.elnevo.syyq.empty.Topic_WeiBo_YiJian_Bean;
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

/**
 * Both requests share state through fields. zhuzhuangTuBean holds the first answer and must carry
 * resultData before requestDataBytabid or onMultResult run, and tabid holds the selected tab's id.
 * The Loding helper is given state 0 while a request runs, 1 on data, 2 on failure and 3 on empty
 * data.
 */
public class Home_ZhuZhuang_Fragment extends Fragment
{
    /**
     * Views of the loading overlay. They are handed to Loding, and after a failure loding_text
     * also gets a retry click listener.
     */
    private LinearLayout loding_linear;
    private TextView loding_text;
    private TextView reload;
    private ImageView loding_iamge;

    /**
     * home_zhuzhuang_linear holds one box per entry of tabs_list inside home_Scroll_horizontal,
     * and the scroll view is shown only when there is at least one tab.
     */
    private LinearLayout home_zhuzhuang_linear;
    private HorizontalScrollView home_Scroll_horizontal;
    private FrameLayout home_zhuzhuang_framelayout;
    private View view;
    private Loding loding;
    private WebView chartshow_wb;
    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;
    /**
     * The first answer. Its start and end are reused for every tab request, and its title and
     * config id are passed on when a bar is tapped.
     */
    private HomeZhuzhuangTuBean zhuzhuangTuBean;
    private HomeZhuZhuangTubean2 zhuZhuangTubean2;
    private String end;
    private String barTitle;
    private View home_xinxi_line;
    private boolean isInit;

    /**
     * Stores the section id and the relative url of the first request. It must be called before
     * onActivityCreated, since http() reads both fields and sends id as sectionId.
     */
    public void getIdandUrl(String id, String url) {
        this.url = url;
        this.id=id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInit = true;
        view=inflater.inflate(R.layout.fragment_home_zhuzhuang, container, false);
        Log.e("wang","ssssssssssssssssssss");
        chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb);
        home_xinxi_line = view.findViewById(R.id.home_xinxi_line);

        // JavaScript is needed both for the createChart calls and for the control bridge
        // registered below.
        chartshow_wb.getSettings().setJavaScriptEnabled(true); //启用JS
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharthomezhuzhuangtu.html");
        //绑定js的功能接口
        chartshow_wb.addJavascriptInterface(new JsInteration(),"control");

        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
         loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text  = ( TextView ) view.findViewById(R.id.loding_text);
        reload = ( TextView ) view.findViewById(R.id.reload);
        // Reload starts over from the first request. Tabs and their views are dropped here so that
        // none survive if the new answer has no tabs, since addTextToLinear is not called in that
        // case.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabs_list.clear();
                text_list.clear();
                home_zhuzhuang_linear.removeAllViews();
                http();
            }
        });
        // Created here so that http(), first run from onActivityCreated, finds it set.
        loding= new Loding(getActivity(),loding_linear,loding_iamge,loding_text ,reload);
        getwidget();
        home_Scroll_horizontal.setHorizontalScrollBarEnabled(false);
        return view;
    }

    /**
     * Looks up the tab strip views. http() and the tab code use them, so this runs in onCreateView
     * before any request.
     */
    public void getwidget() {
        home_Scroll_horizontal = (HorizontalScrollView) view.findViewById(R.id.home_Scroll_horizontal);
        home_zhuzhuang_linear= (LinearLayout) view.findViewById(R.id.home_zhuzhuang_linear);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The first request starts only once the activity exists, since the tab views are built
        // with getActivity() and resources.
        http();

    }




    /**
     * First request: hides the tab strip and posts userToken and sectionId to BondingUrl+url. On a
     * usable answer it either builds the tabs and selects the first one or, with no tabs, asks for
     * the chart data directly, so both paths end in requestDataBytabid.
     */
    private void http()
    {
        loding.start_loding(0);
        home_Scroll_horizontal.setVisibility(View.GONE);
        home_xinxi_line.setVisibility(View.GONE);

        RequestParams params =new RequestParams();
        params.addBodyParameter("userToken",MyApplication.usertoken);
        params.addBodyParameter("sectionId",id);
        Log.e("wang1",MyApplication.BondingUrl+url+"=?userToken=***&sectionId="+id);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl+url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //用户已离开页面,没有可显示的界面
                if (getActivity() == null) {
                    return;
                }
                String result = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang",MyApplication.BondingUrl+url);
                Log.e("wang","sectionId"+id+"第一次请求result:"+result.toString());
                try {
                    zhuzhuangTuBean = gson.fromJson(result, HomeZhuzhuangTuBean.class);
                } catch (JsonSyntaxException e) {
                    zhuzhuangTuBean = null;//不是JSON(错误页面),同空返回
                }
                // An answer without resultData counts as empty: state 3, no tabs, and no second
                // request, which keeps requestDataBytabid from reading a missing resultData.
                if(zhuzhuangTuBean==null||zhuzhuangTuBean.getResultData()==null){
                    chartshow_wb.setVisibility(View.GONE);//隐藏图表
                    loding.start_loding(3);//请求数据为空
                }else {

                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    tabs_list = zhuzhuangTuBean.getResultData().getTabs();//切换集合
                    if (tabs_list == null) {
                        tabs_list = new ArrayList<>();//无二级栏目
                    }
                    // With tabs, studte(0) highlights the first tab and triggers the data request.
                    // For example, three tabs give three boxes and one request carrying the first
                    // tab's id.
                    if (tabs_list != null && tabs_list.size() > 0) {
                        addTextToLinear();
                        home_Scroll_horizontal.setVisibility(View.VISIBLE);
                        studte(0);
                    } else {
                        // Without tabs the strip stays hidden and the data request leaves out
                        // tabId.
                        home_Scroll_horizontal.setVisibility(View.GONE);
                        home_xinxi_line.setVisibility(View.GONE);
                        requestDataBytabid();
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                chartshow_wb.setVisibility(View.GONE);//隐藏图表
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
     * Tabs from the first answer, never null after a usable answer, since a missing list becomes
     * empty. Its indexes match text_list and the boxes in home_zhuzhuang_linear.
     */
    private ArrayList<HomeZhuzhuangTuBean.ResultDataBean.TabsBean> tabs_list=new ArrayList<>();
    /**
     * One TextView per tab in tab order; studte recolours them by index.
     */
    ArrayList<TextView> text_list=new ArrayList<>();
    /**
     * Builds one tappable box per tab, each wrapping a TextView in the unselected colour. The
     * Onclick bound to each box keeps that tab's index.
     */
    private void addTextToLinear() {
        //先清掉之前的标签(重新加载或页面重建)
        text_list.clear();
        home_zhuzhuang_linear.removeAllViews();
        for(int i=0;i<tabs_list.size();i++)
        {
            RelativeLayout relativeLayout=new RelativeLayout(getActivity());
           TextView tab_text=new TextView(getActivity());
            tab_text.setText(tabs_list.get(i).title);
            tab_text.setTextSize(15);
            tab_text.setTextColor(getResources().getColor(R.color.home_down_before));
            tab_text.setPadding(40,5,40,5);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(15,0,15,0);

            relativeLayout.setLayoutParams(params);
            relativeLayout.setBackgroundResource(R.drawable.search_edit_back);
            relativeLayout.addView(tab_text);
            text_list.add(tab_text);
            home_zhuzhuang_linear.addView(relativeLayout);
            relativeLayout.setOnClickListener(new Onclick(i));
            relativeLayout.setTag(i);
        }

    }

    //选中当前标签并请求其数据
    private void studte(int current) {

        // Only the tab at current gets the selected colour, sets tabid and fires a request. An
        // index outside the list recolours every tab as unselected and requests nothing.
        for(int i=0;i<text_list.size();i++)
        {
            if(i==current){
                tabid=tabs_list.get(i).id;
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_after));
                requestDataBytabid();
            }
            else {
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_before));
            }
        }

    }

    /**
     * Click listener bound to a fixed tab index. Tapping a tab selects it and sends a new request,
     * even if it is already selected.
     */
    class Onclick implements View.OnClickListener
    {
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
         * Chart buffers: the category labels, the series names, and list_Data_Y2 with one
         * formatted data string per series. list_Data_Y and stringY are scratch space for building
         * one series.
         */
        ArrayList<String> list_Categories_Y =new ArrayList<>();
        String stringY="";
        ArrayList<String> list_Data_Y =new ArrayList<>();
        ArrayList<String> list_Data_Y2 =new ArrayList<>();
        ArrayList<String> list_Name =new ArrayList<>();

        /**
         * Builds createChart('bar1', categories, names, seriesData, []) from the buffers. The
         * series argument comes from ToolsColour.setData_bar over list_Data_Y2 and list_Name with
         * type bar, so both lists must be in the same series order.
         */
        private void setDataWebView()
        {

            chartshow_wb.setVisibility(View.VISIBLE);

            String dataY2=ToolsColour.setData_bar(list_Data_Y2,list_Name,"bar");

            chartPage.draw(chartshow_wb, "javascript:createChart('bar1',"+
                    ToolsColour.setStringData(list_Categories_Y) +","+
                    ToolsColour.setStringData(list_Name)+","+
                    dataY2+",[]"+");");

            Log.e("wang","第一个参数-->"+ToolsColour.setStringData(list_Categories_Y));
            Log.e("wang","第二个参数-->"+ToolsColour.setStringData(list_Name));
            Log.e("wang","第三个参数-->"+dataY2);
        }


    /**
     * Second request: hides the chart and posts the token, sectionId, and the start and end from
     * the first answer, plus tabid only when tabs exist. It needs zhuzhuangTuBean with resultData,
     * so it is only called after the first answer passed that check.
     */
    private void requestDataBytabid() {
        chartshow_wb.setVisibility(View.GONE);//隐藏图表
        loding.start_loding(0);
        String start=zhuzhuangTuBean.getResultData().getStart();
        String end=zhuzhuangTuBean.getResultData().getEnd();
        RequestParams params =new RequestParams();
        params.addBodyParameter("userToken",MyApplication.usertoken);
        params.addBodyParameter("sectionId",id);
        if(tabs_list!=null&&tabs_list.size()>0)
        {
            params.addBodyParameter("tabId",String.valueOf(tabid));
        }
        params.addBodyParameter("start",start);
        params.addBodyParameter("end",end);
        Log.e("wang", MyApplication.BondingUrl+ Tools.url_zhuzhuang_lanmu+"?userToken=***&sectionId="+id+"&tabId="+String.valueOf(tabid)+"&start="+start+"&end="+end);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl+Tools.url_zhuzhuang_lanmu,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang",MyApplication.BondingUrl+Tools.url_zhuzhuang_lanmu);
                Log.e("wang","sectionId"+id+"第二次请求result:"+result.toString());
                Topic_WeiBo_YiJian_Bean topic_weiBo_yiJian_bean;
                try {
                    topic_weiBo_yiJian_bean = gson.fromJson(result, Topic_WeiBo_YiJian_Bean.class);
                } catch (JsonSyntaxException e) {
                    topic_weiBo_yiJian_bean = null;//不是JSON(错误页面),同空返回
                }
                // An empty or non-JSON answer leaves the previous buffers as they were and shows
                // state 3 instead of redrawing.
                if(topic_weiBo_yiJian_bean==null||topic_weiBo_yiJian_bean.getResultData()==null){
                    loding.start_loding(3);
                    chartshow_wb.setVisibility(View.GONE);//隐藏图表
                    return;
                }
                else {
                    chartshow_wb.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // The buffers are reset so that a new tab's data does not append to the last
                    // tab's.
                    list_Categories_Y.clear();
                    list_Data_Y2.clear();
                    list_Name.clear();
                    list_Data_Y.clear();
                    stringY="";
                    list_Categories_Y=topic_weiBo_yiJian_bean.getResultData().getCategories();

                    // Series names are collected in series order, matching the data strings built
                    // next.
                    for(int i=0;i<topic_weiBo_yiJian_bean.getResultData().getSeries().size();i++)
                    {
                        list_Name.add(topic_weiBo_yiJian_bean.getResultData().getSeries().get(i).getName());
                    }

                    // Each series' values are turned into strings, joined into one string by
                    // setStringData and added to list_Data_Y2. For example, two series with data
                    // [3,5] and [1] give two entries in list_Data_Y2, and list_Data_Y is emptied
                    // between them.
                    for(int j=0;j<topic_weiBo_yiJian_bean.getResultData().getSeries().size();j++) {
                        for(int i=0;i<topic_weiBo_yiJian_bean.getResultData().getSeries().get(j).getData().size();i++) {
                        list_Data_Y.add(topic_weiBo_yiJian_bean.getResultData().getSeries().get(j).getData().get(i) + "");
                    }
                    stringY=ToolsColour.setStringData(list_Data_Y);
                    list_Data_Y2.add(stringY);
                    stringY="";
                    list_Data_Y.clear();
                }
            }
                // Reached only in the success branch, after all series are collected, because the
                // empty case returned above.
                setDataWebView();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                chartshow_wb.setVisibility(View.GONE);//隐藏图表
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
     * id and url come from getIdandUrl; tabid is the selected tab's id and stays 0 until a tab is
     * selected.
     */
    String id;
    String url;
    String dbConfigId;
    int tabid;
    /**
     * Bridge exposed to the chart page as control. WebView calls its annotated methods on a
     * background thread, and this one only builds and starts an Intent.
     */
    public class JsInteration
    {
        @JavascriptInterface
        public void onMultResult(String strm)
        {
            Log.e("wang",strm);
            String[] strs= strm.split("=");
            Intent intent=new Intent(getContext(), HomePublicActivity.class);
            intent.putExtra("tag","0");//板块主页
            intent.putExtra("userToken",MyApplication.usertoken);
            intent.putExtra("extraSectionId",id);
            intent.putExtra("extraHorizontalCatalogName",strs[0]);
            intent.putExtra("extraSerieName",strs[1]);
            intent.putExtra("condClass","com.trs.om.section.bar.web.BarSectionListCondBuilder");
            intent.putExtra("title",zhuzhuangTuBean.getResultData().getTitle());
            intent.putExtra("dbConfigId",zhuzhuangTuBean.getResultData().getDbConfigId());
            intent.putExtra("timeType","custom");

            intent.putExtra("extraTapId",tabid);

            intent.putExtra("start",zhuzhuangTuBean.getResultData().getStart());
            intent.putExtra("end",zhuzhuangTuBean.getResultData().getEnd());
            intent.putExtra("simOption",0);

            // The category label chooses infoType and irCountNum. One listed label gets irCountNum
            // 1 and infoType 4, the other listed labels get 3 with their own infoType, and any
            // label outside these eight gets 3 and an empty infoType.
            if(strs[0].equals("纸媒"))
            {
                intent.putExtra("irCountNum",3);
                intent.putExtra("infoType","7");

            }
            else if(strs[0].equals("移动端"))
            {
                intent.putExtra("irCountNum",3);
                intent.putExtra("infoType","5");

            }
            else if(strs[0].equals("微信"))
            {
                intent.putExtra("irCountNum",3);
                intent.putExtra("infoType","6");

            }
            else if(strs[0].equals("微博"))
            {
                intent.putExtra("irCountNum",1);
                intent.putExtra("infoType","4");

            }
            else if(strs[0].equals("博客"))
            {
                intent.putExtra("irCountNum",3);
                intent.putExtra("infoType","3");

            }
            else if(strs[0].equals("论坛"))
            {
                intent.putExtra("irCountNum",3);
                intent.putExtra("infoType","2");

            }
            else if(strs[0].equals("境外"))
            {
                intent.putExtra("irCountNum",3);
                intent.putExtra("infoType","8");

            }
            else if(strs[0].equals("新闻"))
            {
                intent.putExtra("irCountNum",3);
                intent.putExtra("infoType","1");

            }else {
                intent.putExtra("irCountNum",3);
                intent.putExtra("infoType","");

            }
            // getContext() returns a context only while the fragment is attached.
            getContext().startActivity(intent);
        }
    }
}
