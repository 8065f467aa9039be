/*
 * Loads a paged list of rows for one section with two POST requests and lets the user page it by
 * pulling the list down or up. getIdandUrl must be called before the view is created, since
 * requestData sends id as sectionId and appends url to MyApplication.BondingUrl. requestData
 * stores four config values from the first response and then calls requestDataBytabid, which
 * fetches the page named by the page field, appends its rows to all_list and binds or notifies one
 * adapter. Both refresh gestures go back through requestDataBytabid, and a Handler message posted
 * two seconds later ends the refresh animation. Failures and empty results hide layout_farther and
 * pass a state number to the Loding helper, whose reload button restarts from requestData.
 */
package com.elnevo.syyq.home.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Home_ReDian_Fragment_Adater;
import com.elnevo.syyq.empty.Home_ReDian_Bean;
import com.elnevo.syyq.empty.Home_ReDian_Fragment_Bean;
import com.elnevo.syyq.home.Home_ReDian_Informetion_Activity;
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

/**
 * 舆情热点
 */

public class Home_ReDian_Fragment extends Fragment {

    /**
     * Holds the list; it is hidden while loading and on every failure or empty result, and shown
     * only after a page with rows arrives.
     */
    private LinearLayout layout_farther;
    View view;
    private Home_ReDian_Fragment_Adater adapter;
    private ArrayList<Home_ReDian_Fragment_Bean.DataList> resultData;
    private PullToRefreshListView listview;
    /**
     * dbConfigId, sectionId, start and end are filled from the first response in requestData and
     * are only forwarded, unchanged, as extras when a row is opened.
     */
    private String dbConfigId;
    private Home_ReDian_Fragment_Bean redian_bean;
    private String sectionId;
    private String start;
    private String end;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    /**
     * Created after the reload listener is attached; that listener reads it only on click, by
     * which time onCreateView has assigned it.
     */
    private Loding loding;
    private boolean isInit;
    /**
     * Set through getIdandUrl; id goes out as sectionId in both requests, while url is the path of
     * the first request only.
     */
    String url;
    String id;
    /**
     * 接受标识符和客户id
     *
     * @param id
     * @param url
     */
    public void getIdandUrl(String id, String url) {
        this.url = url;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInit = true;
        view = inflater
                .inflate(R.layout.fragment_home_redian, container, false);
        layout_farther = (LinearLayout) view.findViewById(R.id.layout_farther);
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_home_redian_fragment_listview);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);

        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requestData repeats this call and also hides layout_farther, so a retry starts
                // from the loading state.
                loding.start_loding(0);
                requestData();
            }
        });
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        // A view made again (pager, back stack) starts from page 1 with its own adapter.
        all_list.clear();
        page = 1;
        adapter = null;
        //------联网
        requestData();
        return view;
    }

    /**
     * 获取页签配置,成功后加载列表
     */
    private void requestData() {
        // Hiding the list first means a reload shows only the loading state until a page with rows
        // comes back.
        layout_farther.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                // Gson gives null for an empty body, so that case lands in the state-3 branch
                // through the null check.
                Home_ReDian_Bean redian = gson.fromJson(json, Home_ReDian_Bean.class);
                if (redian == null || redian.resultData == null) {
                    layout_farther.setVisibility(View.GONE);
                    loding.start_loding(3);
                } else {
                    dbConfigId = redian.resultData.dbConfigId;
                    sectionId = redian.resultData.sectionId;
                    // The server's analyTime becomes end, paired with start as the time range
                    // handed to the detail screen.
                    end = redian.resultData.analyTime;
                    start = redian.resultData.start;
                    // The page request reuses the current page field; onCreateView set it to 1 for
                    // a new view.
                    requestDataBytabid();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                layout_farther.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    //增加List
    ArrayList<Home_ReDian_Fragment_Bean.DataList> all_list = new ArrayList<>();
    /**
     * One-based page number, sent as text. Pull-down resets it to 1 and pull-up adds 1 before
     * requesting, taking it back when the page came empty. all_list is handed to the adapter by
     * reference, so it must stay the same instance; clear and addAll on it are what the list shows
     * after notifyDataSetChanged.
     */
    int page = 1;

    /**
     * 二段加载
     */
    private void requestDataBytabid() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        // Sent as text: page 3 goes out as "3".
        params.addBodyParameter("page", "" + page);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.url_redian_second, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                redian_bean = gson.fromJson(result, Home_ReDian_Fragment_Bean.class);
                // A null bean, null resultData or null dataList all become null here, so the check
                // below handles them like an empty page.
                ArrayList<Home_ReDian_Fragment_Bean.DataList> resultData = redian_bean == null || redian_bean.resultData == null ? null : redian_bean.resultData.dataList;
                // An empty page shows state 3 only when no earlier page is loaded; pulling up past
                // the last page keeps the rows and steps the page back.
                if (resultData == null || resultData.size() == 0) {
                    if (all_list.size() == 0) {
                        layout_farther.setVisibility(View.GONE);
                        loding.start_loding(3);
                    } else {
                        // Example: a pull-up raised page from 3 to 4 and page 4 is empty, so page
                        // drops back to 3 and the next pull-up asks for 4 again.
                        page--;
                    }
                } else {
                    layout_farther.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // New rows go after the existing ones; a pull-down cleared all_list first, so
                    // the list then restarts at page 1.
                    all_list.addAll(resultData);
                    // The adapter is created once per view around all_list; later pages only append
                    // and notify.
                    if (adapter == null) {
                        adapter = new Home_ReDian_Fragment_Adater(getActivity(), all_list);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    /**
                     * ListView的条目点击事件
                     */
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The clicked position runs one ahead of all_list, so position 1 reads
                            // all_list.get(0); rows are read at click time, so rows added by later
                            // pages can be opened too.
                            Intent intent = new Intent(getActivity(), Home_ReDian_Informetion_Activity.class);
                            //-以下是传给下个界面参数
                            intent.putExtra("dbConfigId", dbConfigId);
                            intent.putExtra("rid", all_list.get(i - 1).rid);
                            intent.putExtra("syMd5tag", all_list.get(i - 1).syMd5tag);

                            intent.putExtra("num", all_list.get(i - 1).clusterNum);
                            intent.putExtra("articleUrlName", all_list.get(i - 1).articleUrlName);
                            intent.putExtra("sectionId", sectionId);
                            intent.putExtra("cluResultId", all_list.get(i - 1).cluResultId);
                            intent.putExtra("start", start);
                            intent.putExtra("end", end);

                            intent.putExtra("favorite", all_list.get(i - 1).favorite);
                            intent.putExtra("irUrlName", all_list.get(i - 1).irUrlName);
                            intent.putExtra("irUrlTime", all_list.get(i - 1).irUrlTime);
                            intent.putExtra("irUrlTitle", all_list.get(i - 1).irUrlTitle);
                            intent.putExtra("irSiteName", all_list.get(i - 1).irSiteName);
                            getActivity().startActivity(intent);
                        }
                    });
                    //-以下是刷新
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                    // Each successful page sets the click and refresh listeners again, replacing
                    // the earlier ones; Mode.BOTH allows pulling from both ends.
                    listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                            // Clearing first empties the list at once; the notify below shows that
                            // while the new first page loads.
                            all_list.clear();
                            page = 1;
                            requestDataBytabid();
                            // The refresh indicator ends on a fixed two-second timer, not when the
                            // response arrives.
                            handler.sendEmptyMessageDelayed(1, 2000);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                            // Raised before the request: page 2 becomes 3 and "3" is sent; an
                            // empty reply steps it back to 2.
                            page++;
                            requestDataBytabid();
                            handler.sendEmptyMessageDelayed(1, 2000);
                            // all_list is unchanged at this point; new rows show when the response
                            // callback appends and notifies.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                layout_farther.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    /**
     * Created on the thread that constructs the fragment; it ignores the message code, so every
     * message, here each sent with what 1, completes the pull-to-refresh.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listview.onRefreshComplete();
        }
    };
}
