/*
 * Shows the messages found by a search in one message category and opens the detail screen for a
 * tapped message. onCreate reads the keyword and category name (xiaoxiSearchName) from the
 * launching intent, sets a title from the keyword, finds the views and then calls http(). http()
 * posts the search with category-specific filters, parses the JSON with Gson and either shows a
 * "nothing found" text or fills the pull-to-refresh list through the adapter that matches the
 * category. Tapping a read row opens MassageInformetionActivity directly, while an unread row
 * first goes through http_message_UPDATA, which marks it read on the server and only then opens
 * the detail. data_list and the adapters are shared by these steps and are replaced after each
 * successful search.
 */
package com.elnevo.syyq.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Message_Parameter_List_Bean_;
import com.elnevo.syyq.empty.Message_UpData_Bean;
import com.elnevo.syyq.message.fragment.adapter.MeAdapter;
import com.elnevo.syyq.message.fragment.adapter.OtherAdapter;
import com.elnevo.syyq.message.fragment.adapter.XiTongAdapter;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class Message_Search_info_Activity extends Father2Activity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous callbacks can build adapters, since inside them this
     * would mean the callback object.
     */
    private Context context;

    /**
     * 搜索传过来的关键词，sectionId，消息类型标题
     */
    private String keyword, sectionId, xiaoxiSearchName;
    /**
     * Hidden while a request runs and when nothing is found, and shown once rows arrive.
     */
    private PullToRefreshListView fragment_message_serch_listview;
    private HorizontalScrollView home_search_nothing_scroll;
    private FragmentManager supportFragmentManager;
    private TextView no_query;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    /**
     * Built in getwidget from the loading views and the reload text; http() moves it to state 0
     * when a request starts, 1 when a response arrives and 2 on a network failure.
     */
    private Loding loding;
    private TextView reload;
    /**
     * Parsed reply of the last read-state update, overwritten on each call to http_message_UPDATA.
     */
    Message_UpData_Bean messageUpData;
    /**
     * 消息号列表解析类，解析请求获得的数据
     */
    private Message_Parameter_List_Bean_ message_Parameter_List_Bean_;
    /**
     * Rows of the latest successful search; the item click listener and http_message_UPDATA index
     * into it, so it must be the same list the current adapter shows.
     */
    private ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> data_list;

    /**
     * Only the adapter that matches xiaoxiSearchName is created for a search; the other two stay
     * null.
     */
    private XiTongAdapter adapter_xitong;
    private OtherAdapter adapter_other;
    private MeAdapter adapter_me;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message__search__info_);
        context = Message_Search_info_Activity.this;
        Intent intent = getIntent();

        // xiaoxiSearchName decides both the request filters in http() and which adapter draws the
        // rows.
        keyword = intent.getStringExtra("keyword");
        sectionId = intent.getStringExtra("sectionId");
        xiaoxiSearchName=intent.getStringExtra("xiaoxiSearchName");

        Log.e("wang","传后keyword="+keyword+"xiaoxiSearchName"+xiaoxiSearchName);
        // getwidget must run before http(), because http() uses loding and the list view, which
        // are only assigned there.
        getHeader();
        getwidget();
        // Long keywords are cut to 8 characters for the title, e.g. "abcdefghij" gives
        // "搜索：abcdefgh...", while an empty keyword gives the plain title "搜索".
        if (!keyword.equals("")) {
            if (keyword.length() > 8) {
                String substring = keyword.substring(0, 8);
                String s = substring + "...";
                setTitle("搜索：" + s);
            } else {
                setTitle("搜索：" + keyword + "");
            }
        } else setTitle("搜索");
        setTitleVisible(0);
        setTitleVisible(5);

        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);

        // The first search starts at once; later ones come from the reload text or from pulling
        // the list.
        http();
    }

    /**
     * 获得控件
     */
    public void getwidget() {
        fragment_message_serch_listview = (PullToRefreshListView) findViewById(R.id.fragment_message_serch_listview);
        no_query = (TextView) findViewById(R.id.no_query);
        loding_linear = (LinearLayout) findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) findViewById(R.id.loding_image);
        loding_text = (TextView) findViewById(R.id.loding_text);
        reload = (TextView) findViewById(R.id.reload);

        // Retries the same search with the same keyword and category after a failed load.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });
        loding = new Loding(this, loding_linear, loding_iamge, loding_text, reload);
    }

        /**
         * Each call resets the screen to loading, builds the filters from keyword and category,
         * and sends one asynchronous request; all view updates happen in its callbacks.
         */
        private void http () {
        //搜索界面搜索出来的消息列表数据请求
        fragment_message_serch_listview.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        // An empty keyword is left out of the body, so such a search sends only the token and the
        // category filters.
        if (!keyword.equals("")) {
            params.addBodyParameter("keyword", keyword);
        }
        String messageType,myReceiver,mySend;
        // System messages are requested with messageType 0, myReceiver 1 and mySend 0.
        if (xiaoxiSearchName.equals("系统推送")) {
            messageType="0";//消息类型  1为他人推送  0为系统推送
            myReceiver="1";
            mySend="0";
            params.addBodyParameter("messageType", messageType);
            params.addBodyParameter("myReceiver",myReceiver );
            params.addBodyParameter("mySend", mySend);

            Log.e("wang",MyApplication.BondingUrl+ Tools.message_list+"?userToken=***&keyword="+ keyword+"&messageType="+ messageType+"&myReceiver="+myReceiver+"&mySend="+mySend);
        }
        else if (xiaoxiSearchName.equals("他人推送")) {
            // Others' messages send messageType 1 and myReceiver 1 without any mySend flag.
            messageType="1";//消息类型  1为他人推送  0为系统推送
            myReceiver="1";
            params.addBodyParameter("messageType", messageType);
            params.addBodyParameter("myReceiver",myReceiver );

            Log.e("wang",MyApplication.BondingUrl+ Tools.message_list+"?userToken=***&keyword="+ keyword+"&messageType="+ messageType+"&myReceiver="+myReceiver);

        }else if(xiaoxiSearchName.equals("我的推送")){
            // My messages also use messageType 1 but send mySend 1 instead of myReceiver, so the
            // two type-1 categories differ only in which flag is sent. Any other name sends just
            // the token and keyword.
            messageType="1";//消息类型  1为他人推送
            mySend="1";
            params.addBodyParameter("messageType", messageType);//消息类型  1为他人推送
            params.addBodyParameter("mySend", mySend);

            Log.e("wang",MyApplication.BondingUrl+ Tools.message_list+"?userToken=***&keyword="+ keyword+"&messageType="+ messageType+"&mySend="+mySend);

        }


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_list, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();

                Log.e("wang",xiaoxiSearchName+"消息搜索页数据==="+responseInfo.result.toString());
                message_Parameter_List_Bean_ = gson.fromJson(responseInfo.result, Message_Parameter_List_Bean_.class);

                // A body that parses to null or carries no resultData is shown the same way as an
                // empty result: a "nothing found" message naming the category.
                if (message_Parameter_List_Bean_ == null || message_Parameter_List_Bean_.getResultData() == null) {
                    fragment_message_serch_listview.setVisibility(View.GONE);
                    loding.start_loding(1);
                    no_query.setVisibility(View.VISIBLE);
                    no_query.setText(xiaoxiSearchName+"中没有查询到相关消息");
                } else {
                    fragment_message_serch_listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // Replaces the previous rows, so indexes held by an earlier click now refer to
                    // the new list.
                    data_list = message_Parameter_List_Bean_.getResultData().getApplist();
                    // An empty applist gets the same "nothing found" text as a missing resultData.
                    if (data_list.size() == 0) {
                        fragment_message_serch_listview.setVisibility(View.GONE);
                        loding.start_loding(1);
                        no_query.setVisibility(View.VISIBLE);
                        no_query.setText(xiaoxiSearchName+"中没有查询到相关消息");
                    } else {
                        fragment_message_serch_listview.setVisibility(View.VISIBLE);
                        loding.start_loding(1);
                        no_query.setVisibility(View.GONE);

                        // Each successful response builds a fresh adapter for the category, e.g.
                        // "他人推送" creates an OtherAdapter, and the listeners below are set again on
                        // the same list view.
                        if (xiaoxiSearchName.equals("系统推送")) {
                            adapter_xitong = new XiTongAdapter(context, data_list);
                            fragment_message_serch_listview.setVisibility(View.VISIBLE);
                            fragment_message_serch_listview.setAdapter(adapter_xitong);
                        } else if (xiaoxiSearchName.equals("他人推送")) {
                            adapter_other = new OtherAdapter(context, data_list,5);
                            fragment_message_serch_listview.setVisibility(View.VISIBLE);
                            fragment_message_serch_listview.setAdapter(adapter_other);
                        } else if (xiaoxiSearchName.equals("我的推送")) {
                            adapter_me = new MeAdapter(context, data_list);
                            fragment_message_serch_listview.setVisibility(View.VISIBLE);
                            fragment_message_serch_listview.setAdapter(adapter_me);
                        }


                        //fragment_message_serch_listview的点击事件（跳转到详细详息界面）
                        fragment_message_serch_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // The list position is one ahead of data_list, so tapping the
                                // first result gives i = 1 and reads index 0. A state of 1 means
                                // already read, and any other value counts as unread.
                                if (data_list.get(i - 1).getState() == 1) {//如果传遍状态位1，证明此消息已读，进入正常界面
                                    Log.e("wang", "此消息已读----跳转");
                                    Intent intent = new Intent(Message_Search_info_Activity.this, MassageInformetionActivity.class);
                                    String id = String.valueOf(data_list.get(i - 1).getId());
                                    intent.putExtra("id", id);//消息id传参
                                    startActivity(intent);
                                } else {
                                    //若为一点进入，则把取得的消息id值先修改消息状态，
                                    http_message_UPDATA(i - 1);
                                }
                            }
                        });


                        /**
                         * 下拉刷新listview 的方法
                         */
                        fragment_message_serch_listview.setMode(PullToRefreshBase.Mode.BOTH);
