/*
 * Shows one home section as a row of tab labels above a pull-to-refresh article list, loading both
 * with HTTP POST requests. The host must call getIdandUrl before the activity is created, because
 * onActivityCreated runs requestdata, which posts the section id to BondingUrl plus url and parses
 * the tab list. With tabs, one label is built per tab and the first is selected. Without tabs,
 * articles are requested with no tab id. requestDataBytabid then fetches one page at a time and
 * appends the rows to all_list, which the single adapter reads. The selected tab id, the page
 * counter and that list are the shared state that every handler changes.
 */
package com.elnevo.syyq.home.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Home_XinXi_Fragment_Adater;
import com.elnevo.syyq.empty.Home_XinXi_Bean;
import com.elnevo.syyq.empty.Home_XinXin_Fragment_Bean;
import com.elnevo.syyq.home.Home_XinXi_DianZi_TuiJian_InformetionActivity;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class Home_XinXi_Fragment extends Fragment {

    /**
     * Set only through getIdandUrl. id is sent as sectionId in both requests, and url is appended
     * to BondingUrl for the tab request, so both must be set before onActivityCreated.
     */
    String url, id;
    /**
     * Kept from the tab reply because requestDataBytabid reads its simOption and the item click
     * reads its dbConfigId, so it must hold resultData before any article request is made.
     */
    private Home_XinXi_Bean xinxi;
    private FragmentManager fragmentManager;
    private View line;
    private LinearLayout layout_farther;

    private Loding loding;   //加载框

    private ImageView loding_iamge;

    private LinearLayout loding_linear;

    private TextView loding_text;

    private TextView reload;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading widgets passed here were found by getwidget during onCreateView, which runs
        // before this callback, so they are already set.
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        // A view made again (pager, back stack) gets its own tab labels and its own adapter.
        text_list.clear();
        adapter = null;
        requestdata();
    }

    private void requestdata() {
        // The first tab is loaded again from page 1 into an empty list.
        all_list.clear();
        page = 1;
        home_xinxi_scrollview.setVisibility(View.GONE);
        loding.start_loding(0);

        // Only the token and section id are sent; the reply carries the tabs, plus simOption and
        // dbConfigId, which are used later.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);

        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The screen was closed while the answer was due.
                if (getActivity() == null) {
                    return;
                }

                // 已经请求成功数据
                String json = responseInfo.result;
                Gson gson = new Gson();
                xinxi = gson.fromJson(json, Home_XinXi_Bean.class);

                // Gson returns null for an empty body, so both a missing body and a body without
                // resultData end here.
                if (xinxi == null || xinxi.resultData == null) {
                    home_xinxi_scrollview.setVisibility(View.GONE);
                    loding.start_loding(3);

                } else {

                    loding.start_loding(1);

                    // tabs_list now refers to the reply's list, so the labels built next and the
                    // ids read in studte share the same indices.
                    tabs_list = xinxi.resultData.tabs;

                    if (tabs_list.size() == 0) {
                        // 二级页面里面什么也没有
                        all_list.clear();
                        home_xinxi_scrollview.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        // With no tabs, tabid is null, so requestDataBytabid leaves out the tabId
                        // parameter and fetches the section's articles directly.
                        tabid = null;
                        listview.setVisibility(View.GONE);
                        loding.start_loding(0);

                        requestDataBytabid();// 直接去请求新的数据
                    } else {

                        home_xinxi_scrollview.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        addTextToLinear();
                        // Selecting index 0 colours the first label, records its id as tabid and
                        // starts the first article request.
                        studte(0);

                    }

                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                home_xinxi_scrollview.setVisibility(View.GONE);
                loding.start_loding(2);

            }
        });
    }


    /**
     * Holds one label per entry of tabs_list, in the same order; studte relies on index i meaning
     * the same tab in both lists.
     */
    ArrayList<TextView> text_list = new ArrayList<TextView>();
    /**
     * The 1-based page number sent with each article request; it is reset to 1 on a tab change or
     * pull-down and raised on pull-up.
     */
    int page = 1;
    private PullToRefreshListView listview;
    private ArrayList<Home_XinXi_Bean.MyTabs> tabs_list = new ArrayList<>();
    private Home_XinXin_Fragment_Bean home_xinXi_fragment_bean;
    /**
     * Holds the rows from every page loaded so far for the current tab, appended in order.
     */
    ArrayList<Home_XinXin_Fragment_Bean.DataList> all_list = new ArrayList<>();
    private Home_XinXi_Fragment_Adater adapter;


    /**
     * The id of the selected tab, or null when the section has no tabs; each reply compares it
     * with the tab it captured and drops itself if they differ.
     */
    private String tabid;
    private boolean isInit;


    /**
     * Must be called before the fragment's activity is created, since onActivityCreated posts with
     * these values at once.
     */
    public void getIdandUrl(String id, String url) {
        // 获得请求用的id和url
        this.url = url;
        this.id = id;
    }

    View view;
    HorizontalScrollView home_xinxi_scrollview;
    LinearLayout home_xinxi_linear;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInit = true;

        view = inflater.inflate(R.layout.fragment_home_xinxi, container, false);
        layout_farther = (LinearLayout) view.findViewById(R.id.layout_farther);

        getwidget();// 初始化控件

        home_xinxi_scrollview.setHorizontalScrollBarEnabled(false);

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
            public void onClick(View v) {
                // addTextToLinear only appends, so the old labels and their TextViews are removed
                // first; otherwise text_list would keep stale labels ahead of the new ones and
                // index i would no longer match tabs_list.
                text_list.clear();
                tabs_list.clear();
                home_xinxi_linear.removeAllViews();

                home_xinxi_scrollview.setVisibility(View.GONE);
                loding.start_loding(0);

                requestdata();
            }
        });


        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview);
        home_xinxi_scrollview = (HorizontalScrollView) view.findViewById(R.id.home_xinxi_scrollview);
        home_xinxi_linear = (LinearLayout) view.findViewById(R.id.home_xinxi_linear);
        line = view.findViewById(R.id.home_xinxi_line);

    }

    private void addTextToLinear() {
        // Each tab becomes a RelativeLayout holding one TextView; the layout, not the text,
        // receives the click.
        for (int i = 0; i < tabs_list.size(); i++) {
            RelativeLayout layout = new RelativeLayout(getActivity());


            TextView text = new TextView(getActivity());
            text.setText(tabs_list.get(i).title);
            // setTextSize takes sp, while the padding and margins below are given in pixels.
            text.setTextSize(15);
            text.setTextColor(getResources().getColor(R.color.home_down_before));
            text.setPadding(40, 5, 40, 5);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(15, 0, 15, 0);
            layout.setLayoutParams(layoutParams);
            layout.setBackgroundResource(R.drawable.search_edit_back);


            layout.addView(text);

            // Added in the same order as tabs_list, which keeps the two lists' indices aligned.
            text_list.add(text);
            home_xinxi_linear.addView(layout);

            // 设置点击事件进而跳转
            layout.setOnClickListener(new Onclick(i));
            layout.setTag(i);//点击时传参 用来请求网络和更改颜色


        }
    }

    /**
     * Each listener keeps the index it was built with, which is the label's index in both
     * text_list and tabs_list.
     */
    class Onclick implements View.OnClickListener {
        int position;

        public Onclick(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 先清空一下之前的数据   将集合里面的内容换掉
            all_list.clear();
            // 切换tab后从第一页开始请求
            page = 1;

            // tab切换
            studte(position);//传位置去切换

        }
    }

    /**
     * Colours the label at postion as selected and all others as unselected in one pass. For the
     * selected label it also records tabid and requests the current page of that tab. Callers
     * reset page and all_list beforehand. A position outside text_list selects nothing and sends
     * no request.
     */
    private void studte(int postion) {


        // 遍历集合找到对应的控件进而更改颜色
        for (int i = 0; i < text_list.size(); i++) {
            if (i == postion) {


                // 选中的tab改成选中颜色
                tabid = tabs_list.get(i).id;
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_after));

                // 将listview先隐藏掉
                listview.setVisibility(View.GONE);
                loding.start_loding(0);


                // 请求该tab的数据
                requestDataBytabid();

            } else {
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_before));
            }
        }
    }

    /**
     * Posts for one page of the current tab and appends the result to all_list; the caller must
     * set page, tabid and all_list first. xinxi must already hold resultData, because simOption is
     * read from it.
     */
    private void requestDataBytabid() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        params.addBodyParameter("simOption", xinxi.resultData.simOption);
        // The page is sent as text, for example "2" for the second page.
        params.addBodyParameter("page", page + "");


        if (tabid != null) {
            params.addBodyParameter("tabId", tabid);
        }
        // A reply for a tab that is no longer chosen is dropped.
        final String requestTab = tabid;

        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_xinxi_second, params, new RequestCallBack<String>() {



            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // TextUtils.equals treats two nulls as equal, so a section without tabs passes
                // this check.
                if (!TextUtils.equals(requestTab, tabid)) {
                    return;
                }

                // 获得数据之后 更改listview适配器进行刷新
                Gson gson = new Gson();
                home_xinXi_fragment_bean = gson.fromJson(responseInfo.result, Home_XinXin_Fragment_Bean.class);


                // dataList is null when the parsed body, its resultData or its list is missing.
                ArrayList<Home_XinXin_Fragment_Bean.DataList> dataList = home_xinXi_fragment_bean == null || home_xinXi_fragment_bean.resultData == null ? null : home_xinXi_fragment_bean.resultData.dataList;

                if (dataList != null) {
                    all_list.addAll(dataList);
                }
                // Rows from earlier pages keep the list visible even when this page added none.
                if (all_list != null && all_list.size() != 0) {
                    // A pull-up past the last page keeps the rows and steps the page back.
                    if (dataList == null || dataList.size() == 0) {
                        // Example: page 3 returns no rows, so page goes back to 2 and the next
                        // pull-up asks for page 3 again.
                        page--;
                    }

                    listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);


                    // The adapter is created once per view and keeps the all_list reference. all_list must
                    // only be changed in place (clear/addAll) and never reassigned, or the list
                    // would show stale rows.
                    if (adapter == null) {
                        adapter = new Home_XinXi_Fragment_Adater(getActivity(), all_list);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();

                    }
                    // 子条目点击事件
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), Home_XinXi_DianZi_TuiJian_InformetionActivity.class);
                            intent.putExtra("dbConfigId", xinxi.resultData.dbConfigId);
                            // The list position is one past the all_list index, so position 1
                            // opens all_list entry 0.
                            intent.putExtra("rid", all_list.get(position - 1).rid);
                            intent.putExtra("syMd5tag", all_list.get(position - 1).syMd5tag);
                            intent.putExtra("articleUrlName", all_list.get(position - 1).articleUrlName);
                            intent.putExtra("num", all_list.get(position - 1).irCount3);
                            intent.putExtra("favorite", all_list.get(position - 1).favorite);
                            intent.putExtra("irUrlName",all_list.get(position - 1).irUrlName);
                            intent.putExtra("irUrlTime",all_list.get(position - 1).irUrlTime);
                            intent.putExtra("irUrlTitle",all_list.get(position - 1).irUrlTitle);
                            intent.putExtra("irSiteName",all_list.get(position - 1).irSiteName);



                            getActivity().startActivity(intent);
                        }
                    });


                    // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next
                    // page.
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                    listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                            // 当下拉刷新是初始化Page=1
                            all_list.clear();
                            page = 1;
                            // 再请求一下网络  把page参数替换了 进行网络请求进行适配器更新
                            requestDataBytabid();

                            // The handler closes the refresh indicator after 2000 ms, whether or
                            // not the reply has arrived by then.
                            handler.sendEmptyMessageDelayed(1, 2000);
                            // Runs right after the list was cleared, so the list shows empty until
                            // the reply adds the first page back.
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                            // 页码+1 再去请求下一页
                            page++;
                            requestDataBytabid();
                            handler.sendEmptyMessageDelayed(1, 2000);
                            // Redraws only the rows already held; the new page appears when its
                            // reply calls notifyDataSetChanged.
                            adapter.notifyDataSetChanged();


                        }
                    });


                } else {

                    // Reached when this tab has no rows at all, including when the first page
                    // comes back empty.
                    listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!TextUtils.equals(requestTab, tabid)) {
                    return;
                }
                // A failure for the chosen tab hides the list even if earlier pages were already
                // shown.
                listview.setVisibility(View.GONE);
                loding.start_loding(2);


            }
        });
    }


    // 延时结束刷新状态
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message ends the refresh state; the message code is not checked.
            listview.onRefreshComplete();
        }
    };
}
