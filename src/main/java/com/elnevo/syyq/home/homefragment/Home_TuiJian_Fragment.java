/*
 * Loads a paged list of rows for one section with two POST requests and lets the user page it by
 * pulling the list down or up. getIdandUrl must be called before the fragment's activity is
 * created, because onActivityCreated builds the Loding helper, resets the paging state and calls
 * http, which sends id as sectionId to MyApplication.BondingUrl plus url. http keeps only
 * dbConfigId from the first response and then calls requestDataBytabid, which fetches the page
 * named by the page field, appends its rows to all_list and binds or notifies one adapter. Both
 * refresh gestures call requestDataBytabid again, and a Handler message two seconds later ends the
 * refresh animation. Failures and empty results hide layout_farther and pass a state number to
 * Loding.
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
import com.elnevo.syyq.adapter.Home_TuiJian_Fragment_Adater;
import com.elnevo.syyq.empty.Home_TuiJian_Bean;
import com.elnevo.syyq.empty.Home_TuiJian_Fragment_Bean;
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

/**
 * 舆论情报-推荐
 */
public class Home_TuiJian_Fragment extends Fragment {
    /**
     * Holds the list; hidden during loading and on each failure or empty result, shown once
     * all_list has rows.
     */
    private LinearLayout layout_farther;
    private PullToRefreshListView listview;
    private Home_TuiJian_Fragment_Adater adapter;
    private View view;
    /**
     * Taken from the first response and forwarded as an extra when a row is opened.
     */
    private String dbConfigId;
    /**
     * Last parsed page response, read only within the callback that set it.
     */
    private Home_TuiJian_Fragment_Bean home_tuiJian_fragment_bean;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    /**
     * Created in onActivityCreated, after onCreateView has found the views it is given.
     */
    private Loding loding;
    private boolean isInit;
    //------http请求所需要的字段
    String url;
    /**
     * Set by getIdandUrl; id is sent as sectionId in both requests, and url is the path of the
     * first request only.
     */
    String id;

