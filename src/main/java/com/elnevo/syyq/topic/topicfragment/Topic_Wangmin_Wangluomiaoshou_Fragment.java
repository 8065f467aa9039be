/*
 * Shows a paged list of rows for one event, fetched by POST and drawn in a pull-to-refresh list.
 * getIdandUrl must supply the endpoint path, event id and config id before the view is created,
 * because onCreateView calls http() at once. http() sends the current page, appends the returned
 * rows to the shared list behind the adapter, and moves the loading panel between its states.
 * Pulling up raises page and calls http() again. Tapping a row opens Topic_XinXi_Activity with
 * that row's key and value and the time range of the latest response.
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
import com.elnevo.syyq.adapter.Topic_MiaoshouWajue_Fragment_Adater;
import com.elnevo.syyq.empty.Topic_Wangmin_Miaoshou_Bean_;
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

public class Topic_Wangmin_Wangluomiaoshou_Fragment extends Fragment {
    /**
     * Event id, sent as "eventId" in each request and passed on to the detail screen.
     */
    String extraEventId;
    private Topic_Wangmin_Miaoshou_Bean_ topic_Wangmin_Miaoshou_Bean;
    ArrayList<Topic_Wangmin_Miaoshou_Bean_.ResultDataBean.ListBean.PageDataBean> list2;

    private Topic_MiaoshouWajue_Fragment_Adater adapter;
    int sumItem = 0;
    private Loding loding;

    TextView tishi;
    private LinearLayout ll_miaoshou;

    /**
     * Any message ends the pull-to-refresh animation, so the spinner stops after a delay even when
     * no request was made.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 拉取完成，使用该方法显示刷新标签
            listview.onRefreshComplete();
        }
    };

    private PullToRefreshListView listview;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    View view;
    String url;
    String dbConfigId;

    /**
     * Stores the endpoint path appended to MyApplication.BondingUrl, the config id and the event
     * id; all three are read in http() and on item clicks, so this must run before onCreateView.
     */
    public void getIdandUrl(String configid, String id, String url) {
        this.url = url;
        this.dbConfigId = configid;
        this.extraEventId = id;
    }
    /**
     * Stays 0 until an answer yields at least one row; while it is 0, each request first hides the
     * list and shows the loading state (0), and after that later page loads keep the list on
     * screen.
     */
    int one_tag = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_wangluo_miaoshou_, container, false);
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_fragment_listview);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        ll_miaoshou = (LinearLayout) view.findViewById(R.id.ll_miaoshou);
        reload = (TextView) view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text,reload);

        tishi = (TextView) view.findViewById(R.id.tishi);
        // The pager rebuilds the view of a page two pages away: the kept adapter goes on the new
        // list, which loads again from page 1 behind the new loading panel.
        list.clear();
        page = 1;
        one_tag = 0;
        if (adapter != null) {
            listview.setAdapter(adapter);
        }
        http();
        return view;
    }

    //ListView数据
    ArrayList<Topic_Wangmin_Miaoshou_Bean_.ResultDataBean.ListBean.PageDataBean> list = new ArrayList<>();
    /**
     * Rows per page, sent as "rows"; also the position the list jumps to after a later page is
     * appended.
     */
    int num = 10;
    /**
     * 1-based page number, sent as "page" and incremented on each pull-up.
     */
    int page = 1;

    /**
     * Requests the current page and updates the list, adapter and loading panel from the answer;
     * each call also sets the item-click and refresh listeners again, replacing the earlier ones.
     */
    private void http() {
        if (one_tag == 0){
            listview.setVisibility(View.GONE);
            ll_miaoshou.setVisibility(View.GONE);
            loding.start_loding(0);
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventId", extraEventId);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("rows", "" + num);
        // The request is asynchronous, so the listener setup below runs before any answer arrives.
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json;
                json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang", "num" + num + "***" + responseInfo.result);
                topic_Wangmin_Miaoshou_Bean = gson.fromJson(json, Topic_Wangmin_Miaoshou_Bean_.class);
                //更新数据重新加载Adapter
                // An answer without result data or its list (an error reply) shows as no data.
                if (topic_Wangmin_Miaoshou_Bean == null || topic_Wangmin_Miaoshou_Bean.getResultData() == null
                        || topic_Wangmin_Miaoshou_Bean.getResultData().list == null){
                    listview.setVisibility(View.GONE);
                    ll_miaoshou.setVisibility(View.GONE);
                    loding.start_loding(3);
                }else{
                    // Each pass overwrites list2, so only the page data of the last entry in the
                    // result list is kept; an empty result list leaves it null and adds nothing.
                    list2 = null;
                    for (int i = 0; i < topic_Wangmin_Miaoshou_Bean.getResultData().list.size(); i++) {
                        list2 = topic_Wangmin_Miaoshou_Bean.getResultData().list.get(i).getPageData();
                    }
                    if (list2 != null) {
                        // Rows accumulate across pages until the view is rebuilt.
                        list.addAll(list2);
                    }
                    // The list is empty only if no page has ever returned rows, which shows the
                    // no-data state (3); a later page with no rows leaves the earlier rows on
                    // screen.
                    if (list.size() == 0){
                        listview.setVisibility(View.GONE);
                        ll_miaoshou.setVisibility(View.GONE);
                        loding.start_loding(3);
                    }else {
                        one_tag = 1;
                        // The first non-empty answer creates the adapter over list and scrolls to
                        // the top.
                        if (adapter == null){
                            listview.setVisibility(View.VISIBLE);
                            ll_miaoshou.setVisibility(View.VISIBLE);
                            loding.start_loding(1);
                            adapter = new Topic_MiaoshouWajue_Fragment_Adater(getActivity(),list);
                            listview.setAdapter(adapter);
                            ListView lvShow = listview.getRefreshableView();
                            lvShow.setSelection(0);
                        }else{
                            // A retry after a failure, or a rebuilt view, shows the list again.
                            listview.setVisibility(View.VISIBLE);
                            ll_miaoshou.setVisibility(View.VISIBLE);
                            loding.start_loding(1);
                            adapter.notifyDataSetChanged();
                            ListView lvShow = listview.getRefreshableView();
                            // Jumps to position num: after page 2 the list holds 20 rows and the
                            // view lands on position 10.
                            lvShow.setSelection(num);
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Hides the list and shows the failure state (2); loding_text then calls http()
                // again with the same page.
                listview.setVisibility(View.GONE);
                loding.start_loding(2);
                loding_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http();
                    }
                });
            }
        });


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Topic_XinXi_Activity.class);
                //获取话题ID
                intent.putExtra("condId", "" + list.get(position - 1).value);
                intent.putExtra("dbConfigId", dbConfigId);
                intent.putExtra("extraEventId", extraEventId);
                // start and end come from the most recent response, which need not be the one that
                // loaded the tapped row.
                intent.putExtra("start", topic_Wangmin_Miaoshou_Bean.getResultData().getStart());
                intent.putExtra("end", topic_Wangmin_Miaoshou_Bean.getResultData().getEnd());
                intent.putExtra("extraValue", list.get(position - 1).getKey());
                intent.putExtra("tag", 1);
                intent.putExtra("irCountNum", 3);
                intent.putExtra("condClass", "com.trs.om.event.web.EventListCondBuilder");
                getActivity().startActivity(intent);
            }
        });
        // BOTH enables both pulling down and pulling up.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉事件回调，3秒后结束下拉刷新
                handler.sendEmptyMessageDelayed(1, 3000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉事件回调，1秒后结束上拉刷新
                handler.sendEmptyMessageDelayed(1, 1000);
                //每次上拉请求下一页
                page++;
                http();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
