/*
 * Shows the topics that match a keyword and sends the chosen topic to one of five analysis
 * screens. onCreate reads the eventName extra, binds the views and calls requestdata, which POSTs
 * the user token and keyword and parses the JSON reply with Gson into Topic_Bean. When rows come
 * back, bool_list gets one flag per row, the adapter is built over resultdata and bool_list, and
 * row 0 is marked; a row tap moves the mark and sets itemId. Each button's click reads the row at
 * itemId and passes its id, dbConfigId and other fields as extras.
 */
package com.elnevo.syyq.topic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Topic_Adapter;
import com.elnevo.syyq.empty.Topic_Bean;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class Topic_Search_list_Activity extends Father2Activity implements View.OnClickListener {


    /**
     * One 0/1 flag per row of resultdata, also handed to Topic_Adapter; after setstate, at most
     * one flag is 1, marking the highlighted row.
     */
    ArrayList<Integer> bool_list = new ArrayList<>();
    private ListView fragment_topic_listview;
    private Topic_Adapter adapter;
    /**
     * Null until a successful reply is parsed; replaced on each successful reply.
     */
    private ArrayList<Topic_Bean.ResultData> resultdata;
    RelativeLayout fragment_topic_zongti;
    RelativeLayout fragment_topic_xinxi;
    RelativeLayout fragment_topic_wangmin;
    RelativeLayout fragment_topic_sheshi;
    RelativeLayout fragment_topic_weibo;
    TextView fragment_topic_zongti_text;
    TextView fragment_topic_xinxi_text;
    TextView fragment_topic_wangmin_text;
    TextView fragment_topic_sheshi_text;
    TextView fragment_topic_weibo_text;
    LinearLayout search_info_ll;
    TextView no_query;
    View view;
    /**
     * Index into resultdata of the row the buttons act on; it starts at 0, matching the row that
     * setstate(0) marks.
     */
    int itemId = 0;

    /**
     * Assigned only in the information-list branch of onClick.
     */
    String extraEventId = "";
    String eventName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic__search_list_);
        getwidget();
        // Keyword from Topic_Search_Activity; it must be read before requestdata runs, because the
        // request sends it.
        eventName = getIntent().getStringExtra("eventName");
        getHeader();
        setTitle("搜索结果");
        setTitleVisible(0);
        setTitleVisible(5);
        //标题栏处理
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);
        // The reply is handled later in the callback, so resultdata stays null until onSuccess
        // assigns it.
        requestdata();
        fragment_topic_zongti.setOnClickListener(this);
        fragment_topic_xinxi.setOnClickListener(this);
        fragment_topic_wangmin.setOnClickListener(this);
        fragment_topic_sheshi.setOnClickListener(this);
        fragment_topic_weibo.setOnClickListener(this);
    }

    public void getwidget() {
        no_query = (TextView) findViewById(R.id.no_query);
        search_info_ll = (LinearLayout) findViewById(R.id.search_info_ll);
        fragment_topic_listview = (ListView) findViewById(R.id.fragment_topic_listview);
        fragment_topic_zongti = (RelativeLayout) findViewById(R.id.fragment_topic_zongti);
        fragment_topic_zongti_text = (TextView) findViewById(R.id.fragment_topic_zongti_text);
        fragment_topic_xinxi = (RelativeLayout) findViewById(R.id.fragment_topic_xinxi);
        fragment_topic_xinxi_text = (TextView) findViewById(R.id.fragment_topic_xinxi_text);
        fragment_topic_wangmin = (RelativeLayout) findViewById(R.id.fragment_topic_wangmin);
        fragment_topic_wangmin_text = (TextView) findViewById(R.id.fragment_topic_wangmin_text);
        fragment_topic_sheshi = (RelativeLayout) findViewById(R.id.fragment_topic_sheshi);
        fragment_topic_sheshi_text = (TextView) findViewById(R.id.fragment_topic_sheshi_text);
        fragment_topic_weibo = (RelativeLayout) findViewById(R.id.fragment_topic_weibo);
        fragment_topic_weibo_text = (TextView) findViewById(R.id.fragment_topic_weibo_text);
    }

    private void requestdata() {
        RequestParams params = new RequestParams();
        // Both values go as form body fields of a POST to MyApplication.BondingUrl plus
        // Tools.topic_url.
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("eventName", eventName);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.topic_url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                Topic_Bean topic = gson.fromJson(result, Topic_Bean.class);
                resultdata = topic == null ? null : topic.resultData;
                // An empty body, or a missing or empty resultData, hides the buttons and shows the
                // no-result view instead.
                if (resultdata != null && resultdata.size() > 0) {
                    // Flags must exist before the adapter is built and before setstate walks them;
                    // with 3 rows this gives [0,0,0].
                    addstute(resultdata);
                    search_info_ll.setVisibility(View.VISIBLE);
                    no_query.setVisibility(View.GONE);
                    fragment_topic_zongti_text.setText("总体统计");
                    fragment_topic_xinxi_text.setText("信息列表");
                    fragment_topic_wangmin_text.setText("网民关注分析");
                    fragment_topic_sheshi_text.setText("涉事分析");
                    fragment_topic_weibo_text.setText("微博分析");
                    // bool_list is passed in here and later edited in place by setstate, which
                    // then calls notifyDataSetChanged on this adapter.
                    adapter = new Topic_Adapter(Topic_Search_list_Activity.this, resultdata, bool_list);
                    fragment_topic_listview.setAdapter(adapter);
                    // Highlights the first row so the mark matches the starting itemId of 0.
                    setstate(0);
                    fragment_topic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int posotion, long id) {
                            // The highlight and itemId are updated together, so the buttons act on
                            // the row that is shown as marked.
                            setstate(posotion);
                            itemId = posotion;
                        }
                    });
                } else {
                    search_info_ll.setVisibility(View.GONE);
                    no_query.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only a toast is shown; the button container and the no-result view keep whatever
                // visibility they already had.
                Toast.makeText(Topic_Search_list_Activity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resets bool_list to one 0 per row, dropping the flags from any earlier reply.
     */
    private void addstute(ArrayList<Topic_Bean.ResultData> stu_list) {
        bool_list.clear();
        for (int i = 0; i < stu_list.size(); i++) {
            bool_list.add(0);
        }
    }

    /**
     * Rewrites each flag in place, 1 at index p and 0 elsewhere, keeping the size: for 3 rows and
     * p = 1 the result is [0,1,0], and a p outside the range gives all zeros. It calls
     * notifyDataSetChanged on adapter, so it may run only after the adapter exists, as in
     * onSuccess.
     */
    public void setstate(int p) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_topic_zongti:
                Intent intent_zongti = new Intent(Topic_Search_list_Activity.this, Topic_ZongTi_Activity.class);
                // Every branch reads resultdata at itemId, so each relies on a reply with at least
                // one row; when the reply has no rows, the container holding these buttons is
                // hidden.
                String extraId = resultdata.get(itemId).id;
                // dbConfigId is put with its field type here and in the network-user and Weibo
                // branches, but as a String in the information-list branch and the one below; each
                // receiving activity must read it with the matching getter.
                intent_zongti.putExtra("dbConfigId", resultdata.get(itemId).dbConfigId);
                intent_zongti.putExtra("extraEventId", extraId);
                intent_zongti.putExtra("start", resultdata.get(itemId).start);
                intent_zongti.putExtra("end", resultdata.get(itemId).end);
                startActivity(intent_zongti);
                break;
            case R.id.fragment_topic_xinxi:
                extraEventId = resultdata.get(itemId).id;
                String dbConfigId = String.valueOf(resultdata.get(itemId).dbConfigId);
                Intent intent = new Intent(Topic_Search_list_Activity.this, Topic_XinXi_Activity.class);
                intent.putExtra("dbConfigId", dbConfigId);
                intent.putExtra("tag", 0);
                intent.putExtra("extraEventId", extraEventId);
                intent.putExtra("irCountNum", 1);
                intent.putExtra("condClass", "com.trs.om.event.web.EventListCondBuilder");

                startActivity(intent);
                break;
            case R.id.fragment_topic_wangmin:
                Intent intent_wangmin = new Intent(Topic_Search_list_Activity.this, Topic_WangMin_Activity.class);
                intent_wangmin.putExtra("name", resultdata.get(itemId).name);
                intent_wangmin.putExtra("dbConfigId", resultdata.get(itemId).dbConfigId);
                Log.e("wang", "name)----" + resultdata.get(itemId).name);
                Log.e("wang", "dbConfigId)----" + resultdata.get(itemId).dbConfigId);
                intent_wangmin.putExtra("extraEventId", resultdata.get(itemId).id);
                startActivity(intent_wangmin);
                break;

            case R.id.fragment_topic_sheshi:
                Intent intent_sheshi = new Intent(Topic_Search_list_Activity.this, Topic_SheShi_Activity.class);
                // Converted to String because Topic_SheShi_Activity reads this extra with
                // getStringExtra.
                String dbConfigId_sheshi = String.valueOf(resultdata.get(itemId).dbConfigId);
                intent_sheshi.putExtra("dbConfigId", dbConfigId_sheshi);
                intent_sheshi.putExtra("extraEventId", resultdata.get(itemId).id);
                intent_sheshi.putExtra("name", resultdata.get(itemId).name);
                Log.e("wang", "name)----" + resultdata.get(itemId).name);
                Log.e("wang", "dbConfigId)----" + resultdata.get(itemId).dbConfigId);
                startActivity(intent_sheshi);
                break;
            case R.id.fragment_topic_weibo:
                Intent intent_weibo = new Intent(Topic_Search_list_Activity.this, Topic_WeiBo_Activity.class);
                intent_weibo.putExtra("dbConfigId", resultdata.get(itemId).dbConfigId);
                intent_weibo.putExtra("extraEventId", resultdata.get(itemId).id);
                Log.e("wang1", "*****" + resultdata.get(itemId).id);
                startActivity(intent_weibo);
                break;
        }
    }
}
