/*
 * Shows one article in a WebView and offers a bottom bar to favorite or unfavorite it, forward it,
 * or share it. onCreate reads permission flags from the "data" SharedPreferences and the article's
 * URLs and ids from the launching Intent. Those flags decide which forwarding rows appear and
 * whether sharing is allowed. The favorite state lives in `favorite` and changes only when a
 * server request succeeds; setSave then redraws the button. onClick fills the share fields just
 * before showDialog_fenxiang, whose listeners read them, and onActivityResult hands results to
 * UMShareAPI so umShareListener gets its callbacks.
 */
package com.elnevo.syyq.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.tool.Tools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

/**
 * One onClick serves the three bottom-bar buttons and tells them apart by view id; the dialog rows
 * use their own anonymous listeners.
 */
public class Home_Public_Informetion extends Father2Activity implements View.OnClickListener{
    private WebView home_public_informetion_webview;
    private LinearLayout home_informetion_save_linear;
    private ImageView home_informetion_save_image;
    private TextView home_informetion_save_text;
    private LinearLayout home_informetion_fenxiang_linear;
    private LinearLayout home_informetion_send_linear;
    /**
     * URL loaded into the WebView and used as the share target; when null or empty, the WebView is
     * never configured or loaded.
     */
    private String articleUrlName;
    /**
     * Link, time and title extras go into the SMS body and the email screen; the title is also the
     * share text.
     */
    private String irUrlName;
    private String irUrlTime;
    private String irUrlTitle;
    /**
     * Starts from the Intent extra (false when absent) and afterwards is set only in the save or
     * cancel success callbacks, so it mirrors the last state the server accepted.
     */
    private boolean favorite;
    /**
     * Sent as the "rids" parameter in both favorite requests and passed to the system push screen
     * with dbConfigId.
     */
    private String rid;
    private String dbConfigId;
    /**
     * Permission flags, read once in onCreate and defaulting to false, so a missing preference key
     * hides or refuses the matching option.
     */
    private boolean send;
    private boolean sendEmail;
    private boolean share;
    private boolean sendIn;
    private boolean sendOut;
    /**
     * Share payload fields, assigned in onClick right before the share dialog opens and read by
     * its listeners when a platform is tapped.
     */
    UMImage image;
    String fenxiang_title;
    String fenxiang_content;
    String fenxinag_url;
    public ArrayList<SnsPlatform> platforms=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__public__informetion);
        // Read only at creation, so preference changes made while this activity lives are not seen
        // until it is created again.
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
         send = data.getBoolean("send", false);
         share = data.getBoolean("share", false);
        sendEmail = data.getBoolean("sendEmail", false);
        sendIn = data.getBoolean("sendIn", false);
        sendOut = data.getBoolean("sendOut", false);
        Intent intent=getIntent();
        articleUrlName = intent.getStringExtra("articleUrlName");
        favorite = intent.getBooleanExtra("favorite", false);
        irUrlName = intent.getStringExtra("irUrlName");
        irUrlTime = intent.getStringExtra("irUrlTime");
        irUrlTitle = intent.getStringExtra("irUrlTitle");
        rid = intent.getStringExtra("rid");
        dbConfigId= intent.getStringExtra("dbConfigId");
        home_public_informetion_webview=(WebView)findViewById(R.id.home_public_informetion_webview);

        // getwidget must run before setSave and the listener calls below, because both use the
        // view fields it looks up.
        getHeader();
        getwidget();

        setTitleVisible(0);
        setTitle("");
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);
        setSave(favorite);
        // A null or empty URL skips all WebView setup and leaves a blank page, while the bottom
        // bar still works.
        if (articleUrlName != null && !articleUrlName.isEmpty()) {
            // A plain WebViewClient keeps link clicks inside this WebView instead of handing them
            // to an external browser.
            home_public_informetion_webview.setWebViewClient(new WebViewClient());
            WebSettings webSettings=home_public_informetion_webview.getSettings();
            // With this mode the WebView uses cached copies even when they have expired, and goes
            // to the network only on a cache miss.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);//启用内置缩放
            home_public_informetion_webview.loadUrl(articleUrlName);
        }
        home_informetion_save_linear.setOnClickListener(this);
        home_informetion_send_linear.setOnClickListener(this);
        home_informetion_fenxiang_linear.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Looks up the bottom-bar views into fields; it must run after setContentView, or findViewById
     * returns null.
     */
    public void getwidget() {
        home_informetion_save_linear=(LinearLayout)findViewById(R.id.home_informetion_save_linear);
        home_informetion_save_image=(ImageView)findViewById(R.id.home_informetion_save_image);
        home_informetion_save_text=(TextView)findViewById(R.id.home_informetion_save_text);
        home_informetion_send_linear=(LinearLayout)findViewById(R.id.home_informetion_send_linear);
        home_informetion_fenxiang_linear=(LinearLayout)findViewById(R.id.home_informetion_fenxiang_linear);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home_informetion_save_linear:
                // Because `favorite` holds the last confirmed state, a tap on a favorited article
                // sends a cancel request and any other tap sends a save.
                if (favorite){
                    //取消
                    requestCancle();
                }else {
                    //收藏
                    requestSave();
                }
                break;
            case R.id.home_informetion_send_linear:
                showDialog();
                break;
            case R.id.home_informetion_fenxiang_linear:
                // The share content is built at tap time: the title is the company name plus a
                // fixed suffix, the text is irUrlTitle and the link is articleUrlName. Without the
                // share flag only a toast appears.
                if (share){
                    fenxiang_title=MyApplication.gongsiName+"舆情分享";
                    fenxiang_content=irUrlTitle;
                    fenxinag_url=articleUrlName;
                    image=new UMImage(this, R.mipmap.app_logo);
                    showDialog_fenxiang();


                }else {
                    Toast.makeText(this, "你没有分享的权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts userToken and rid (as "rids") to BondingUrl + Tools.home_cancle_save. Any success
     * callback clears the favorite, because the response body is not read. On failure a toast
     * appears and the state stays as it was.
     */
    private void requestCancle() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("rids", rid);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl+Tools.home_cancle_save, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                favorite =false;
                setSave(favorite);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(Home_Public_Informetion.this, "取消失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same pattern as requestCancle, but to Tools.home_save and with dbConfigId added; on success
     * the state becomes favorited.
     */
    private void requestSave() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("dbConfigId", dbConfigId);
        params.addBodyParameter("rids", rid);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_save, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                favorite =true;
                setSave(favorite);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(Home_Public_Informetion.this, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets only the icon and label for the given state; it does not change the `favorite` field,
     * so callers update that first.
     */
    public void setSave(boolean save) {
        if (save){
            home_informetion_save_image.setImageResource(R.mipmap.home_save_select);
            home_informetion_save_text.setText("已收藏");
        }else {
            home_informetion_save_image.setImageResource(R.mipmap.home_save_normal);
            home_informetion_save_text.setText("收藏");
        }
    }

    /**
     * Builds a bottom-anchored dialog with an animation style and up to three forwarding rows plus
     * cancel. Each row's visibility comes from the permission flags read in onCreate, so with all
     * flags false only cancel is visible.
     */
    public void showDialog(){
        AlertDialog.Builder bulder = new AlertDialog.Builder(this);
        final AlertDialog push_dialog = bulder.create();
        Window window = push_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        final View view=View.inflate(this,R.layout.home_informetion_push_dialog,null);
        final LinearLayout home_push_system = (LinearLayout)view.findViewById(R.id.home_push_system);
        final LinearLayout home_push_message = (LinearLayout)view. findViewById(R.id.home_push_message);
        final LinearLayout home_push_emile = (LinearLayout)view.findViewById(R.id.home_push_emile);
        final RelativeLayout home_push_cancle = (RelativeLayout)view.findViewById(R.id.home_push_cancle);

        // The system push row gets its listener in every case below, but a GONE view cannot be
        // clicked, so sendOut alone decides whether the row is reachable.
        if (sendOut){
            home_push_system.setVisibility(View.VISIBLE);
        }else {
            home_push_system.setVisibility(View.GONE);
        }
        home_push_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push_dialog.dismiss();
                // Passes rid and dbConfigId so the push screen can identify the article, and
                // applies a custom transition.
                Intent intent=new Intent(Home_Public_Informetion.this,Push_System_Activity.class);
                intent.putExtra("rid",rid);
                intent.putExtra("dbConfigId",dbConfigId);
                startActivity(intent);
                overridePendingTransition(R.anim.start,R.anim.exit_sl);
            }
        });
        if (send){
            home_push_message.setVisibility(View.VISIBLE);
            home_push_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    push_dialog.dismiss();
                    if (send){
                        // ACTION_VIEW with the mms-sms type opens the messaging app with a
                        // prefilled body, and the empty address leaves the recipient to the user.
                        // With a time T, company C, title X and link L, the body reads
                        // "T,C发题为《X》的文章。链接为：L".
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.putExtra("address", "");
                        mIntent.putExtra("sms_body", irUrlTime+","+MyApplication.gongsiName+"发题为《"+irUrlTitle+"》的文章。链接为："+irUrlName);
                        mIntent.setType("vnd.android-dir/mms-sms");
                        startActivity(mIntent);
                    }else {
                        Toast.makeText(Home_Public_Informetion.this, "你没有发送短信的权限", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }else {
            home_push_message.setVisibility(View.GONE);
        }
        if (sendEmail){
            home_push_emile.setVisibility(View.VISIBLE);
            home_push_emile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    push_dialog.dismiss();
                    // The email screen gets the time, title and link extras rather than the
                    // WebView URL, the same values the SMS text uses.
                    Intent intent_emile=new Intent(Home_Public_Informetion.this,Push_Emile_Activity.class);
                    intent_emile.putExtra("irUrlTime",irUrlTime);
                    intent_emile.putExtra("irUrlTitle",irUrlTitle);
                    intent_emile.putExtra("irUrlName",irUrlName);
                    startActivity(intent_emile);
                    overridePendingTransition(R.anim.start,R.anim.exit_sl);
                }
            });
        }else {
            home_push_emile.setVisibility(View.GONE);
        }
        home_push_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push_dialog.dismiss();
            }
        });
        // The inflated view is attached only after every row is set up, then the dialog is shown.
        push_dialog.setView(view);
        push_dialog.show();
    }

    /**
     * Builds a bottom-anchored share sheet with five platform rows and a cancel row. Every
     * platform row does the same thing: it dismisses the sheet and fires a ShareAction with the
     * payload fields, and only the platform differs. The fields must already be set, which onClick
     * does before calling this method.
     */
    public void showDialog_fenxiang() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        final AlertDialog fen_dialog = builder.create();
        Window fen_window = fen_dialog.getWindow();
        fen_window.setGravity(Gravity.BOTTOM);
        fen_window.setWindowAnimations(R.style.dialogStyle);
        final View fen_view = View.inflate(this, R.layout.home_informetion_fenxiang_dialog, null);
        LinearLayout home_informetion_fengxiang_circle=(LinearLayout)fen_view.findViewById(R.id.home_informetion_fengxiang_circle);
        LinearLayout home_informetion_fengxiang_weixinfriends = (LinearLayout)fen_view.findViewById(R.id.home_informetion_fengxiang_weixinfriends);
        LinearLayout home_informetion_fengxiang_xlweibo = (LinearLayout)fen_view.findViewById(R.id.home_informetion_fengxiang_xlweibo);
        LinearLayout home_informetion_fengxiang_qq_friends = (LinearLayout)fen_view.findViewById(R.id.home_informetion_fengxiang_qq_friends);
        LinearLayout home_informetion_fengxiang_qq_kongjian = (LinearLayout)fen_view.findViewById(R.id.home_informetion_fengxiang_qq_kongjian);
        RelativeLayout home_informetion_fengxiang_cancle = (RelativeLayout)fen_view.findViewById(R.id.home_informetion_fengxiang_cancle);
        home_informetion_fengxiang_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fen_dialog.dismiss();
                // The sheet is dismissed first so it does not stay over the activity while the
                // share flow takes over.
                new ShareAction(Home_Public_Informetion.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();

            }
        });
        home_informetion_fengxiang_weixinfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fen_dialog.dismiss();
                // Sends the same payload to a single WeChat chat, as opposed to the Moments feed
                // above.
                new ShareAction(Home_Public_Informetion.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();

            }
        });
        home_informetion_fengxiang_xlweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fen_dialog.dismiss();
                // Shares to Sina Weibo with the same title, text, link and logo image.
                new ShareAction(Home_Public_Informetion.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();

            }
        });
        home_informetion_fengxiang_qq_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fen_dialog.dismiss();
                // QQ friends share with the same payload.
                new ShareAction(Home_Public_Informetion.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();
            }
        });
        home_informetion_fengxiang_qq_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fen_dialog.dismiss();
                // QQ Zone share with the same payload.
                new ShareAction(Home_Public_Informetion.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();
            }
        });
        home_informetion_fengxiang_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fen_dialog.dismiss();
            }
        });
        fen_dialog.setView(fen_view);
        fen_dialog.show();
    }

    /**
     * A shared listener for every platform; each toast puts the platform's enum name in front of a
     * fixed message. A WEIXIN_FAVORITE result is reported as a favorite, and every other result as
     * a completed share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(Home_Public_Informetion.this,platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(Home_Public_Informetion.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The Throwable is not shown; the user only sees the platform name and a failure
            // message.
            Toast.makeText(Home_Public_Informetion.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(Home_Public_Informetion.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Results are passed to UMShareAPI so the Umeng SDK can finish share flows that return through
     * an activity result and then call umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
