/*
 * Shows the body of one system message: `onCreate` wires the views, reads the message `id` from
 * the launching intent and calls `http()`, which posts the user token and that id to the
 * message-detail endpoint. On success the JSON is parsed with Gson; the header fields are filled
 * from `getResultData().getResult()`, and the list is filled from `getDataList()`. Tapping a list
 * row opens `Home_Public_Informetion` with that row's fields. The reload button calls `http()`
 * again, and `loding` switches its state code (0 while waiting, 1 on success, 2 on failure or
 * empty reply) around each request.
 */
package com.elnevo.syyq.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Message_XiTong_Other_Me_Bean;
import com.elnevo.syyq.home.Home_Public_Informetion;
import com.elnevo.syyq.message.fragment.adapter.MessageParameterInfoAdabter;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 作用：系统信息 - 消息正文页面
 */
public class MassageInformetionActivity extends Father2Activity {
    MessageParameterInfoAdabter adapter;
    private ListView listview;
    private TextView massage_source_name,//数据来源标题
            massage_source_time,//时间
            massage_publish_source,//发布来源
            massage_receiver,//接收者
            massage_sender,//发送者
            massage_note_content,//说明
            massage_num;//预警消息个数
    private TextView header_2_moddle_title;
    /**
     * Taken from the intent extra "id" in `onCreate` before the first request, and sent as the
     * "id" body parameter on every retry.
     */
    String id="";
    private String message_result="fail";
    /**
     * Replaced on each successful response; the item-click listener indexes this field by
     * position, so after a reload clicks read the newest list, the same one the adapter shows.
     */
    ArrayList<Message_XiTong_Other_Me_Bean.ResultDataBean.DataListBean> data_list =new ArrayList<>();


    private LinearLayout layout_farther;
    private ImageView loding_iamge;
    private TextView loding_text;
    private LinearLayout massage_top_layout,loding_linear;
    private TextView reload;
    private Loding loding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_massage_infometion);
        layout_farther=(LinearLayout)findViewById(R.id.layout_farther);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        header_2_moddle_title=(TextView)findViewById(R.id.header_2_moddle_title);
        header_2_moddle_title.setText("消息正文");
        listview=(ListView)findViewById(R.id.fragment_message_xitong_fragment_listview);
        massage_source_name=(TextView)findViewById(R.id.massage_source_name);
        massage_source_time=(TextView)findViewById(R.id.massage_source_time);
        massage_publish_source=(TextView)findViewById(R.id.massage_publish_source);
        massage_receiver=(TextView)findViewById(R.id.massage_receiver);
        massage_sender=(TextView)findViewById(R.id.massage_sender);
        massage_note_content=(TextView)findViewById(R.id.massage_note_content);
        massage_num=(TextView)findViewById(R.id.massage_num);

        massage_top_layout=(LinearLayout)findViewById(R.id.massage_top_layout);
        loding_linear=(LinearLayout)findViewById(R.id.loding_linear);
        loding_iamge=(ImageView)findViewById(R.id.loding_image);
        loding_text=(TextView)findViewById(R.id.loding_text);
        reload=(TextView)findViewById(R.id.reload);
        // Retry path: the reload view reruns the whole request, including hiding the content and
        // restarting the waiting state.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });
        // Must be built before the first `http()` call below, because `http()` calls
        // `loding.start_loding` right away.
        loding=new Loding(MassageInformetionActivity.this,loding_linear,loding_iamge,loding_text,reload);
        id=getIntent().getStringExtra("id");
        getHeader();
        setTitle(" ");
        setTitleVisible(5);
        setTitleVisible(0);
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, R.mipmap.ic_back);
        setRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        },R.mipmap.ic_search);
        http();
    }

    /**
     * Hides the content and sets the waiting state (0), then posts userToken and id; only the
     * async callbacks make the content visible again.
     */
    private void http() {

        layout_farther.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params=new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("id",id);
        // The logged URL shows id as a query string, but the request itself is a POST carrying id
        // as a body parameter.
        Log.e("wang","url----"+MyApplication.BondingUrl+Tools.message_system_detail_list+"?id="+id);
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_system_detail_list, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson();
                Log.e("wang","消息详情："+responseInfo.result.toString());
                Message_XiTong_Other_Me_Bean message_XiTong_OtherMe_Bean=gson.fromJson(responseInfo.result,Message_XiTong_Other_Me_Bean.class);
                // Gson returns null for an empty body, so an empty reply or one without resultData
                // is handled like a network failure: content stays hidden and the state goes to 2.
                if(message_XiTong_OtherMe_Bean==null||message_XiTong_OtherMe_Bean.getResultData()==null){
                    layout_farther.setVisibility(View.GONE);
                    loding.start_loding(2);
                    return;
                }
                data_list=message_XiTong_OtherMe_Bean.getResultData().getDataList();
                // A new adapter is built on each success rather than refreshing the old one, so a
                // reload fully replaces the rows.
                adapter=new MessageParameterInfoAdabter(MassageInformetionActivity.this,data_list);

                listview.setVisibility(View.VISIBLE);
                layout_farther.setVisibility(View.VISIBLE);
                loding.start_loding(1);
                massage_top_layout.setVisibility(View.VISIBLE);
                listview.setAdapter(adapter);
                // All header texts come from the same result object; the sender fills both the
                // publish-source line and the labelled sender line.
                massage_source_name.setText(message_XiTong_OtherMe_Bean.getResultData().getResult().getDocTitle());
                massage_source_time.setText(message_XiTong_OtherMe_Bean.getResultData().getResult().getDocData());
                massage_publish_source.setText(message_XiTong_OtherMe_Bean.getResultData().getResult().getSender());
                massage_sender.setText("发送者: "+message_XiTong_OtherMe_Bean.getResultData().getResult().getSender());
                massage_receiver.setText("接收者: "+message_XiTong_OtherMe_Bean.getResultData().getResult().getReceivers());
                massage_note_content.setText(message_XiTong_OtherMe_Bean.getResultData().getResult().getRemarks());
                massage_num.setVisibility(View.VISIBLE);
                // The count is the size of the returned list, e.g. 3 rows give "预警消息：3条".
                massage_num.setText("预警消息："+data_list.size()+"条");
                // Set again on every success; the `id` parameter here shadows the field, so the
                // field is not touched on click.
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(MassageInformetionActivity.this,Home_Public_Informetion.class);
                        // Home_Public_Informetion reads the tapped item under these keys (irUrlTitle, not title).
                        intent.putExtra("articleUrlName",data_list.get(position).articleUrlName);
                        intent.putExtra("num",data_list.get(position).irCount1);
                        intent.putExtra("irUrlTitle",data_list.get(position).irUrlTitle);
                        intent.putExtra("irUrlName",data_list.get(position).irUrlName);
                        intent.putExtra("irUrlTime",data_list.get(position).irUrlTime);
                        intent.putExtra("rid",data_list.get(position).rid);
                        // dbConfigId is turned into a String, so the receiving screen must read it
                        // as a string extra.
                        intent.putExtra("dbConfigId",String.valueOf(data_list.get(position).dbConfigId));
                        intent.putExtra("favorite",data_list.get(position).favorite);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Same visible result as an empty reply: content hidden and state 2, leaving the
                // reload view as the way to try again.
                layout_farther.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
