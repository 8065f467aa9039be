/*
 * Shows a paged list of topics plus five links that open different analyses of the selected topic.
 * requestdata posts the user token and current page, appends each reply to resultdata, rebuilds
 * the selection list bool_list and selects the first row. Pulling down clears the list and reloads
 * page 1, pulling up asks for the next page, and a delayed handler message ends the refresh
 * animation. Tapping a row records itemId and marks it in bool_list; tapping a link starts its
 * activity with fields of resultdata.get(itemId) as extras.
 */
package com.elnevo.syyq.Father.fragment;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Topic_Adapter;
import com.elnevo.syyq.empty.Topic_Bean;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.MyListView;
import com.elnevo.syyq.tool.Tools;
import com.elnevo.syyq.topic.Topic_SheShi_Activity;
import com.elnevo.syyq.topic.Topic_WangMin_Activity;
import com.elnevo.syyq.topic.Topic_WeiBo_Activity;
import com.elnevo.syyq.topic.Topic_XinXi_Activity;
import com.elnevo.syyq.topic.Topic_ZongTi_Activity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 专题fragment
 */

public class TopicFragment extends Fragment implements View.OnClickListener{

    /**
     * The five link areas and their title texts; onActivityCreated registers this fragment as the
     * click listener of each area, and the titles are filled in on the first non-empty reply.
     */
    RelativeLayout fragment_topic_zongti,fragment_topic_xinxi,fragment_topic_wangmin,fragment_topic_sheshi,fragment_topic_weibo;
    TextView fragment_topic_zongti_text,fragment_topic_xinxi_text,fragment_topic_wangmin_text,fragment_topic_sheshi_text,fragment_topic_weibo_text;

    //选中listview
    ArrayList<Integer> bool_list = new ArrayList<Integer>();

    private MyListView fragment_topic_listview;
    private Topic_Adapter adapter;

