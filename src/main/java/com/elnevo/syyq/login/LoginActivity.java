/*
 * Second step: user name and password login against the bound server. onCreate makes sure the push
 * registration id is cached in preferences and in MyApplication.RegistId, because it is sent with
 * each login. A "200" reply keeps or removes the saved credentials according to the remember
 * toggle, stores the permission flags and user token through saveLogin, and opens Welcome. The
 * unbind link erases the bonding URL and token and returns to BondActivity. The agreement link
 * opens ServiceActivity on top of this screen.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Login;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

//第二步:登录
public class LoginActivity extends Activity implements View.OnClickListener {

    TextView login_logo_name;
    EditText login_user_edit;
    EditText login_password_edit;
    Button login_login_button;
    private ImageView login_remeber_password;
    TextView login_open_text;
    TextView login_service_text;

    /**
     * Starts true on every launch and is not saved; it only affects what a successful login
     * writes.
     */
    private boolean isremeber = true;
    /**
     * One editor is kept for the activity's lifetime. Both the login callback and the unbind
     * handler write through it, so their pending changes are applied by the next commit.
     */
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        //透明状态栏和虚拟键盘
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //读配置文件,保存RegistId到本地
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        edit = data.edit();
        String regist = data.getString("registid", "");
        // A cached id is reused; otherwise the id is fetched from JPush once and written right
        // away with its own editor.
        if (regist != null && !regist.equals("")) {
            MyApplication.RegistId = regist;
        } else {
            regist = JPushInterface.getRegistrationID(this);
            SharedPreferences.Editor edit = data.edit();
            edit.putString("registid", regist);
            edit.commit();
            MyApplication.RegistId = regist;
        }

        getwidget();

        // BondActivity places the company name in MyApplication before this screen starts.
        login_logo_name.setText(MyApplication.gongsiName);
        // Sets the checkbox icon to match the starting value of the flag.
        if (isremeber) {
            login_remeber_password.setImageResource(R.mipmap.login_remember);
        } else {
            login_remeber_password.setImageResource(R.mipmap.login_not_remember);
        }

        login_login_button.setOnClickListener(this);
        login_open_text.setOnClickListener(this);
        login_service_text.setOnClickListener(this);
        login_remeber_password.setOnClickListener(this);
    }

    public void getwidget() {
        login_logo_name = (TextView) findViewById(R.id.login_logo_name);
        login_user_edit = (EditText) findViewById(R.id.login_user_edit);
        login_password_edit = (EditText) findViewById(R.id.login_password_edit);
        login_login_button = (Button) findViewById(R.id.login_login_button);
        login_remeber_password = (ImageView) findViewById(R.id.login_remeber_password);
        login_open_text = (TextView) findViewById(R.id.login_open_text);
        login_service_text = (TextView) findViewById(R.id.login_service_text);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_login_button: {

                // Both values are trimmed, so fields holding only spaces are rejected, and the
                // trimmed password is what gets sent and saved.
                final String user = login_user_edit.getText().toString().trim();
                final String pass = login_password_edit.getText().toString().trim();
                if (user.length() == 0 || pass.length() == 0) {
                    Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("userName", user);
                    params.addBodyParameter("password", pass);
                    // Sent with the credentials; onCreate sets it before any click can happen.
                    params.addBodyParameter("registrationId", MyApplication.RegistId);
                    // Posted as form body parameters to the bound base URL plus
                    // Tools.login_reqest.
                    MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.login_reqest, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String json = responseInfo.result;
                            Gson gson = new Gson();
                            Login login = gson.fromJson(json, Login.class);
                            // Only "200" and "302" are handled; any other code leaves the user on
                            // this screen with no message.
                            if (login.resultCode.equals("200")) {
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                if (isremeber) {
                                    edit.putString("username", user);
                                    edit.putString("password", pass);
                                } else {
                                    // Removing both keys makes BondActivity's "both non-empty"
                                    // check fail, so the next launch stops at this login screen.
                                    edit.remove("username");
                                    edit.remove("password");
                                }
                                // saveLogin commits the shared editor, which also writes the
                                // credential changes made just above in the same write.
                                saveLogin(edit, login);
                                startActivity(new Intent(LoginActivity.this, Welcome.class));
                                finish();

                            } else if (login.resultCode.equals("302")) {
                                Toast.makeText(LoginActivity.this, "用户名或密码不正确", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            }

            // Flips both the flag and the icon; nothing is saved until the next successful login.
            case R.id.login_remeber_password: {
                if (isremeber) {
                    login_remeber_password.setImageResource(R.mipmap.login_not_remember);
                    isremeber = false;
                } else {
                    login_remeber_password.setImageResource(R.mipmap.login_remember);
                    isremeber = true;
                }
                break;
            }
            case R.id.login_open_text: {
                // Only the URL and token are removed. The company name, logo and any saved
                // credentials stay in preferences until a new bond or login overwrites them.
                edit.remove("bondingurl");
                edit.remove("usertoken");
                edit.commit();
                MyApplication.BondingUrl = "";
                MyApplication.usertoken = "";
                Toast.makeText(this, "解绑成功", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, BondActivity.class));
                finish();
                break;
            }
            // This activity is not finished, so pressing back on the agreement page returns here.
            case R.id.login_service_text: {
                startActivity(new Intent(this, ServiceActivity.class));
                break;
            }
        }
    }



    //保存权限开关和登录令牌(Welcome 自动登录时也用)
    static void saveLogin(SharedPreferences.Editor edit, Login login) {
        // Copies the six permission booleans and the token from resultData and sets
        // MyApplication.usertoken. It then commits everything pending on the given editor at once.
        edit.putBoolean("send", login.resultData.sendSMS);
        edit.putBoolean("event", login.resultData.event);
        edit.putBoolean("share", login.resultData.share);
        edit.putBoolean("sendEmail", login.resultData.sendEmail);
        edit.putBoolean("sendOut", login.resultData.sendOut);
        edit.putBoolean("sendIn", login.resultData.sendIn);
        edit.putString("usertoken", login.resultData.result);
        MyApplication.usertoken=login.resultData.result;
        edit.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LoginActivity.this.finish();
    }
}
