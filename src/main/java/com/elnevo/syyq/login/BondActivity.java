/*
 * First step of the login flow. When the shared "data" preferences already hold a bonding URL,
 * onCreate restores the company name, short name and logo into MyApplication's static fields. It
 * then forwards at once, to Welcome if credentials were saved or to LoginActivity if not.
 * Otherwise it waits for the user to enter a base URL, and bond sends a GET to that URL plus a
 * fixed request path. A "200" reply is stored in both preferences and MyApplication before
 * LoginActivity opens.
 */
package com.elnevo.syyq.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Bond;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

//第一步:绑定
public class BondActivity extends Activity {

    EditText bond_url_edit;
    Button bond_dond_button;

    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bond);

        //透明状态栏和虚拟键盘
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        if (handler != null && handler.getState() != HttpHandler.State.FAILURE && handler.getState() != HttpHandler.State.SUCCESS && handler.getState() != HttpHandler.State.CANCELLED) {
            handler.cancel();
        }


        // Views are looked up before the branch below, which attaches the click listener to
        // bond_dond_button.
        findview();

        //读配置文件
        preferences = getSharedPreferences("data", MODE_PRIVATE);

        // Read from the same preferences file that LoginActivity and NavigationActivity also read
        // and write.
        String bondingurl = preferences.getString("bondingurl", "");
        String username = preferences.getString("username", "");
        String password = preferences.getString("password", "");
        String gongsi = preferences.getString("gongsi", "");
        String imageurl = preferences.getString("imageurl", "");
        String jiancheng = preferences.getString("jiancheng", "");
        // An empty string is the default, so this branch runs only after a successful bond has
        // stored the URL and no unbind has removed it since.
        if (!bondingurl.equals("")) {
            MyApplication.BondingUrl = bondingurl;
            MyApplication.gongsiName = gongsi;
            MyApplication.jiancheng = jiancheng;
            MyApplication.logo = imageurl;
            //判断上次是否保存了账号和密码
            if (!username.equals("") && !password.equals("")) {
                // Reached only when both username and password are non-empty; LoginActivity
                // removes them when "remember" is off, which sends the next launch to the login
                // screen instead.
                Intent intent = new Intent(BondActivity.this, Welcome.class);
                startActivity(intent);
                BondActivity.this.finish();
            } else {
                Intent intent = new Intent(BondActivity.this, LoginActivity.class);
                startActivity(intent);
                BondActivity.this.finish();
            }
        } else {
            // The listener is attached only in the unbound case; the other branch finishes this
            // activity right away.
            bond_dond_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input is trimmed, so text made only of whitespace counts as empty and
                    // triggers the prompt.
                    String bond_url = bond_url_edit.getText().toString().trim();
                    if (bond_url.length() == 0) {
                        Toast.makeText(BondActivity.this, "请输入绑定的Url", Toast.LENGTH_SHORT).show();
                    } else {
                        bond(bond_url);
                    }
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    HttpHandler<String> handler = null;

    /**
     * The entered text is joined directly to Tools.bond_reqest_url with no separator added. Only
     * the entered base is stored, and later requests append their own paths to it.
     */
    private void bond(final String bond_url) {
        MyApplication.http.send(HttpRequest.HttpMethod.GET, bond_url + Tools.bond_reqest_url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                Bond bond;
                // Malformed JSON is caught and handled like a rejected bond; Gson returns null for
                // an empty body, and the null check below covers that case too.
                try {
                    bond = gson.fromJson(result, Bond.class);
                } catch (JsonParseException e) {
                    bond = null;
                }
                // Written as "200".equals(...), so a missing resultCode simply fails the check.
                if (bond != null && "200".equals(bond.resultCode) && bond.resultData != null) {
                    MyApplication.gongsiName = bond.resultData.customerName;
                    MyApplication.BondingUrl = bond_url;
                    MyApplication.logo = bond.resultData.csplogoUrl;
                    MyApplication.jiancheng = bond.resultData.customerNameAb;
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("bondingurl", bond_url);
                    edit.putString("gongsi", bond.resultData.customerName);
                    edit.putString("imageurl", bond.resultData.csplogoUrl);
                    edit.putString("jiancheng", bond.resultData.customerNameAb);
                    // commit writes synchronously, so the URL is saved before this activity
                    // finishes.
                    edit.commit();
                    Intent intent = new Intent(BondActivity.this, LoginActivity.class);
                    startActivity(intent);
                    BondActivity.this.finish();
                } else {
                    Toast.makeText(BondActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                }
            }

            // Transport errors show the same message as a rejected reply; the user stays on this
            // screen and can try again.
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(BondActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void findview() {
        bond_url_edit = (EditText) findViewById(R.id.bond_url_edit);
        bond_dond_button = (Button) findViewById(R.id.bond_dond_button);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BondActivity.this.finish();
    }
}
