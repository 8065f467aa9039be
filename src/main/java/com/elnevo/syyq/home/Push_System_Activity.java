/*
 * Lets a super-admin pick one recipient and send a push with an optional remark. onCreate reads
 * rid and dbConfigId and sets up the header buttons. requestUser then fetches the config groups
 * and defaults to the first group and its first user. The two rows open Push_System_User_Activity
 * with request code 100: one lists groups (flag true) and the other lists users of the current
 * group (flag false). onActivityResult copies the returned group and user into name, cspConfigId,
 * currentPosition, user_name and userIds. The send button posts those values through requestData,
 * which closes the screen on success.
 */
package com.elnevo.syyq.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.PushResultBean;
import com.elnevo.syyq.empty.SuperManagerPushUserList;
import com.elnevo.syyq.tool.MyListView;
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
 * Relies on Father2Activity for the header helpers getHeader, setTitleVisible, setRightTitle,
 * setLeftImage and setTitle.
 */
public class Push_System_Activity extends Father2Activity {

    public TextView header_2_left_title;
    private RelativeLayout push_system_user_relative, push_system_relative;
    private TextView push_system_username, username, cspConfigName;
    private EditText push_system_beizhu_edit;
    private MyListView push_system_listview;
    /**
     * userIds holds one user id as a string, not a list; while it is null or empty the send button
     * only shows a toast. beizhu is the trimmed remark text.
     */
    private String rid, beizhu, userIds;
    /**
     * cspConfigId and name identify the chosen group and user_name the chosen user; requestUser
     * and onActivityResult both overwrite them.
     */
    public String dbConfigId, cspConfigId, name, user_name;
    /**
     * The group list from the last response; null until requestUser succeeds.
     */
    private List<SuperManagerPushUserList.ResultDataBean> userList;
    /**
     * Static, so it is shared across instances; the user-row handler and onActivityResult index
     * into its result list by group position.
     */
    public static SuperManagerPushUserList push_user;
    /**
     * Index of the chosen group in push_user's result list, kept in step with cspConfigId and
     * name.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push__system_);

        // rid and dbConfigId are passed unchanged to the picker and to the send request.
        Intent intent = getIntent();
        rid = intent.getStringExtra("rid");
        dbConfigId = intent.getStringExtra("dbConfigId");

        header_2_left_title = (TextView) findViewById(R.id.header_2_left_title);
        getHeader();

        getwidget();

        setTitleVisible(1);
        header_2_left_title.setText("取消");
        header_2_left_title.setTextSize(15);
        header_2_left_title.setTextColor(getResources().getColor(R.color.push_message_sure));
        header_2_left_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTitleVisible(3);
        setRightTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs a chosen recipient; otherwise only a toast is shown and nothing is
                // posted.
                if (userIds == null || "".equals(userIds)) {
                    Toast.makeText(Push_System_Activity.this, "您还未选择用户，请先选择用户", Toast.LENGTH_SHORT).show();
                } else {
                    requestData();
                }
            }
        }, "发送");
        setTitle("选择用户");

        // Runs after getwidget, so the rows it enables and the labels it fills already exist.
        requestUser();

    }

    /**
     * Loads the config groups for the super-admin role. On success the first group and its first
     * user become the defaults, and both rows become clickable if there is a group.
     */
    private void requestUser() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("role", "超级管理员");
        Log.e("wang", "url----" + MyApplication.BondingUrl + Tools.message_duuban_user_list+"?userToken="+MyApplication.usertoken+"&role=超级管理员");
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_duuban_user_list,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        push_user = gson.fromJson(responseInfo.result, SuperManagerPushUserList.class);
                        userList = push_user.getResultData();
                        if (push_user != null) {
                            if (push_user.getResultData() != null) {
                                if (push_user.getResultData().size() != 0) {
                                    // Group 0 becomes the default group. If that group has users,
                                    // its user 0 becomes the recipient, so sending works without
                                    // opening the picker; a first group with no users leaves
                                    // userIds unset.
                                    cspConfigId = push_user.getResultData().get(0).getCspConfigId() + "";
                                    name = push_user.getResultData().get(0).getCspConfigName();
                                    currentPosition = 0;
                                    if (push_user.getResultData().get(0).getUserData() != null && push_user.getResultData().get(0).getUserData().size() != 0) {
                                        user_name = push_user.getResultData().get(0).getUserData().get(0).getUserName();
                                        userIds = push_user.getResultData().get(0).getUserData().get(0).getUserId() + "";
                                    }
                                }
                            }
                        }

                        // Both rows start disabled in getwidget because their click handlers index
                        // into userList and push_user, which exist only after this response, and
                        // the user row into its first group; so they stay disabled without a group.
                        push_system_user_relative.setClickable(userList != null && userList.size() != 0);
                        push_system_relative.setClickable(userList != null && userList.size() != 0);

