/*
 * Lets the user pick the supervising handler: `getUserList` posts a fixed role to the user-list
 * endpoint and shows the returned users in a single-choice list through `ChooseUserAdapter`.
 * `initUser` then preselects the user whose name matches the "username" extra by setting that
 * position in the adapter's `states` map. Selection state is kept in public static fields
 * (`userIds`, `username`, `choose_user`, `drawable`) so other classes can reach it without an
 * instance. On every pause, the chosen name text and `userIds` are copied into
 * `MassageDuBanInformetionActivity`'s static fields.
 */
package com.elnevo.syyq.message.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.MessageDuBanUserBean;
import com.elnevo.syyq.message.fragment.adapter.ChooseUserAdapter;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 作用：消息系统 选择督办处理人页面
 */
public class MessageToSomeBodyListActivity extends Father2Activity implements  View.OnClickListener{

     private ListView list_user;
    private ChooseUserAdapter mAdapter;
    private String role;
    private List<MessageDuBanUserBean.ResultDataBean.UserDataBean> beans;//用户数据
    /**
     * Id of the selected user as a string; an empty string means no selection. It is written by
     * `initUser` and `onClick`, and read in `onPause`.
     */
    public static String userIds;
    public static String username;
    /**
     * Close icon shown at the right of `choose_user` while a user is selected.
     */
    public static Drawable drawable;
    public static TextView choose_user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_to_some_body_list);
        username = getIntent().getStringExtra("username");
        drawable=getResources().getDrawable(R.drawable.close);
        // `setCompoundDrawables` draws a drawable only at the bounds it already has, so the bounds
        // are set once here from the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        choose_user = (TextView)findViewById(R.id.choose_user);
        choose_user.setOnClickListener(this);
        list_user = (ListView) findViewById(R.id.list_user);
        getHeader();
        setTitle("选择处理人");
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
        getUserList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getUserList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        // The role value is fixed in the request body, so every visit lists users of that one
        // role.
        params.addBodyParameter("role", "督办管理员");
        Log.e("wang", "url----" + MyApplication.BondingUrl + Tools.message_duuban_user_list + "?role=" + role);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_duuban_user_list, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                MessageDuBanUserBean messageDuBanUserBean = gson.fromJson(responseInfo.result, MessageDuBanUserBean.class);
                // A missing or unparsable reply leaves the list empty and shows no error;
                // `mAdapter` then stays null, which `onClick` checks for.
                if (messageDuBanUserBean == null || messageDuBanUserBean.getResultData() == null) {
                    return;
                }
                mAdapter = new ChooseUserAdapter(MessageToSomeBodyListActivity.this,messageDuBanUserBean.getResultData().getUserData());
                list_user.setAdapter(mAdapter);
                list_user.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // Must run after `mAdapter` is assigned, because `initUser` reads and writes
                // `mAdapter.states`.
                initUser(messageDuBanUserBean.getResultData().getUserData());
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * The adapter's `states` map is keyed by position strings. For a real name (not "" or the
     * "请输入处理人" hint), every entry is reset and then each matching position is set true. Example: a
     * match at index 2 sets "2" to true and `userIds` to that user's id. With duplicate names, all
     * matches are marked and `userIds` ends with the last one; with no match, `userIds` keeps its
     * earlier value. Otherwise everything is cleared.
     */
    public void initUser(List<MessageDuBanUserBean.ResultDataBean.UserDataBean> dataBeans) {
        //清除内存中所有选项
        if(!"".equals(username)&&!"请输入处理人".equals(username) ) {
            for (String key : mAdapter.states.keySet()) {
                mAdapter.states.put(key, false);
            }
            for (int i = 0; i < dataBeans.size(); i++) {
                if (username.equals(dataBeans.get(i).getUserName())) {
                    mAdapter.states.put(String.valueOf(i), true);
                    userIds = "" + dataBeans.get(i).getUserId();
                }
            }
            mAdapter.notifyDataSetChanged();
            choose_user.setText(username);
                // The name text and the close icon are set even when no list row matched the name.
                choose_user.setCompoundDrawables(null, null, drawable, null);
        }else{
            for (String key : mAdapter.states.keySet()) {
                mAdapter.states.put(key, false);
            }
            mAdapter.notifyDataSetChanged();
            choose_user.setText("");
            userIds="";
                choose_user.setCompoundDrawables(null, null,null, null);
        }
    }

    /**
     * Tapping the chosen-name text clears the selection. The null check covers a tap before the
     * list has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_user:
                if(mAdapter!=null){
                    for (String key : mAdapter.states.keySet()) {
                        mAdapter.states.put(key, false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                choose_user.setText("");
                userIds="";
                choose_user.setCompoundDrawables(null, null,null, null);
                break;
        }
    }public static void setTextDrawableRight(boolean isShow){
        if(isShow) {
            choose_user.setCompoundDrawables(null, null, drawable, null);
        }else{
            choose_user.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Runs on every pause, including leaving via back, so `MassageDuBanInformetionActivity` always
     * receives the latest name text and id, even an empty one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MassageDuBanInformetionActivity.give_sumebody.setText(choose_user.getText().toString());
        MassageDuBanInformetionActivity.userIds=userIds;

    }
}
