/*
 * Decides where the app goes at start. It fills MyApplication.RegistId from saved preferences or
 * the push SDK. Then, if no user token is held in memory, it logs in again with the saved username
 * and password: result code "200" leads to navigation, anything else or a network failure leads to
 * the login screen. Each path calls finish, so Back does not return here.
 */
package com.elnevo.syyq.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.empty.Login;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.jpush.android.api.JPushInterface;

//欢迎页:确认登录令牌,再进入导航页
public class Welcome extends Activity {

    private SharedPreferences data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getSharedPreferences("data", MODE_PRIVATE);
        if (MyApplication.RegistId == null) {
            // A saved "registid" wins, and the SDK's registration id is only used when nothing is
            // saved.
            MyApplication.RegistId = data.getString("registid", JPushInterface.getRegistrationID(this));
        }
        // A null token and an empty token both count as logged out.
        if (MyApplication.usertoken == null || MyApplication.usertoken.equals("")) {
            login();
        } else {
            startNavigation();
        }
    }

    //用保存的账号和密码登录
    private void login() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userName", data.getString("username", ""));
        params.addBodyParameter("password", data.getString("password", ""));
        params.addBodyParameter("registrationId", MyApplication.RegistId);
        // The reply arrives in a callback, so the activity stays on screen until one of the two
        // branches below moves on.
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.login_reqest, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Login login = new Gson().fromJson(responseInfo.result, Login.class);
                if (login.resultCode.equals("200")) {
                    // Saves the new login through LoginActivity's helper before moving on.
                    LoginActivity.saveLogin(data.edit(), login);
                    startNavigation();
                } else {
                    startLogin();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows a short toast and falls back to the login screen.
                Toast.makeText(Welcome.this, "登录失败", Toast.LENGTH_SHORT).show();
                startLogin();
            }
        });
    }

    private void startNavigation() {
        startActivity(new Intent(this, NavigationActivity.class));
        // finish removes this screen from the back stack, so Back from the next screen does not
        // land here.
        finish();
    }

    private void startLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
