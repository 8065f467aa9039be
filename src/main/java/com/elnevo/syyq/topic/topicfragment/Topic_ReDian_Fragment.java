/*
 * Shows one list of items for an event, fetched by a POST of userToken and eventId to a single URL
 * set through getIdandUrl. onCreateView resets info_num to 1 and calls http, which shows the
 * loading panel only while info_num is 1. A successful answer sets it to 2, so later pull-up
 * reloads keep the current list on screen. all_list and the adapter belong to the fragment rather
 * than the view, so they outlive a rebuilt view and are bound again to the new list. http also
 * reinstalls the item click and refresh listeners each time it runs.
 */
package com.elnevo.syyq.topic.topicfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.elnevo.syyq.adapter.Topic_ReDian_Fragment_Adater;
import com.elnevo.syyq.empty.Topic_ReDian_Bean;
import com.elnevo.syyq.home.Home_XinXi_DianZi_TuiJian_InformetionActivity;
import com.elnevo.syyq.tool.Loding;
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
 * Single-list fragment for one event. Every successful response replaces the list shown.
 */
public class Topic_ReDian_Fragment extends Fragment {

    View view;
    private PullToRefreshListView listview;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    private LinearLayout layout_farther;

    private Topic_ReDian_Fragment_Adater adapter;

    int sumItem = 0;
    /**
     * url is appended to MyApplication.BondingUrl; id goes out as eventId.
     */
    String url, id;
    int dbConfigId;



    /**
     * Has to run before onCreateView, which sends the first request with these fields.
     */
    public void getIdandUrl(String id, String url, int dbConfigId) {
        this.url = url;
        this.id = id;
        this.dbConfigId = dbConfigId;
    }

    /**
     * Every message ends the pull-to-refresh animation; the refresh listeners post one after a
     * fixed delay, not when data arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listview.onRefreshComplete();
        }
    };
    private Loding loding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_chuanboredian, container, false);
        layout_farther = (LinearLayout) view.findViewById(R.id.layout_farther);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        // Calls http as is: the loading panel reappears only if no request has succeeded since the
        // view was created.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_fragment_listview);
        // The pager rebuilds the view of a page two pages away: the kept adapter goes on the new
        // list, and the new loading panel starts as on a first load.
        info_num = 1;
        if (adapter != null) {
            listview.setAdapter(adapter);
        }
        http();
        return view;
    }


    ArrayList<Topic_ReDian_Bean.ResultDataBean.DataListBean> all_list = new ArrayList<>();
    ArrayList<Topic_ReDian_Bean.ResultDataBean.DataListBean> all_list2 = new ArrayList<>();

    //得到分页列表
    int info_num = 1;

    private void http() {
        if (info_num == 1) {
            layout_farther.setVisibility(View.GONE);
            loding.start_loding(0);
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventId", id);

        // send returns at once; the answer is handled later, after the listeners below are set.
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        Gson gson = new Gson();
                        Log.e("wang", "" + responseInfo.result);
                        Topic_ReDian_Bean resultBean = gson.fromJson(json, Topic_ReDian_Bean.class);

                        // An empty body, or an answer without result data (an error reply), has no rows.
                        ArrayList<Topic_ReDian_Bean.ResultDataBean.DataListBean> all_list_temp = resultBean == null || resultBean.resultData == null
                                ? new ArrayList<Topic_ReDian_Bean.ResultDataBean.DataListBean>() : resultBean.resultData.dataList;
                        // Set on any successful answer, even an empty one, so later requests skip
                        // the loading panel.
                        info_num = 2;
                        // States used: 1 for rows shown, 2 for failure, 3 for empty; state 0 comes
                        // from the start of http.
                        if (all_list_temp.size() == 0) {
                            layout_farther.setVisibility(View.GONE);
                            loding.start_loding(3);
                        } else {
                            layout_farther.setVisibility(View.VISIBLE);
                            loding.start_loding(1);
                            // Refilling the same list object keeps it the one the adapter holds;
                            // assigning a new list would leave the adapter on the old rows.
                            all_list.clear();
                            all_list.addAll(all_list_temp);
                            // The adapter is built once and bound to all_list. Later responses
                            // only notify it of the new rows.
                            if (adapter == null) {
                                adapter = new Topic_ReDian_Fragment_Adater(getActivity(), all_list);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        layout_farther.setVisibility(View.GONE);
                        loding.start_loding(2);
                        // Tapping the loading text retries the same request.
                        loding_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                http();
                            }
                        });
                    }
                });

        // Reads all_list at click time, so it opens the row shown now; position counts from one
        // row before all_list, so position 1 opens all_list[0].
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Home_XinXi_DianZi_TuiJian_InformetionActivity.class);
                intent.putExtra("articleUrlName", all_list.get(position -1 ).articleUrlName);
                // This list sends irCount1 as num, as a string.
                intent.putExtra("num", "" + all_list.get(position - 1).irCount1);
                intent.putExtra("irUrlTitle", all_list.get(position - 1).irUrlTitle);
                intent.putExtra("rid", all_list.get(position - 1).rid);
                intent.putExtra("syMd5tag", all_list.get(position - 1).syMd5tag);
                intent.putExtra("irSiteName", all_list.get(position - 1).irSiteName);
                intent.putExtra("irUrlName", all_list.get(position - 1).irUrlName);
                intent.putExtra("irUrlTime", all_list.get(position - 1).irUrlTime);
                intent.putExtra("dbConfigId", "" + dbConfigId);

                getActivity().startActivity(intent);
            }
        });
        // Set on every call, replacing the previous listener.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(1, 2000);
            }

            // Pull-up re-sends the same request and shows its rows in place of the old ones.
            // Pull-down only waits for the timed message.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The animation ends after 3 seconds whether or not the answer has arrived.
                handler.sendEmptyMessageDelayed(1, 3000);
                listview.setSelected(true);
                http();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }


}
