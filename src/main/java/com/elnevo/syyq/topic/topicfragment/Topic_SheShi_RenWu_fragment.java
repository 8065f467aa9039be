/*
 * Shows a paged list of records for one event, fetched by POST from the server path given to
 * getIdandUrl and shown in a pull-to-refresh list. onCreateView finds the views, builds a Loding
 * helper and starts the first request. http() sends the current page and row count, then drives
 * Loding with codes 0 (request started), 1 (data), 2 (failure) or 3 (no data). On a reply with
 * data it appends the first result's page data to list, then creates the adapter or refreshes it.
 * Pulling up moves to the next page and requests again; tapping a row opens Topic_XinXi_Activity
 * for that row.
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
import com.elnevo.syyq.adapter.Topic_Sheshi_Renwu_Fragment_Adater;
import com.elnevo.syyq.empty.home_search.Topic_SheShi_Renwu_Bean;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.topic.Topic_XinXi_Activity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class Topic_SheShi_RenWu_fragment extends Fragment {
    private LinearLayout ll_miaoshou;
    /**
     * Every message ends the list's refresh animation, whatever its code. Both pull listeners post
     * one 2000 ms later, so the indicator closes two seconds after a pull whether or not the
     * request has answered.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listview.onRefreshComplete();
        }
    };

    String url;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    private Loding loding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_she_shi_ren_wu_listview, container, false);

        layout_farther= (LinearLayout) view.findViewById(R.id.layout_farther);
        loding_linear= (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge= (ImageView) view.findViewById(R.id.loding_image);
        loding_text= (TextView) view.findViewById(R.id.loding_text);
        ll_miaoshou = (LinearLayout) view.findViewById(R.id.ll_miaoshou);
        reload = (TextView) view.findViewById(R.id.reload);
        // Retries with the current page, event id and url unchanged.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });
        loding=new Loding(getActivity(),loding_linear,loding_iamge,loding_text,reload);
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_fragment_listview);
        http();

        return view;
    }

    /**
     * Must be called before the view is created, because onCreateView starts the first request
     * with url and extraEventId. The argument order here is dbConfigId, id, url.
     */
    public void getIdandUrl(String dbConfigId, String id, String url) {
        this.url = url;
        this.dbConfigId = dbConfigId;
        extraEventId = id;
    }

    private void http() {
        // one_tag stays 0 until a load returns rows. Only until then does a request hide the list
        // and show the loading state; later page loads keep the visible list on screen.
        if (one_tag==0) {
            listview.setVisibility(View.GONE);
            ll_miaoshou.setVisibility(View.GONE);
            loding.start_loding(0);
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventId", extraEventId);
        // page starts at 1 and rises by one on each pull-up, while rows stays at num (10). For
        // example, the first pull-up sends page=2 and rows=10.
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("rows", "" + num);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang", "num" + num + "***" + responseInfo.result);
                Topic_SheShi_Renwu_Bean topic_sheShi_Fragment_Bean = gson.fromJson(str, Topic_SheShi_Renwu_Bean.class);

                // An answer without result data (an error reply) or with an empty one shows as no
                // data, as an empty body does.
                if (topic_sheShi_Fragment_Bean==null || topic_sheShi_Fragment_Bean.getResultData()==null
                        || topic_sheShi_Fragment_Bean.getResultData().size()==0){
                    layout_farther.setVisibility(View.GONE);
                    ll_miaoshou.setVisibility(View.GONE);
                    loding.start_loding(3);

                }else{
                    layout_farther.setVisibility(View.VISIBLE);
                    ll_miaoshou.setVisibility(View.VISIBLE);
                    loding.start_loding(1);

                // Only the first result entry's pageData is used. It is appended, not swapped in,
                // so list grows across pages: after two full pages it holds 20 rows.
                list2 = topic_sheShi_Fragment_Bean.getResultData().get(0).getPageData();
                list.addAll(list2);
                    // Reached when the reply has a result entry whose pageData is empty and no
                    // earlier page added rows.
                    if (list.size() == 0) {
                        layout_farther.setVisibility(View.GONE);
                        ll_miaoshou.setVisibility(View.VISIBLE);
                        loding.start_loding(3);
                    } else {
                        one_tag = 1;
                        // The adapter is built once over the shared list; later pages only notify
                        // it, since they add to the same list object.
                        if (adapter == null) {
                            listview.setVisibility(View.VISIBLE);
                            ll_miaoshou.setVisibility(View.VISIBLE);
                            loding.start_loding(1);
                            adapter = new Topic_Sheshi_Renwu_Fragment_Adater(getActivity(), list);
                            listview.setAdapter(adapter);
                            ListView lvShow = listview.getRefreshableView();
                            lvShow.setSelection(0);
                        } else {

                            adapter.notifyDataSetChanged();
                            ListView lvShow = listview.getRefreshableView();
                            // After each appended page the inner list is moved to row index num
                            // (10), the same row each time.
                            lvShow.setSelection(num);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                layout_farther.setVisibility(View.GONE);
                loding.start_loding(2);
                // After a failure, tapping loding_text also retries, in addition to the reload
                // view set in onCreateView.
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http();
                    }
                });
            }
        });
        // The click and refresh listeners are set again on each request. Each new listener
        // replaces the previous one, so only one of each is active.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Topic_XinXi_Activity.class);
                intent.putExtra("extraEventId", extraEventId);

                // The click position runs one ahead of the list index, so position 1 opens list
                // item 0. The row's value is sent as condId and its key as extraValue.
                intent.putExtra("condId",""+ list.get(position - 1).getValue());
                intent.putExtra("dbConfigId", dbConfigId);
                Log.e("wang", dbConfigId);
                intent.putExtra("irCountNum", 3);
                intent.putExtra("extraValue",list.get(position-1).getKey());
                intent.putExtra("tag",2);
                intent.putExtra("condClass","com.trs.om.event.web.EventListCondBuilder");
                getActivity().startActivity(intent);
            }
        });

        // 设置可以上拉、下拉
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(1, 2000);
                // Pull-down fetches nothing new: it only redraws the rows already held and closes
                // after the delayed message.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(1, 2000);
                // page is raised before http() runs, so the request asks for the following page.
                page ++;
                http();
            }
        });

    }

    private LinearLayout layout_farther;
    private LinearLayout loding_linear;

    View view;

    private PullToRefreshListView listview;

    private Topic_Sheshi_Renwu_Fragment_Adater adapter;
    int sumItem = 0;
    String dbConfigId;
    String extraEventId;
    int num = 10;
    int page = 1;
    ArrayList<Topic_SheShi_Renwu_Bean.ResultDataBean.PageDataBean> list2;
    int one_tag = 0;
    ArrayList<Topic_SheShi_Renwu_Bean.ResultDataBean.PageDataBean> list = new ArrayList<>();
}