    /**
     * All topics loaded so far, across pages and in order; the adapter is built from this same
     * list object and refreshed with notifyDataSetChanged.
     */
    private ArrayList<Topic_Bean.ResultData> resultdata = new ArrayList<Topic_Bean.ResultData>();
    View view;
    /**
     * Index into resultdata of the selected row, read by onClick; each reply resets it to 0.
     */
    int itemId=0;
    private PullToRefreshScrollView scrllview;
    /**
     * Number of the page the next request asks for, starting at 1.
     */
    private int page = 1;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text, reload;
    private Loding loding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic, container, false);
        //控件初始化
        getwidget();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scroll view stays hidden with loading state 0 until the first reply decides what to
        // show.
        scrllview.setVisibility(View.GONE);
        loding.start_loding(0);
        requestdata();
        // The link listeners are attached while the first request is still pending; the guard at
        // the top of onClick covers taps made before any topic arrives.
        fragment_topic_zongti.setOnClickListener(this);
        fragment_topic_xinxi.setOnClickListener(this);
        fragment_topic_wangmin.setOnClickListener(this);
        fragment_topic_sheshi.setOnClickListener(this);
        fragment_topic_weibo.setOnClickListener(this);
    }

    //控件初始化
    public void getwidget(){
        scrllview = (PullToRefreshScrollView) view.findViewById(R.id.topic_all_fragment_scrllview);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload= (TextView) view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestdata();
            }
        });
        // Loding is built after the views it takes are found; the reload handler above only runs
        // on a tap, after this line.
        loding=new Loding(getActivity(),loding_linear,loding_iamge,loding_text,reload);

        fragment_topic_listview = (MyListView) view.findViewById(R.id.fragment_topic_listview);
        fragment_topic_zongti = (RelativeLayout) view.findViewById(R.id.fragment_topic_zongti);
        fragment_topic_zongti_text = (TextView) view.findViewById(R.id.fragment_topic_zongti_text);
        fragment_topic_xinxi = (RelativeLayout) view.findViewById(R.id.fragment_topic_xinxi);
        fragment_topic_xinxi_text = (TextView) view.findViewById(R.id.fragment_topic_xinxi_text);
        fragment_topic_wangmin = (RelativeLayout) view.findViewById(R.id.fragment_topic_wangmin);
        fragment_topic_wangmin_text = (TextView) view.findViewById(R.id.fragment_topic_wangmin_text);
        fragment_topic_sheshi = (RelativeLayout) view.findViewById(R.id.fragment_topic_sheshi);
        fragment_topic_sheshi_text = (TextView) view.findViewById(R.id.fragment_topic_sheshi_text);
        fragment_topic_weibo = (RelativeLayout) view.findViewById(R.id.fragment_topic_weibo);
        fragment_topic_weibo_text = (TextView) view.findViewById(R.id.fragment_topic_weibo_text);

    }

    //请求数据
    private void requestdata() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        // The page number is sent as a string body parameter.
        params.addBodyParameter("page", page + "");
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.topic_url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                Topic_Bean topic = gson.fromJson(result, Topic_Bean.class);
                // An empty body, or an answer without a result list (an error reply), adds no topics.
                ArrayList<Topic_Bean.ResultData> pageData = topic == null ? null : topic.resultData;
                if (pageData != null) {
                    resultdata.addAll(pageData);
                }
                //返回数据后判断是否有返回值
                boolean all = (resultdata != null) & (resultdata.size() != 0);
                //如果返回值不为空,则进行数据展示
                if (all) {
                    scrllview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // bool_list is rebuilt to the new size so its indexes match resultdata; for
                    // example, pages of 10 and then 10 give 20 zeros, and setstate(0) then marks
                    // the first row.
                    addstute(resultdata);
                    //对listview标题的赋值
                    fragment_topic_zongti_text.setText("总体统计");
                    fragment_topic_xinxi_text.setText("信息列表");
                    fragment_topic_wangmin_text.setText("网民关注分析");
                    fragment_topic_sheshi_text.setText("涉事分析");
                    fragment_topic_weibo_text.setText("微博分析");

                    //创建adapterlistview
                    if (adapter == null) {
                        // Only the first non-empty reply creates the adapter; later replies only
                        // notify it, since resultdata and bool_list are the same list objects.
                        adapter = new Topic_Adapter(getActivity(), resultdata, bool_list);
                        fragment_topic_listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Every reply, a next-page load included, moves the selection back to row 0.
                    setstate(0);
                    itemId = 0;
                    //listview监听事件
                    fragment_topic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                            // The row listener is set again on each reply; it marks the row and
                            // remembers it for the link clicks.
                            setstate(position);
                            itemId = position;
                        }
                    });
                    // BOTH enables pull-down and pull-up, only after data has been shown.
                    scrllview.setMode(PullToRefreshBase.Mode.BOTH);
                    scrllview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                            // The list is cleared before the page 1 request so its reply is not
                            // appended to old topics, and notifying the adapter empties the screen
                            // at once.
                            resultdata.clear();
                            page = 1;
                            requestdata();
                            // The refresh animation ends after a fixed delay, not when the reply
                            // arrives.
                            handler.sendEmptyMessageDelayed(1, 1000);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                            // page is raised before the request, and the reply is appended behind
                            // the rows already loaded.
                            page++;
                            requestdata();
                            handler.sendEmptyMessageDelayed(1, 2000);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // State 3 is shown when, after appending, no topic has been loaded at all.
                    scrllview.setVisibility(View.GONE);
                    loding.start_loding(3);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request hides the whole list, rows already loaded included, and shows
                // state 2.
                scrllview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    //添加listview状态数量
    private void addstute(ArrayList<Topic_Bean.ResultData> stu_list) {
        // Gives each topic one entry set to 0, meaning not selected.
        bool_list.clear();
        for (int i = 0; i < stu_list.size(); i++) {
            bool_list.add(0);
        }
    }

    //设置listview点击状态
    public void setstate(int p) {
        // Puts 1 at index p and 0 elsewhere by replacing each entry in place; with p = 2 and four
        // topics the list becomes [0, 0, 1, 0], and a p outside the range leaves all zeros. The
        // adapter must already exist, which holds because every caller runs after it is created.
        for (int i = 0; i < bool_list.size(); i++) {
            if (p == i) {
                bool_list.remove(i);
                bool_list.add(i, 1);
            } else {
                bool_list.remove(i);
                bool_list.add(i, 0);
            }
        }
        adapter.notifyDataSetChanged();
    }
    //点击事件
    @Override
    public void onClick(View v) {
        // Every branch reads resultdata.get(itemId): while a pull down waits for its first page
        // the list is empty, and a tap does nothing.
        if (itemId >= resultdata.size()) {
            return;
        }
        switch (v.getId()){
            case R.id.fragment_topic_zongti://总体统计
                Intent intent_zongti=new Intent(getActivity(), Topic_ZongTi_Activity.class);
                String extraId = resultdata.get(itemId).id;
                // dbConfigId is put unconverted here and in the wangmin and weibo branches, but as
                // a String in the xinxi and sheshi branches, so the receiving activities get
                // different extra types.
                intent_zongti.putExtra("dbConfigId",resultdata.get(itemId).dbConfigId);
                intent_zongti.putExtra("extraEventId",extraId);
                intent_zongti.putExtra("start",resultdata.get(itemId).start);
                intent_zongti.putExtra("end",resultdata.get(itemId).end);
                getActivity().startActivity(intent_zongti);
                break;
            case R.id.fragment_topic_xinxi://信息列表
                String dbConfigId = String.valueOf(resultdata.get(itemId).dbConfigId);
                // Only this branch writes the extraEventId field; the other branches read the id
                // straight from resultdata.
                extraEventId = resultdata.get(itemId).id;
                Intent intent_xinxi=new Intent(getActivity(), Topic_XinXi_Activity.class);
                intent_xinxi.putExtra("dbConfigId",dbConfigId);
                intent_xinxi.putExtra("extraEventId",extraEventId);
                intent_xinxi.putExtra("tag",0);
                intent_xinxi.putExtra("irCountNum",3);
                //条件选择  哪个数据库来去搜索的工具类
                intent_xinxi.putExtra("condClass","com.trs.om.event.web.EventListCondBuilder");
                getActivity().startActivity(intent_xinxi);
                break;
            case R.id.fragment_topic_wangmin://网民关注分析
                //跳转网民关注分析
                Intent intent_wangmin=new Intent(getActivity(), Topic_WangMin_Activity.class);
                intent_wangmin.putExtra("name",resultdata.get(itemId).name);
                intent_wangmin.putExtra("dbConfigId",resultdata.get(itemId).dbConfigId);
                Log.e("wang", "name)----" + resultdata.get(itemId).name);
                Log.e("wang","dbConfigId)----"+resultdata.get(itemId).dbConfigId);
                intent_wangmin.putExtra("extraEventId",resultdata.get(itemId).id);
                getActivity().startActivity(intent_wangmin);
                break;
            case R.id.fragment_topic_sheshi://涉事分析
                //跳转涉事分析
                Intent intent_sheshi=new Intent(getActivity(), Topic_SheShi_Activity.class);
                intent_sheshi.putExtra("dbConfigId",String.valueOf(resultdata.get(itemId).dbConfigId));
                intent_sheshi.putExtra("extraEventId",resultdata.get(itemId).id);
                intent_sheshi.putExtra("name",resultdata.get(itemId).name);
                Log.e("wang", "name)----" + resultdata.get(itemId).name);
                Log.e("wang","dbConfigId)----"+resultdata.get(itemId).dbConfigId);
                getActivity().startActivity(intent_sheshi);
                break;
            case R.id.fragment_topic_weibo://微博分析
                //跳转微博分析
                Intent intent_weibo=new Intent(getActivity(), Topic_WeiBo_Activity.class);
                intent_weibo.putExtra("dbConfigId",resultdata.get(itemId).dbConfigId);
                intent_weibo.putExtra("extraEventId",resultdata.get(itemId).id);
                Log.e("wang1","*****"+resultdata.get(itemId).id);
                getActivity().startActivity(intent_weibo);
                break;
            default:
                break;
        }
    }
    /**
     * Ignores msg.what, so any message ends the refresh; both refresh paths send 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            scrllview.onRefreshComplete();
        }

    };
    /**
     * Holds the topic id most recently sent to the information list, written only in that branch
     * of onClick.
     */
    String extraEventId="";
}