//        刷新的时候会调用该方法PullToRefreshListView
                        fragment_message_serch_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                // The delayed message ends the refresh indicator after 3000 ms
                                // whether or not the reload has finished. Because http() returns
                                // at once, the notify below redraws the old rows, and the new rows
                                // arrive with a new adapter in onSuccess.
                                handler.sendEmptyMessageDelayed(1, 3000);//发送handle消息  关闭刷新
                                http();
                                if (xiaoxiSearchName.equals("系统推送")) {
                                    adapter_xitong.notifyDataSetChanged();
                                } else if (xiaoxiSearchName.equals("他人推送")) {
                                    adapter_other.notifyDataSetChanged();
                                } else if (xiaoxiSearchName.equals("我的推送")) {
                                    adapter_me.notifyDataSetChanged();
                                }

                            }

                            // 上拉刷新
                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                // Same timing as the pull-down case: the indicator closes after 3
                                // seconds and the reload replaces the adapter when it succeeds.
                                handler.sendEmptyMessageDelayed(1, 3000);
                                fragment_message_serch_listview.setSelected(true);
                                http();
                                if (xiaoxiSearchName.equals("系统推送")) {
                                    adapter_xitong.notifyDataSetChanged();
                                } else if (xiaoxiSearchName.equals("他人推送")) {
                                    adapter_other.notifyDataSetChanged();
                                } else if (xiaoxiSearchName.equals("我的推送")) {
                                    adapter_me.notifyDataSetChanged();
                                }

                            }
                        });


                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                fragment_message_serch_listview.setVisibility(View.GONE);
                // State 2 hands control to the reload text, whose click calls http() again with
                // the same filters.
                loding.start_loding(2);
            }
        });


    }

    /**
     * 消息状态访问被点击后修改的请求
     *
     * @param i 跳转行数（根据行数将数据传入）
     */
    private void http_message_UPDATA(final int i) {
        RequestParams params = new RequestParams();

        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("id", String.valueOf(data_list.get(i).getId()));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_updata, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();

                Log.e("wang", MyApplication.BondingUrl + Tools.message_updata + "?userToken=***" + "&id=" + data_list.get(i).getId() + "\n--消息状态修改请求参数列表" + responseInfo.result.toString());
                messageUpData = gson.fromJson(responseInfo.result, Message_UpData_Bean.class);
                // Only a parsed body whose resultData carries the result "success" counts;
                // anything else shows a toast and does not navigate.
                if (messageUpData != null && messageUpData.getResultData() != null && "success".equals(messageUpData.getResultData().getResult())) {

                    Log.e("wang", "第" + i + "行消息状态修改请求参数列表成功...去跳转...");
                    // Updating the row in place keeps the list in step with the server without
                    // running the search again.
                    data_list.get(i).setState(1);
                    if (xiaoxiSearchName.equals("系统推送")) {
                        adapter_xitong.notifyDataSetChanged();
                    } else if (xiaoxiSearchName.equals("他人推送")) {
                        adapter_other.notifyDataSetChanged();
                    }
                    // Passes the message id as a string extra "id", the same form the read-row
                    // path uses.
                    Intent intent = new Intent(Message_Search_info_Activity.this, MassageInformetionActivity.class);
                    String id = String.valueOf(data_list.get(i).getId());
                    intent.putExtra("id", id);
                    startActivity(intent);


                } else {
                    Log.e("wang", "第" + i + "行消息状态修改请求参数列表失败...去跳转...");
                    Toast.makeText(Message_Search_info_Activity.this, "加载失败，请重新加载...", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                //加载失败，
                Toast.makeText(Message_Search_info_Activity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });


    }


    // 收到消息后结束列表的刷新状态
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fragment_message_serch_listview.onRefreshComplete();
        }
    };

    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        switch (v.getId()) {


        }
        fragmentTransaction.commit();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
