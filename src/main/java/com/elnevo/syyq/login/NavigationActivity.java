/*
 * Third step: a splash screen that shows the company logo and name, then hands over to
 * MainActivity. The name and logo URL come from preferences. When either is missing, they come
 * instead from a POST, sent with the current token, to the bound server's user-info path. Both
 * paths end by queueing message 1 on handler. That message shows the branding and queues message 2
 * two seconds later, which starts MainActivity with the token and finishes this screen.
 */
package com.elnevo.syyq.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Me_Message;
import com.elnevo.syyq.tool.ImageUtils;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

//第三步：导航页面
public class NavigationActivity extends Activity {
    private ImageView navigation_start;
    /**
     * Captured when the instance is built, so message 2 passes on the value MyApplication held at
     * that moment.
     */
    String usertoken = MyApplication.usertoken;
    private ImageView navigation_logo_image;
    private TextView navigation_logo_name;
    private String imageurl;
    private String gongsi;
    private Me_Message me_message;

    /**
     * Created on the main thread and so bound to its looper, which lets the messages touch views
     * directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // Example timing: with cached data the logo appears about 100 ms after onCreate,
                // and MainActivity starts about 2100 ms after onCreate.
                case 1: {
                    navigation_start.setVisibility(View.GONE);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(imageurl, navigation_logo_image, ImageUtils.initOptions());
                    navigation_logo_name.setText(gongsi);
                    handler.sendEmptyMessageDelayed(2, 2000);
                    break;
                }
                case 2: {
                    Intent intent = new Intent(NavigationActivity.this, MainActivity.class).putExtra("usertoken", usertoken);
                    startActivity(intent);
                    NavigationActivity.this.finish();
                    break;
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        getwidget();
        navigation_start.setVisibility(View.GONE);
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        gongsi = data.getString("gongsi", "");
        imageurl = data.getString("imageurl", "");
        // A missing value of either kind triggers the request; the fetched values are kept only in
        // fields and are not written back to preferences.
        if (gongsi.equals("") || imageurl.equals("")) {
            requestData();
        } else {
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.me_user_message, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                me_message = gson.fromJson(result, Me_Message.class);
                // When the reply has no resultData, the preference values are kept, even if they
                // are empty.
                if (me_message != null && me_message.resultData != null) {
                    gongsi = me_message.resultData.customerName;
                    imageurl = me_message.resultData.csplogoUrl;
                }
                handler.sendEmptyMessageDelayed(1, 100);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(NavigationActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                // A failure still queues message 1, so the screen moves on to MainActivity even
                // without data from the network.
                handler.sendEmptyMessageDelayed(1, 100);
            }
        });
    }

    public void getwidget() {
        navigation_start = (ImageView) findViewById(R.id.navigation_start);
        navigation_logo_image = (ImageView) findViewById(R.id.navigation_logo_image);
        navigation_logo_name = (TextView) findViewById(R.id.navigation_logo_name);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