                        // A null name shows as empty text, while username is given user_name as it
                        // is.
                        String configName = name == null ? "" : name.trim();
                        push_system_username.setText(configName);
                        cspConfigName.setText(configName);
                        username.setText(user_name);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    public void getwidget() {
        push_system_user_relative = (RelativeLayout) findViewById(R.id.push_system_user_relative);
        push_system_relative = (RelativeLayout) findViewById(R.id.push_system_relative);

        push_system_username = (TextView) findViewById(R.id.push_system_username);
        cspConfigName = (TextView) findViewById(R.id.cspConfigName);
        username = (TextView) findViewById(R.id.username);
        push_system_listview = (MyListView) findViewById(R.id.push_system_listview);
        push_system_beizhu_edit = (EditText) findViewById(R.id.push_system_beizhu_edit);

        push_system_user_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group mode: the arrays hold group ids and names in list order, so a picker index
                // equals an index into push_user's result list. The key userIds carries this array
                // here, while userId carries the single chosen user.
                String[] userIds = new String[userList.size()];
                String[] userName = new String[userList.size()];
                for (int i = 0; i < userList.size(); i++) {
                    userIds[i] = userList.get(i).getCspConfigId() + "";
                    userName[i] = userList.get(i).getCspConfigName();
                }
                beizhu = push_system_beizhu_edit.getText().toString().trim();

                Intent intent = new Intent(Push_System_Activity.this, Push_System_User_Activity.class);
                intent.putExtra("userIds", userIds);
                intent.putExtra("userName", userName);
                intent.putExtra("dbConfigId", dbConfigId);
                intent.putExtra("user_name", user_name);
                intent.putExtra("userId", Push_System_Activity.this.userIds);
                intent.putExtra("rid", rid);
                intent.putExtra("cspConfigId", cspConfigId);
                intent.putExtra("cspConfigName", name);
                // flag true makes the picker choose among groups and move currentPosition.
                intent.putExtra("flag", true);
                intent.putExtra("currentPosition",currentPosition);
                startActivityForResult(intent, 100);
            }
        });


        push_system_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User mode: lists the users of the group at currentPosition, as set by
                // requestUser or onActivityResult.
                List<SuperManagerPushUserList.ResultDataBean.UserDataBean> userData = push_user.getResultData().get(currentPosition).getUserData();
                String[] userId = new String[userData.size()];
                String[] userName = new String[userData.size()];
                for (int i = 0; i < userData.size(); i++) {
                    userId[i] = userData.get(i).getUserId() + "";
                    userName[i] = userData.get(i).getUserName();
                }
                beizhu = push_system_beizhu_edit.getText().toString().trim();

                Intent intent = new Intent(Push_System_Activity.this, Push_System_User_Activity.class);
                intent.putExtra("userIds", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("user_name", user_name);
                intent.putExtra("rid", rid);
                intent.putExtra("userId", userIds);
                intent.putExtra("dbConfigId", dbConfigId);
                intent.putExtra("cspConfigId", cspConfigId);
                intent.putExtra("cspConfigName", name);
                // flag false makes the picker choose among users and return the tapped user's id.
                intent.putExtra("flag", false);
                intent.putExtra("currentPosition",currentPosition);
                startActivityForResult(intent, 100);

            }
        });
        // Kept unclickable until requestUser succeeds; after setOnClickListener, which makes a view
        // clickable.
        push_system_user_relative.setClickable(false);
        push_system_relative.setClickable(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Posts the chosen recipient and re-reads the remark field at send time, so text typed after
     * returning from the picker is included.
     */
    private void requestData() {
        beizhu = push_system_beizhu_edit.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("rid", rid);
        params.addBodyParameter("dbConfigId", dbConfigId);
        params.addBodyParameter("userIds", userIds);
        params.addBodyParameter("sendRemarks", beizhu);
        Log.e("wang", "url----" + MyApplication.BondingUrl + Tools.message_duuban_tuisong
                + "?userToken=" + MyApplication.usertoken
                + "&rid=" + rid
                + "&dbConfigId=" + dbConfigId
                + "&userids=" + userIds);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_duuban_tuisong, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        Gson gson = new Gson();
                        PushResultBean submitResultBean = gson.fromJson(json, PushResultBean.class);
                        // Only a resultState of exactly "success" counts; any other value, or
                        // none, shows the failure toast and keeps the screen open.
                        if (submitResultBean.getResultState() != null && "success".equals(submitResultBean.getResultState())) {
                            Toast.makeText(Push_System_Activity.this, "推送成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(Push_System_Activity.this, "推送失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("获取失败原因", s + "***");
                        Toast.makeText(Push_System_Activity.this, "网络连接异常,推送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code set by the picker's confirm button. Leaving the picker by its
        // back image or the back key sets no result, so nothing here changes.
        if (resultCode == 100) {
            name = data.getStringExtra("cspConfigName");
            cspConfigId = data.getStringExtra("cspConfigId");

            push_system_username.setText(name);
            cspConfigName.setText(name);
            int position = data.getIntExtra("currentPosition",0);
            // Example: groups A (index 0) and B (index 1) with A current; choosing B in group mode
            // returns 1, so B's first user becomes the recipient. Returning the same index, as
            // user mode always does, keeps the user the picker sent back.
            if(currentPosition != position){
                // A group without users leaves no user chosen.
                List<SuperManagerPushUserList.ResultDataBean.UserDataBean> userData = push_user.getResultData().get(position).getUserData();
                boolean none = userData == null || userData.size() == 0;
                username.setText(none ? "" : userData.get(0).getUserName());
                user_name = none ? null : userData.get(0).getUserName();
                userIds = none ? null : userData.get(0).getUserId() + "";
            }else {
                // The key userIds comes back as a single string, not the array sent out under that
                // key.
                userIds = data.getStringExtra("userIds");
                user_name = data.getStringExtra("user_name");
                username.setText(user_name);
            }
            // Stored only after the comparison above, which needs the old index to detect a group
            // change.
            currentPosition = position;
        }


    }
}
