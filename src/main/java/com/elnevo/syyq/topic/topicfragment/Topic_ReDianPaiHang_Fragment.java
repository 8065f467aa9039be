/*
 * Shows a ranked list of items for one event under two tabs, fetching each tab's rows by a POST of
 * userToken and eventId to one of two URLs. getIdandUrl must store the event id, both URLs and
 * dbConfigId before onCreateView runs, because that method requests tab 1 at once. The tab
 * buttons, the reload text, the retry text and pull-up all load through http, and each successful
 * response replaces all_list and builds a new adapter. The fields tag, btn_name, url and
 * irCountNum are state that http and the tab clicks set and that the listeners read back.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Topic_ReDianPaiHang_Fragment_Adater;
import com.elnevo.syyq.empty.Topic_ReDianPaiHang_Bean;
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

public class Topic_ReDianPaiHang_Fragment extends Fragment implements View.OnClickListener {
    View view;
    private PullToRefreshListView listview;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;

    private Topic_ReDianPaiHang_Fragment_Adater adapter;

    /**
     * Row count of the latest successful response; zero sends the panel to the empty state.
     */
    int sumItem = 0;
    Button btn_weibo,btn_xinwen;

    /**
     * url1 and url2 are the paths for tab 1 and tab 2, appended to MyApplication.BondingUrl; id
     * goes out as eventId.
     */
    String url1, url2,id;
    /**
     * irCountNum is 1 on tab 1 and 3 on any other tab; the adapter receives it, and the click
     * handler uses it to pick irCount1 or irCount3.
     */
    int irCountNum, dbConfigId;
    /**
     * Has to run before the view is created, since onCreateView sends the first request with
     * whatever these fields hold then.
     */
    public void getIdandUrl(String id,String url1,String url2,int dbConfigId) {
        this.url1= url1;
        this.url2=url2;
        this.id = id;
        this.dbConfigId=dbConfigId;
        Log.e("wang","url1="+url1+"\nurl2="+url2);
    }

    /**
     * Every message, whatever its what value, ends the pull-to-refresh animation; the refresh
     * listeners post one after a fixed delay, not when data arrives.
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
        view = inflater.inflate(R.layout.fragment_topic_redianpaihang,container,false);
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_fragment_listview);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        // Reads the current tag field, so reload repeats the tab last chosen; loding is assigned
        // below, before any click can reach this.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loding.start_loding(0);
                http(tag,btn_name);
            }
        });
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);

        btn_weibo = (Button) view.findViewById(R.id.btn_weibo);
        btn_weibo.setOnClickListener(this);
        btn_xinwen = (Button) view.findViewById(R.id.btn_xinwen);
        btn_xinwen.setOnClickListener(this);
        // Tab 1 starts highlighted to match the field default tag = 1.
        btn_weibo.setTextColor(getResources().getColor(R.color.foot_text_down));
        http(tag,btn_name);
        return view;
    }


    /**
     * 1 picks the first tab's URL and count field; any other value picks the second tab's.
     */
    int tag=1;
    String url="";
    /**
     * Travels along with tag, but http uses it only to hand it on to its retry and refresh calls.
     */
    String btn_name="微博";
    /**
     * Rows of the current tab; each successful response clears it first, so rows from two tabs
     * never mix.
     */
    ArrayList<Topic_ReDianPaiHang_Bean.ResultDataBean.ListBean> all_list = new ArrayList<>();

    //得到分页列表
    private void http(final int tag, final String btn_name) {
        // Hides the list and shows loading state 0 before each request; the other states used are
        // 1 for rows shown, 2 for failure and 3 for empty.
        listview.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        // Example: tag 2 posts to BondingUrl + url2 and later builds the adapter with irCountNum
        // 3.
        if (tag==1){
            irCountNum=1;
            url=url1;
        }else {
            irCountNum=3;
            url=url2;
        }
        params.addBodyParameter("eventId", id);
        Log.e("wang","QQQQQQQQQQQQQQQ");
        Log.e("wang", "热点排行："+MyApplication.BondingUrl + url + "?userToken=***&eventId="+id);
        // send returns at once; the callback runs later, after the listener setup at the end of
        // this method.
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        Gson gson = new Gson();
                        Log.e("wang1", "" + responseInfo.result);
                        Topic_ReDianPaiHang_Bean resultBean = gson.fromJson(json,Topic_ReDianPaiHang_Bean.class);
                        // Gson returns null for an empty body. That case, an answer without result
                        // data (an error reply) and an empty list all end in state 3 with the list
                        // hidden.
                        if (resultBean==null || resultBean.getResultData()==null){
                            listview.setVisibility(View.GONE);
                            loding.start_loding(3);
                        }else {
                            listview.setVisibility(View.VISIBLE);
                            loding.start_loding(1);
                            ArrayList<Topic_ReDianPaiHang_Bean.ResultDataBean.ListBean> list = resultBean.getResultData().getList();
                            all_list.clear();
                            all_list.addAll(list);

                            sumItem=all_list.size();

                            if (sumItem==0){
                                listview.setVisibility(View.GONE);
                                loding.start_loding(3);
                            }else {
                                // A new adapter is built on each success, bound to all_list and
                                // this tab's irCountNum.
                                adapter = new Topic_ReDianPaiHang_Fragment_Adater(getActivity(), all_list,irCountNum);
                                listview.setVisibility(View.VISIBLE);
                                listview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                // The click position counts from one row before all_list, so
                                // position 1 opens all_list[0].
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), Home_XinXi_DianZi_TuiJian_InformetionActivity.class);
                                        intent.putExtra("articleUrlName", all_list.get(position - 1).articleUrlName);
                                        // The count the row shows under this tab.
                                        intent.putExtra("num", ""+(irCountNum==1 ? all_list.get(position - 1).irCount1 : all_list.get(position - 1).irCount3));
                                        intent.putExtra("irUrlTitle", all_list.get(position - 1).irUrlTitle);
                                        intent.putExtra("rid", all_list.get(position - 1).rid);
                                        intent.putExtra("syMd5tag", all_list.get(position - 1).syMd5tag);
                                        intent.putExtra("irSiteName", all_list.get(position - 1).irSiteName);
                                        intent.putExtra("irUrlName", all_list.get(position - 1).irUrlName);
                                        intent.putExtra("irUrlTime", all_list.get(position - 1).irUrlTime);
                                        // Sent as a string, like num.
                                        intent.putExtra("dbConfigId", ""+dbConfigId);

                                        getActivity().startActivity(intent);
                                    }
                                });
                                adapter.notifyDataSetChanged();
                            }

                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        listview.setVisibility(View.GONE);
                        loding.start_loding(2);
                        // Retries with the tag captured by this call, not the current field.
                        loding_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                http(tag, btn_name);
                            }
                        });
                    }
                });



        // Runs on every request, so each call replaces the previous refresh listener.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down fetches nothing; it only ends the animation after 2 seconds.
                handler.sendEmptyMessageDelayed(1, 2000);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reloads the same tab, which hides the list again while it waits; the
                // animation ends after 5 seconds whether or not the answer has come.
                handler.sendEmptyMessageDelayed(1, 5000);
                listview.setSelected(true);
                http(tag,btn_name);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Each button highlights itself, dims the other, stores its tab in tag and btn_name, then
        // reloads.
        switch (view.getId()) {
            case R.id.btn_weibo:
                btn_weibo.setTextColor(getResources().getColor(R.color.foot_text_down));
                btn_xinwen.setTextColor(getResources().getColor(R.color.foot_text_normal));
                tag=1;
                btn_name="微博";
                http(tag,btn_name);
                break;

            case R.id.btn_xinwen:
                btn_xinwen.setTextColor(getResources().getColor(R.color.foot_text_down));
                btn_weibo.setTextColor(getResources().getColor(R.color.foot_text_normal));
                tag=2;
                btn_name="新闻";
                http(tag,btn_name);
                break;
        }
    }
}
