/*
 * Lets the user text an article's details to phone numbers. The message is prefilled from the
 * time, title and link extras and the company name. Confirm trims the number and message and posts
 * them through requestPushMessage to the push_message path. If either is empty, a single combined
 * toast is shown instead. Success and failure only show a toast, and the screen stays open in both
 * cases.
 */
package com.elnevo.syyq.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.tool.Tools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

//推送短信
public class Push_Message_Activity extends AppCompatActivity {
    /**
     * The number and message fields read by confirm, plus the cancel and confirm buttons.
     */
    private EditText push_message_phone_num,push_message_content;
    private TextView push_message_cancle,push_message_sure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push__message_);

        //获取传过来的值
        Intent intent=getIntent();
        // Used only for the default message; a missing extra appears as the text "null".
        String irUrlTime=intent.getStringExtra("irUrlTime");//时间
        String irUrlTitle=intent.getStringExtra("irUrlTitle");//标题
        String irUrlName=intent.getStringExtra("irUrlName");//链接

        push_message_cancle=(TextView)findViewById(R.id.push_message_cancle);
        push_message_sure=(TextView)findViewById(R.id.push_message_sure);
        push_message_phone_num=(EditText)findViewById(R.id.push_message_phone_num);
        push_message_content=(EditText)findViewById(R.id.push_message_content);

        //设置默认的短信内容
        push_message_content.setText(irUrlTime+","+MyApplication.gongsiName+"发题为《"+irUrlTitle+"》的文章。链接为："+irUrlName);

        push_message_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        push_message_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone=push_message_phone_num.getText().toString().trim();
                String message=push_message_content.getText().toString().trim();
                // One check covers both fields, so there is a single toast whichever one is empty.
                if(phone.length()==0 || message.length()==0){
                    Toast.makeText(Push_Message_Activity.this,"手机号码或短信内容不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    requestPushMessage(phone,message);
                }
            }
        });
    }

    /**
     * @Title：推送短信获取数据
     */
    private void requestPushMessage(String phone,String message){
        RequestParams params=new RequestParams();
        params.addBodyParameter("userToken",MyApplication.usertoken);
        // The trimmed number text is sent as one string, exactly as entered.
        params.addBodyParameter("mobiles",phone);//手机号码
        params.addBodyParameter("message",message);//短信内容
        MyApplication.http.send(HttpRequest.HttpMethod.POST,MyApplication.BondingUrl+Tools.push_message,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response body is not read, and this screen is not closed here, so the form
                // stays on screen after sending.
                Toast.makeText(Push_Message_Activity.this,"推送短信成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(Push_Message_Activity.this,"推送短信失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finishes this screen on back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
