/*
 * Shows one article in a WebView and lets the user mark it as a favorite, push it through a system
 * screen, SMS or email, and share it to social platforms. onCreate reads the article and its
 * identifiers from Intent extras and reads permission flags from the "data" preferences, then
 * binds views and builds the header and buttons. The favorite toggle sends one of two POST
 * requests and redraws the button through setSave only after the server replies. The share button
 * fills the share fields before opening the share dialog. Every share reports to umShareListener,
 * and onActivityResult forwards results to UMShareAPI.
 */
package com.elnevo.syyq.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lidroid.xutils.HttpUtils;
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

public class Home_WeiBo_Informetion_Activity extends Father2Activity implements View.OnClickListener{

    private WebView home_weibo_informetion_webview;
    private ImageView home_weibo_informetion_save_image;
    private TextView home_weibo_informetion_save_text;
    /**
     * Permission flags loaded once in onCreate, each false when its key is absent. share controls
     * the share button, send the SMS entry, sendEmail the email entry and sendOut the system push
     * entry. Changes to preferences while the screen is open have no effect until it is recreated.
     */
    private boolean send,share,sendEmail,sendIn,sendOut;
    /**
     * Values passed in by the caller and forwarded unchanged to the save and cancel requests and
     * to the repost and push screens. num is also the repost count shown on the header button.
     */
    private String num,rid,dbConfigId;
    private LinearLayout home_weibo_informetion_save_linear,home_weibo_informetion_send_linear,home_weibo_informetion_fenxiang_linear;
    /**
     * Share payload. onClick fills these fields before showDialog_fenxiang opens, and each
     * platform handler reads them at tap time.
     */
    String fenxiang_title,fenxiang_content,fenxinag_url;
    UMImage image;
    private String syMd5tag;
    private String articleUrlName, irUrlName, irUrlTime, irUrlTitle, irSiteName;
    /**
     * Favorite state, seeded from the "favorite" extra and afterwards changed only in the success
     * callbacks of requestSave and requestCancle.
     */
    private boolean favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__wei_bo__informetion_);
        // Any string extra the caller omits is null here. Only articleUrlName is checked before
        // use.
        Intent intent = getIntent();
        articleUrlName = intent.getStringExtra("articleUrlName");
        dbConfigId = intent.getStringExtra("dbConfigId");
        num = intent.getStringExtra("num");
        rid = intent.getStringExtra("rid");
        syMd5tag = intent.getStringExtra("syMd5tag");
        favorite = intent.getBooleanExtra("favorite", false);
        irUrlName = intent.getStringExtra("irUrlName");
        irUrlTime = intent.getStringExtra("irUrlTime");
        irUrlTitle = intent.getStringExtra("irUrlTitle");
        irSiteName = intent.getStringExtra("irSiteName");

        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        send = preferences.getBoolean("send", false);
        share = preferences.getBoolean("share", false);
        sendEmail = preferences.getBoolean("sendEmail", false);
        sendIn = preferences.getBoolean("sendIn", false);
        sendOut = preferences.getBoolean("sendOut", false);

        getHeader();
        // getwidgit must run before setSave and before the listeners below, because those use the
        // view fields that getwidgit assigns.
        getwidgit();
        setSave(favorite);

        setTitleVisible(0);
        setTitle("");
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },R.mipmap.ic_back);
        // The "num" extra must always be present, because equals is called on it directly. For
        // "0", header mode 5 is used and no repost button is set up. Any other value turns the
        // right title into a styled button labelled with the count, for example num "12" gives
        // "12转".
        if(num.equals("0")){
            setTitleVisible(5);
        }else {
            setTitleVisible(3);
            header_2_right_title.setTextSize(13);
            header_2_right_title.setGravity(Gravity.CENTER);
            header_2_right_title.setWidth(150);
            header_2_right_title.setHeight(50);
            header_2_right_title.setBackgroundResource(R.drawable.home_informetion_zhuan_back);
            header_2_right_title.setTextColor(getResources().getColor(R.color.topic_right_background));
            // Opens the repost screen for this article, passing the three identifiers it needs.
            setRightTitle(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_zhuan = new Intent(Home_WeiBo_Informetion_Activity.this,Home_WeiBo_Zhuan.class);
                    intent_zhuan.putExtra("dbConfigId",dbConfigId);
                    intent_zhuan.putExtra("rid",rid);
                    intent_zhuan.putExtra("syMd5tag",syMd5tag);
                    startActivity(intent_zhuan);
                }
            },num+"转");
        }
        // Without share permission the button is removed from the layout (GONE) and gets no
        // listener, so it cannot be tapped.
        if(share){
            home_weibo_informetion_fenxiang_linear.setVisibility(View.VISIBLE);
            home_weibo_informetion_fenxiang_linear.setOnClickListener(this);
        }else {
            home_weibo_informetion_fenxiang_linear.setVisibility(View.GONE);
        }
        home_weibo_informetion_save_linear.setOnClickListener(this);
        home_weibo_informetion_send_linear.setOnClickListener(this);
        // The WebView is set up and loaded only for a non-empty URL. Otherwise it stays blank
        // while the buttons still work.
        if(!TextUtils.isEmpty(articleUrlName)){
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            home_weibo_informetion_webview.setWebViewClient(new WebViewClient());
            WebSettings webSettings = home_weibo_informetion_webview.getSettings();
            // A cached copy is used when one exists, even if it is stale, and the network is used
            // only when nothing is cached.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            home_weibo_informetion_webview.loadUrl(articleUrlName);
        }
    }

    public void getwidgit(){
        home_weibo_informetion_webview = (WebView)findViewById(R.id.home_weibo_informetion_webview);
        home_weibo_informetion_save_linear = (LinearLayout)findViewById(R.id.home_weibo_informetion_save_linear);
        home_weibo_informetion_save_image = (ImageView)findViewById(R.id.home_weibo_informetion_save_image);
        home_weibo_informetion_save_text = (TextView)findViewById(R.id.home_weibo_informetion_save_text);
        home_weibo_informetion_send_linear = (LinearLayout)findViewById(R.id.home_weibo_informetion_send_linear);
        home_weibo_informetion_fenxiang_linear = (LinearLayout)findViewById(R.id.home_weibo_informetion_fenxiang_linear);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_weibo_informetion_save_linear://收藏
                // The request is chosen from the last confirmed state, because favorite changes
                // only when the server replies. A second tap before the reply arrives sends the
                // same request again.
                if (favorite){
                    requestCancle();
                }else {
                    requestSave();
                }
                break;
            case R.id.home_weibo_informetion_send_linear://推送
                showDialog();
                break;
            case R.id.home_weibo_informetion_fenxiang_linear://分享
                // Share fields are filled here, right before the dialog opens, so each share uses
                // this article's current title and link. The title is the company name followed by
                // "舆情分享", the text is the article title, and the target URL is irUrlName.
                if(share){
                    fenxiang_title = MyApplication.gongsiName+"舆情分享";
                    fenxiang_content =irUrlTitle;
                    fenxinag_url = irUrlName;
                    image = new UMImage(this, R.mipmap.app_logo);
                    showDialog_fenxiang();
                }else {
                    Toast.makeText(Home_WeiBo_Informetion_Activity.this, "你没有分享的权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Removes the favorite by posting the user token and the record id to the cancel endpoint. Any
     * successful HTTP reply counts as done, because the response body is not read. Network or HTTP
     * errors leave the state unchanged and show a toast.
     */
    private void requestCancle() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("rids", rid);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_cancle_save, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                favorite = false;
                setSave(favorite);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(Home_WeiBo_Informetion_Activity.this, "取消失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds the favorite like requestCancle does, but to the save endpoint and with dbConfigId
     * added. The result is judged only by HTTP success, not by the reply body.
     */
    private void requestSave() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("dbConfigId", dbConfigId);
        params.addBodyParameter("rids", rid);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_save, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                favorite = true;
                setSave(favorite);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(Home_WeiBo_Informetion_Activity.this, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only redraws the icon and the label. It does not change favorite, so callers set the field
     * first and then pass it in.
     */
    public void setSave(boolean save){
        if(save){
            home_weibo_informetion_save_image.setImageResource(R.mipmap.home_save_select);
            home_weibo_informetion_save_text.setText("已收藏");
        }else {
            home_weibo_informetion_save_image.setImageResource(R.mipmap.home_save_normal);
            home_weibo_informetion_save_text.setText("收藏");
        }
    }
    /**
     * Builds the push dialog at the bottom of the screen. Each entry is shown or hidden by its
     * permission flag, and the cancel row is always shown. The dialog is created first so that its
     * window can be positioned and animated before the custom view is attached.
     */
    public void showDialog(){
        AlertDialog.Builder bulder = new AlertDialog.Builder(this);
        final AlertDialog push_dialog =bulder.create();
        Window window = push_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        View view = View.inflate(this,R.layout.home_informetion_push_dialog,null);
        LinearLayout home_push_system = (LinearLayout) view.findViewById(R.id.home_push_system);
        LinearLayout home_push_message = (LinearLayout) view.findViewById(R.id.home_push_message);
        LinearLayout home_push_emile = (LinearLayout) view.findViewById(R.id.home_push_emile);
        RelativeLayout home_push_cancle = (RelativeLayout) view.findViewById(R.id.home_push_cancle);
        // The system push listener is attached in both cases, but when sendOut is false the row is
        // GONE and cannot be tapped.
        if(sendOut){
            home_push_system.setVisibility(View.VISIBLE);
        }else {
            home_push_system.setVisibility(View.GONE);
        }
        home_push_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push_dialog.dismiss();
                Intent intent = new Intent(Home_WeiBo_Informetion_Activity.this,Push_System_Activity.class);
                intent.putExtra("rid",rid);
                intent.putExtra("dbConfigId",dbConfigId);
                startActivity(intent);
                overridePendingTransition(R.anim.start, R.anim.exit_sl);
            }
        });
        if(send){
            home_push_message.setVisibility(View.VISIBLE);
            home_push_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    push_dialog.dismiss();
                    // send is checked again at tap time. It was already true when this listener
                    // was attached, and nothing in this class changes it afterwards.
                    if(send){
                        // Opens the device SMS composer with an empty recipient and a prefilled
                        // body of time, company, title and link. For example, time T, company C,
                        // title X and URL U give "T,C发题为《X》的文章。链接为：U".
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.putExtra("address", "");
                        mIntent.putExtra("sms_body", irUrlTime + "," + MyApplication.gongsiName + "发题为《" + irUrlTitle + "》的文章。链接为：" + irUrlName);
                        mIntent.setType("vnd.android-dir/mms-sms");
                        startActivity(mIntent);
                    }else {
                        Toast.makeText(Home_WeiBo_Informetion_Activity.this, "你没有发送短信的权限", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            home_push_message.setVisibility(View.GONE);
        }
        if(sendEmail){
            home_push_emile.setVisibility(View.VISIBLE);
            home_push_emile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    push_dialog.dismiss();
                    // The email screen gets the time, title and link, not the rid or dbConfigId
                    // that the system push screen receives.
                    Intent intent_emile = new Intent(Home_WeiBo_Informetion_Activity.this,Push_Emile_Activity.class);
                    intent_emile.putExtra("irUrlTime", irUrlTime);
                    intent_emile.putExtra("irUrlTitle",irUrlTitle);
                    intent_emile.putExtra("irUrlName", irUrlName);
                    startActivity(intent_emile);
                    overridePendingTransition(R.anim.start, R.anim.exit_sl);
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
        // setView comes after the listeners are bound and before show, so the dialog appears with
        // its buttons already working.
        push_dialog.setView(view);
        push_dialog.show();
    }

    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
    /**
     * Builds the share dialog at the bottom of the screen with five platform rows and a cancel
     * row. Each platform row dismisses the dialog, then starts a ShareAction with the same image,
     * URL, title and text, changing only the target platform. Results go to umShareListener. The
     * payload fields must be filled before this method is called, as onClick does.
     */
    public void showDialog_fenxiang(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog fen_dialog = builder.create();
        Window fen_window = fen_dialog.getWindow();
        fen_window.setGravity(Gravity.BOTTOM);
        fen_window.setWindowAnimations(R.style.dialogStyle);
        View fen_view = View.inflate(this,R.layout.home_informetion_fenxiang_dialog,null);
        LinearLayout home_informetion_fengxiang_circle = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_circle);
        LinearLayout home_informetion_fengxiang_weixinfriends = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_weixinfriends);
        LinearLayout home_informetion_fengxiang_xlweibo = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_xlweibo);
        LinearLayout home_informetion_fengxiang_qq_friends = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_qq_friends);
        LinearLayout home_informetion_fengxiang_qq_kongjian = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_qq_kongjian);
        RelativeLayout home_informetion_fengxiang_cancle = (RelativeLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_cancle);
        home_informetion_fengxiang_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fen_dialog.dismiss();
                new ShareAction(Home_WeiBo_Informetion_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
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
                new ShareAction(Home_WeiBo_Informetion_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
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
                new ShareAction(Home_WeiBo_Informetion_Activity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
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
                new ShareAction(Home_WeiBo_Informetion_Activity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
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
                new ShareAction(Home_WeiBo_Informetion_Activity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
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
     * Reports each share outcome with a toast that begins with the platform's name. A result whose
     * enum name is "WEIXIN_FAVORITE" is worded as a saved favorite, and any other success as a
     * completed share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(Home_WeiBo_Informetion_Activity.this,platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(Home_WeiBo_Informetion_Activity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(Home_WeiBo_Informetion_Activity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(Home_WeiBo_Informetion_Activity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK, so that flows returning here through
        // startActivityForResult can finish and reach umShareListener.
        UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