    /**
     * 拿到传进来的url
     *
     * @param id
     *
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
                .inflate(R.layout.fragment_home_tuijian, container, false);
        layout_farther = (LinearLayout) view.findViewById(R.id.layout_farther);
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_home_tuijian_fragment_listview);
        listview.setVisibility(View.VISIBLE);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        //------间接对刷新界面
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // http makes this same call and also hides layout_farther, so a retry restarts
                // from the loading state.
                loding.start_loding(0);
                http();
            }
        });

        // No request is sent here; the first one waits for onActivityCreated, where loding exists.
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //实例化对象
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        // A view made again (pager, back stack) starts from page 1 with its own adapter.
        all_list.clear();
        page = 1;
        adapter = null;
        //-----联网请求
        http();
    }

    /**
     * 网络请求
     */
    private void http() {
        /**
         * 每次刷新加载时,页签View隐藏
         * 动画执行
         */
        layout_farther.setVisibility(View.GONE);
        loding.start_loding(0);
        //------初始化网络请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                // Gson gives null for an empty body, which the check below sends to state 3.
                Home_TuiJian_Bean tuijian = gson.fromJson(json, Home_TuiJian_Bean.class);
                /**
                 * 页签获取失败
                 */
                if (tuijian == null || tuijian.resultData == null) {
                    layout_farther.setVisibility(View.GONE);
                    loding.start_loding(3);
                } else {
                    dbConfigId = tuijian.resultData.dbConfigId;
                    // The page request reuses the current page field, which onActivityCreated set
                    // to 1 for a new view.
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
    ArrayList<Home_TuiJian_Fragment_Bean.DataList> all_list = new ArrayList<>();
    /**
     * One-based page number, sent as text. Pull-down resets it to 1 and pull-up adds 1 before
     * requesting, taking it back when the page came empty. all_list is shared with the adapter
     * by reference, so it must stay the same instance.
     */
    int page = 1;
    private void  requestDataBytabid(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken",MyApplication.usertoken);
        params.addBodyParameter("sectionId",id);
        // Sent as text: page 2 goes out as "2".
        params.addBodyParameter("page",""+page);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl+ Tools.url_tuijian_second,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                home_tuiJian_fragment_bean = gson.fromJson(result, Home_TuiJian_Fragment_Bean.class);
                // A missing bean, resultData or dataList hides the list and passes state 3 even
                // when earlier pages are loaded; only an empty, non-null dataList keeps the rows.
                if (home_tuiJian_fragment_bean == null || home_tuiJian_fragment_bean.resultData == null
                        || home_tuiJian_fragment_bean.resultData.dataList == null) {
                    layout_farther.setVisibility(View.GONE);
                    loding.start_loding(3);
                } else {
                    ArrayList<Home_TuiJian_Fragment_Bean.DataList> resultData = home_tuiJian_fragment_bean.resultData.dataList;
                    // Rows are appended before any checks, so all_list is tested below with this
                    // page already included.
                    all_list.addAll(resultData);
                    // all_list is never null here; it is empty only when this page is empty and no
                    // earlier rows remain, for example right after a pull-down cleared it.
                    if (all_list==null||all_list.size()==0){
                        layout_farther.setVisibility(View.GONE);
                        loding.start_loding(3);
                    }else {
                        // A pull-up past the last page keeps the rows and steps the page back.
                        if (resultData.size() == 0) {
                            // Example: a pull-up raised page from 5 to 6 and page 6 came back
                            // empty, so page drops to 5 and the existing rows stay on screen.
                            page--;
                        }
                        layout_farther.setVisibility(View.VISIBLE);//---layout_farther View的可见
                        loding.start_loding(1);
                        // The adapter is created once per view around all_list; later pages only
                        // append and notify.
                        if (adapter == null) {
                            adapter = new Home_TuiJian_Fragment_Adater(getActivity(), all_list);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Listeners are set again on every page that keeps rows, replacing the
                        // earlier ones.
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                Intent intent = new Intent(getActivity(), Home_XinXi_DianZi_TuiJian_InformetionActivity.class);
                                intent.putExtra("dbConfigId", dbConfigId);
                                // The clicked position runs one ahead of all_list, so position 1
                                // reads all_list.get(0); rows are read at click time, so later
                                // pages can be opened as well.
                                intent.putExtra("rid", all_list.get(position - 1).rid);
                                intent.putExtra("syMd5tag", all_list.get(position - 1).syMd5tag);
                                intent.putExtra("articleUrlName", all_list.get(position - 1).articleUrlName);
                                // The count sent as num comes from irCount1.
                                intent.putExtra("num", all_list.get(position - 1).irCount1);

                                intent.putExtra("favorite", all_list.get(position - 1).favorite);
                                intent.putExtra("irUrlName", all_list.get(position - 1).irUrlName);
                                intent.putExtra("irUrlTime", all_list.get(position - 1).irUrlTime);
                                intent.putExtra("irUrlTitle", all_list.get(position - 1).irUrlTitle);
                                intent.putExtra("irSiteName", all_list.get(position - 1).irSiteName);
                                getActivity().startActivity(intent);
                            }
                        });
                        //-以下是刷新
                        listview.setMode(PullToRefreshBase.Mode.BOTH);
                        // Mode.BOTH, set just above, allows pulling from both ends; each gesture
                        // reaches this listener.
                        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                                                          @Override
                                                          public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                                                              // Clearing before the request empties the list at
                                                              // once; the notify below shows that while page 1
                                                              // loads.
                                                              all_list.clear();
                                                              page = 1;
                                                              requestDataBytabid();
                                                              // The indicator ends on a fixed two-second timer,
                                                              // not when the response arrives.
                                                              handler.sendEmptyMessageDelayed(1, 2000);
                                                              adapter.notifyDataSetChanged();
                                                          }

                                                          @Override
                                                          public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                                                              // Raised before the request: page 3 becomes 4 and
                                                              // "4" is sent; an empty reply steps it back to 3.
                                                              page++;
                                                              requestDataBytabid();
                                                              handler.sendEmptyMessageDelayed(1, 2000);
                                                              // all_list has not changed yet; the appended rows
                                                              // show when the response callback notifies.
                                                              adapter.notifyDataSetChanged();
                                                          }
                                                      }
                        );
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                layout_farther.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }
    //处理刷新的handler
    Handler handler = new Handler() {
        // The message code is not checked, so each delayed message, here sent with what 1,
        // completes the pull-to-refresh on the thread that created the Handler.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listview.onRefreshComplete();
        }
    };
}
