/*
 * Loads one section's tabs and shows a paged list of items for the chosen tab. getIdandUrl must
 * run before onActivityCreated, because loadData posts the stored id to BondingUrl plus the stored
 * url. A reply with tabs builds one clickable label per tab and selects the first one, while a
 * reply without tabs requests the list with no tab. requestDataBytabid reads simOption from the
 * parsed dianzi reply, so it only works after loadData has succeeded. The shared fields all_list,
 * page and tabid carry the list state between the tab clicks, the pull gestures and the network
 * callbacks, and tapping a row opens the detail activity with that row's fields.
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
import com.elnevo.syyq.adapter.Home_DiaZi_Fragment_Adater;
import com.elnevo.syyq.empty.Home_DianZi_Bean;
import com.elnevo.syyq.empty.Home_DianZi_Fragment_Bean;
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

public class Home_DianZi_Fragment extends Fragment {
    private LinearLayout layout_farther;
    private Home_DianZi_Bean dianzi;
    private Home_DianZi_Bean.ResultData resultData;

    /**
     * Labels are kept in the same order as tabs_list, and studte uses one index into both lists.
     */
    ArrayList<TextView> text_list = new ArrayList<>();
    private ArrayList<Home_DianZi_Bean.MyTabs> tabs_list = new ArrayList<>();
    private boolean isInit;
    private View line;
    private HorizontalScrollView home_dianzi_scrollview;
    private LinearLayout home_dianzi_linear;
    /**
     * A null value leaves out the tabId parameter, and each list reply is checked against this
     * field to see whether its tab is still chosen.
     */
    private String tabid;
    private FragmentManager fragmentManager;
    View view;
    private Home_DiaZi_Fragment_Adater adapter;
    PullToRefreshListView listview;
    /**
     * Holds every page loaded so far for the current tab, and the adapter is built around this
     * same list object.
     */
    ArrayList<Home_DianZi_Fragment_Bean.DataList> all_list = new ArrayList<>();
    private TextView reload;
    /**
     * Each message ends the pull-to-refresh indicator; both pull listeners post one 2000 ms after
     * sending, whether or not the reply has arrived.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listview.onRefreshComplete();
        }
    };
    /**
     * Reset to 1 on a tab change or pull-down, raised by one on pull-up, and sent as a string
     * parameter.
     */
    int page = 1;
    private Loding loding;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    String id;
    String url;


    /**
     * The url is a relative path that loadData appends to MyApplication.BondingUrl, and the id is
     * sent as sectionId in both requests.
     */
    public void getIdandUrl(String id, String url) {
        this.url = url;
        this.id = id;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInit = true;
        view = inflater.inflate(R.layout.fragment_home_dianzi, container, false);
        layout_farther = (LinearLayout) view.findViewById(R.id.layout_farther);
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_home_dianzi_fragment_listview);
        reload = (TextView) view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the lists and removing the label views before reloading keeps
                // addTextToLinear from appending a second set of labels.
                tabs_list.clear();
                text_list.clear();
                home_dianzi_linear.removeAllViews();
                home_dianzi_scrollview.setVisibility(View.GONE);
                loding.start_loding(0);
                loadData();

            }
        });
        //控件的创建初始化
        getwidget();
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        home_dianzi_scrollview.setHorizontalScrollBarEnabled(false);
        fragmentManager = getFragmentManager();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view made again (pager, back stack) gets its own tab labels and its own adapter.
        text_list.clear();
        adapter = null;
        loadData();
    }

    private void loadData() {
        // The first tab is loaded again from page 1 into an empty list.
        all_list.clear();
        page = 1;
        home_dianzi_scrollview.setVisibility(View.GONE);
        loding.start_loding(0);
        //网络请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        // Posts the user token and the section id, and the reply decides whether tabs are shown.
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The screen was closed while the answer was due.
                if (getActivity() == null) {
                    return;
                }
                loding.start_loding(1);
                String json = responseInfo.result;
                Gson gson = new Gson();
                // Gson returns null for an empty body, which the check below treats like a missing
                // resultData.
                dianzi = gson.fromJson(json, Home_DianZi_Bean.class);
                if (dianzi == null || dianzi.resultData == null) {
                    loding.start_loding(3);
                    return;
                }
                resultData = dianzi.resultData;
                tabs_list = resultData.tabs;
                // With no tabs, tabid is set to null so requestDataBytabid asks for the section
                // list without a tabId parameter.
                if (tabs_list.size() == 0) {
                    all_list.clear();
                    home_dianzi_scrollview.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tabid = null;
                    listview.setVisibility(View.GONE);
                    loding.start_loding(0);
                    requestDataBytabid();
                } else {
                    home_dianzi_scrollview.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    // With tabs, the labels are built first because studte only walks text_list;
                    // index 0 is then chosen, which sends the list request.
                    addTextToLinear();
                    studte(0);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed tab request hides the tab strip and hands the Loding helper code 2.
                home_dianzi_scrollview.setVisibility(View.GONE);
                loding.start_loding(2);

            }
        });

    }


    public void getwidget() {
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        home_dianzi_scrollview = (HorizontalScrollView) view.findViewById(R.id.home_dianzi_scrollview);
        home_dianzi_linear = (LinearLayout) view.findViewById(R.id.home_dianzi_linear);
        line = view.findViewById(R.id.home_dianzi_line);
    }


    /**
     * Each label sits inside a RelativeLayout that carries its index both in an Onclick listener
     * and as its tag, so a tap maps back to tabs_list by position.
     */
    private void addTextToLinear() {
        for (int i = 0; i < tabs_list.size(); i++) {
            RelativeLayout layout = new RelativeLayout(getActivity());
            TextView text = new TextView(getActivity());
            text.setText(tabs_list.get(i).title);
            text.setTextSize(15);
            text.setTextColor(getResources().getColor(R.color.home_down_before));
            text.setPadding(40, 5, 40, 5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(15, 0, 15, 0);
            layout.setLayoutParams(layoutParams);
            layout.setBackgroundResource(R.drawable.search_edit_back);
            layout.addView(text);
            text_list.add(text);
            //将控件添加进线性布局中
            home_dianzi_linear.addView(layout);
            layout.setOnClickListener(new Onclick(i));
            layout.setTag(i);
        }
    }

    /**
     * Keeps the tab index captured when the label was created.
     */
    class Onclick implements View.OnClickListener {
        int position;

        public Onclick(int i) {
            position = i;

        }

        @Override
        public void onClick(View view) {
            // Emptying the list and returning to page 1 before studte means the new tab's rows are
            // not added to the old tab's rows.
            all_list.clear();
            page = 1;
            studte(position);
        }
    }

    /**
     * Only the label at index a gets the selected color, sets tabid and sends a request, and all
     * others get the default color; with three tabs and a = 1, tab 1 is requested and tabs 0 and 2
     * are reset, while an a outside the range sends nothing.
     */
    private void studte(int a) {
        for (int j = 0; j < text_list.size(); j++) {
            if (j == a) {
                tabid = tabs_list.get(j).id;
                text_list.get(j).setTextColor(getResources().getColor(R.color.home_down_after));
                listview.setVisibility(View.GONE);
                loding.start_loding(0);

                requestDataBytabid();

            } else {
                text_list.get(j).setTextColor(getResources().getColor(R.color.home_down_before));
            }

        }

    }

    /**
     * Posts the token, sectionId, simOption from the earlier dianzi reply, the current page and,
     * when tabid is not null, the tab id.
     */
    private void requestDataBytabid() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        params.addBodyParameter("simOption", dianzi.resultData.simOption);
        params.addBodyParameter("page", page + "");
        if (tabid != null) {
            params.addBodyParameter("tabId", tabid);
        }
        // A reply for a tab that is no longer chosen is dropped.
        final String requestTab = tabid;

        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.url_dianzi_second, params, new RequestCallBack<String>() {
            private Home_DianZi_Fragment_Bean home_dianzi;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.equals(requestTab, tabid)) {
                    return;
                }
                String json = responseInfo.result;
                Gson gson = new Gson();
                home_dianzi = gson.fromJson(json, Home_DianZi_Fragment_Bean.class);
                // Null when the body does not parse or lacks resultData, and then nothing is
                // appended.
                ArrayList<Home_DianZi_Fragment_Bean.DataList> resultData = home_dianzi == null || home_dianzi.resultData == null ? null : home_dianzi.resultData.dataList;
                if (resultData != null) {
                    all_list.addAll(resultData);
                }
                // An empty list after appending this page shows the empty state (code 3) instead
                // of the list.
                if (all_list == null || all_list.size() == 0) {
                    listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                } else {
                    // A pull-up past the last page keeps the rows and steps the page back.
                    if (resultData == null || resultData.size() == 0) {
                        page--;
                    }
                    listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // The adapter is built once per view around all_list and later only notified,
                    // which works because all_list is mutated in place and never reassigned.
                    if (adapter == null) {
                        adapter = new Home_DiaZi_Fragment_Adater(getActivity(), all_list);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The listener is set again on each successful reply and replaces the previous
                    // one.
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(getActivity(), Home_XinXi_DianZi_TuiJian_InformetionActivity.class);
                            intent.putExtra("dbConfigId", dianzi.resultData.dbConfigId);
                            // The clicked position is one ahead of the data list, so position 1
                            // opens all_list.get(0).
                            intent.putExtra("rid", all_list.get(position-1).rid);
                            intent.putExtra("syMd5tag", all_list.get(position-1).syMd5tag);
                            intent.putExtra("articleUrlName", all_list.get(position-1).articleUrlName);
                            intent.putExtra("num", all_list.get(position-1).irCount1);
                            intent.putExtra("favorite", all_list.get(position-1).favorite);
                            intent.putExtra("irUrlName", all_list.get(position-1).irUrlName);
                            intent.putExtra("irUrlTime", all_list.get(position-1).irUrlTime);
                            intent.putExtra("irUrlTitle", all_list.get(position-1).irUrlTitle);
                            intent.putExtra("irSiteName", all_list.get(position-1).irSiteName);
                            getActivity().startActivity(intent);
                        }
                    });
                    // BOTH turns on pull-down and pull-up, which are handled by the listener
                    // below.
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                    listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                            // Pull-down starts over from page 1; the adapter is notified at once,
                            // so the list shows empty until the reply refills it.
                            all_list.clear();
                            page = 1;
                            requestDataBytabid();
                            handler.sendEmptyMessageDelayed(1, 2000);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            // Pull-up asks for the next page, whose rows onSuccess appends after
                            // the rows already loaded.
                            page++;
                            requestDataBytabid();
                            handler.sendEmptyMessageDelayed(1, 2000);
                            adapter.notifyDataSetChanged();

                        }
                    });
                }

            }


            @Override
            public void onFailure(HttpException e, String s) {
                // A failure for a tab that is no longer chosen leaves the current screen as it is.
                if (!TextUtils.equals(requestTab, tabid)) {
                    return;
                }
                listview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });

    }
}
