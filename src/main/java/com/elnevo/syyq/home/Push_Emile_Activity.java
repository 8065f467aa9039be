/*
 * Lets the user email an article's details. The subject defaults to the company name plus a suffix
 * when MyApplication.gongsiName is non-empty. The body is built from the time, title and link
 * passed in the Intent. Confirm trims the three fields, shows a toast for each empty one, and only
 * when all three are filled posts them through requestPushEmile. Success shows a toast and closes
 * the screen; failure shows a toast and leaves the form open.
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

//推送邮件
public class Push_Emile_Activity extends AppCompatActivity {
        /**
         * Cancel and confirm buttons plus the three editable fields read by the confirm handler.
         */
        private TextView push_emile_cancle,push_emile_sure;
        private EditText push_emile_title,push_emile_address,push_emile_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push__emile_);

        //获取传过来的值
        Intent intent=getIntent();
        // These extras only feed the default body text; a missing one is concatenated as the text
        // "null".
        String irUrlTime=intent.getStringExtra("irUrlTime");//时间
        String irUrlTitle=intent.getStringExtra("irUrlTitle");//标题
        String irUrlName=intent.getStringExtra("irUrlName");//链接

        push_emile_cancle=(TextView)findViewById(R.id.push_emile_cancle);
        push_emile_sure=(TextView)findViewById(R.id.push_emile_sure);
        push_emile_title=(EditText)findViewById(R.id.push_emile_title);
        push_emile_address=(EditText)findViewById(R.id.push_emile_address);
        push_emile_content=(EditText)findViewById(R.id.push_emile_content);

            //默认主题为公司的名字
            if(MyApplication.gongsiName.length()!=0){
                push_emile_title.setText(MyApplication.gongsiName+"信息预警");
            }

           //默认邮件内容是从传过来的数据
           push_emile_content.setText(irUrlTime+","+MyApplication.gongsiName+"发题为《"+irUrlTitle+"》的文章。链接为："+irUrlName);

           //点击取消按钮
            push_emile_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //点击确定按钮
            push_emile_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  String title=push_emile_title.getText().toString().trim();
                  String address=push_emile_address.getText().toString().trim();
                  String content=push_emile_content.getText().toString().trim();

                  // Each field is checked on its own, so all three empty shows three toasts in a
                  // row before the return below.
                  if(title.length()==0){
                      Toast.makeText(Push_Emile_Activity.this,"请输入主题",Toast.LENGTH_SHORT).show();
                  }

                  if(address.length()==0){
                   Toast.makeText(Push_Emile_Activity.this,"收件人不能为空",Toast.LENGTH_SHORT).show();
                  }

                    if(content.length()==0){
                        Toast.makeText(Push_Emile_Activity.this,"请输入邮件内容",Toast.LENGTH_SHORT).show();
                    }

                    //有必填项为空时不发送
                    if(title.length()==0 || address.length()==0 || content.length()==0){
                        return;
                    }

                    // The address goes out trimmed but otherwise as typed; no format check is made
                    // here.
                    requestPushEmile(address,title,content);
                }
            });
    }


    /**
     * @Title：获取推送邮件的数据就可以了不用返回什么
     */
    private void requestPushEmile(String address,String title,String content){
        // Sends the token, addresses, subject and body as POST body parameters to the push_emile
        // path.
        RequestParams params=new RequestParams();
        params.addBodyParameter("userToken",MyApplication.usertoken);
        params.addBodyParameter("emails",address);//地址
        params.addBodyParameter("mailTitle",title);//主题
        params.addBodyParameter("mailContent",content);//内容
        MyApplication.http.send(HttpRequest.HttpMethod.POST,MyApplication.BondingUrl+Tools.push_emile,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response body is not read, so any reply that reaches onSuccess counts as
                // sent.
                Toast.makeText(Push_Emile_Activity.this,"推送邮件成功",Toast.LENGTH_SHORT).show();
                finish();//关闭当前界面 跳入原先界面
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The form stays open with its text, so confirm can be pressed again.
                Toast.makeText(Push_Emile_Activity.this,"推送邮件失败",Toast.LENGTH_SHORT).show();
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
