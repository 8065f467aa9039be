/*
 * Shows an article page in a WebView and lets the user favorite it, forward it, or share it.
 * onCreate reads the article fields from the launching Intent and the permission flags from the
 * "data" SharedPreferences. It then sets up the header and decides which action buttons appear.
 * All button clicks go through onClick: the favorite toggle posts to one of two server endpoints,
 * the forward button opens a bottom dialog of send options, and the share button fills the share
 * fields before opening a second dialog that hands them to Umeng's ShareAction. onActivityResult
 * passes results back to UMShareAPI, which reports through umShareListener.
 */
package com.elnevo.syyq.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.elnevo.syyq.empty.Push_User;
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
 * 说明: 热点信息界面
 */
public class Home_ReDian_Informetion_Activity extends Father2Activity implements OnClickListener {

    private WebView home_informetion_webview;
    private LinearLayout home_informetion_save_linear, home_informetion_send_linear, home_informetion_fenxiang_linear;
    private TextView home_informetion_save_text;
    private ImageView home_informetion_save_image;
    /**
     * Every one of these is filled from a same-named Intent extra in onCreate; nothing here
     * changes them later, they are only passed on to requests, SMS text and other screens.
     */
    private String articleUrlName, dbConfigId, rid, cluResultId, start, end, sectionId, irUrlName, irUrlTime, irSiteName, irUrlTitle, syMd5tag;
    /**
     * onCreate replaces this initial value with the "num" extra; besides choosing the header mode,
     * its text becomes the right title label, so "12" is shown as "12热".
     */
    private String num = "";//若num为0 那么avctivity中直接是title栏，而不是热点栏
    /**
     * favorite starts from the Intent extra and afterwards changes only in the request callbacks;
     * the other five are permission flags read once in onCreate and used to show or hide actions.
     */
    private boolean favorite, send, share, sendOut, sendEmail, sendIn;
    /**
     * The share payload fields and image are written on each share click in onClick and read later
     * by the share dialog's listeners, so they always hold the most recent click's values.
     */
    String fenxinag_url;
    String fenxiang_title;
    String fenxiang_content;
    UMImage image;
    private Push_User push_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_informetion);
        Intent intent = getIntent();
        articleUrlName = intent.getStringExtra("articleUrlName");
        dbConfigId = intent.getStringExtra("dbConfigId");
        num = intent.getStringExtra("num");
        rid = intent.getStringExtra("rid");
        syMd5tag = intent.getStringExtra("syMd5tag");
        cluResultId = intent.getStringExtra("cluResultId");
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");
        sectionId = intent.getStringExtra("sectionId");
        favorite = intent.getBooleanExtra("favorite", false);
        irUrlName = intent.getStringExtra("irUrlName");
        irUrlTime = intent.getStringExtra("irUrlTime");
        irUrlTitle = intent.getStringExtra("irUrlTitle");
        irSiteName = intent.getStringExtra("irSiteName");
        // Each flag defaults to false, so a key missing from the "data" preferences hides the
        // matching action.
        SharedPreferences impower = getSharedPreferences("data", Context.MODE_PRIVATE);
        send = impower.getBoolean("send", false);
        share = impower.getBoolean("share", false);
        sendEmail = impower.getBoolean("sendEmail", false);
        sendIn = impower.getBoolean("sendIn", false);
        sendOut = impower.getBoolean("sendOut", false);
        getHeader();
        // getwidget has to run before setSave and the listener setup below, because those lines
        // use the view fields it assigns.
        getwidget();
        setSave(favorite);
        setTitleVisible(0);
        setLeftImage(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);
        // A num of "0" selects header mode 5 with no right button; any other value selects mode 3
        // plus a styled right title that opens the related list.
        if (num.equals("0")) {
            setTitleVisible(5);
        } else {
            setTitleVisible(3);
            header_2_right_title.setTextSize(13);
            header_2_right_title.setGravity(Gravity.CENTER);
            header_2_right_title.setWidth(100);
            header_2_right_title.setHeight(50);
            header_2_right_title.setBackgroundResource(R.drawable.home_informetion_hot_back);
            header_2_right_title.setTextColor(getResources().getColor(R.color.topic_right_background));
            // The click forwards the same query fields this screen received (dbConfigId, rid,
            // syMd5tag, sectionId, cluResultId, start, end) so Home_ReDian_Re can query the same
            // item.
            setRightTitle(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_re = new Intent(Home_ReDian_Informetion_Activity.this, Home_ReDian_Re.class);
                    intent_re.putExtra("dbConfigId", dbConfigId);
                    intent_re.putExtra("rid", rid);
                    intent_re.putExtra("syMd5tag", syMd5tag);
                    intent_re.putExtra("sectionId", sectionId);
                    intent_re.putExtra("cluResultId", cluResultId);
                    intent_re.putExtra("start", start);
                    intent_re.putExtra("end", end);
                    startActivity(intent_re);
                }
            }, num + "热");
        }
        setTitle("");
        // The listener is attached only when the share flag is set; when the share flag is off the
        // view is GONE and gets no listener, so onClick's share case never fires.
        if (share) {
            home_informetion_fenxiang_linear.setVisibility(View.VISIBLE);
            home_informetion_fenxiang_linear.setOnClickListener(this);
        } else {
            home_informetion_fenxiang_linear.setVisibility(View.GONE);
        }
        // Save and send are wired unconditionally; the send dialog itself filters its entries by
        // permission.
        home_informetion_save_linear.setOnClickListener(this);
        home_informetion_send_linear.setOnClickListener(this);
        // When articleUrlName is empty nothing is loaded and the WebView stays blank.
        if (!"".equals(articleUrlName)) {
            // With a WebViewClient set, links the user taps load inside this WebView instead of
            // being handed to an external browser.
            home_informetion_webview.setWebViewClient(new WebViewClient());
            WebSettings webSettings = home_informetion_webview.getSettings();
            // LOAD_CACHE_ELSE_NETWORK shows a cached copy whenever one exists, even a stale one,
            // and goes to the network only on a cache miss.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true); // 是否显示缩放按钮，默认false

            home_informetion_webview.loadUrl(articleUrlName);
        }

    }

    /**
     * Binds the view fields from activity_home_informetion; it is called from onCreate before any
     * of these fields are used.
     */
    public void getwidget() {
        home_informetion_webview = (WebView) findViewById(R.id.home_informetion_webview);
        home_informetion_save_linear = (LinearLayout) findViewById(R.id.home_informetion_save_linear);
        home_informetion_save_image = (ImageView) findViewById(R.id.home_informetion_save_image);
        home_informetion_save_text = (TextView) findViewById(R.id.home_informetion_save_text);
        home_informetion_send_linear = (LinearLayout) findViewById(R.id.home_informetion_send_linear);
        home_informetion_fenxiang_linear = (LinearLayout) findViewById(R.id.home_informetion_fenxiang_linear);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_informetion_save_linear: // 收藏点击
                if (favorite) {
                    requestCancle();
                } else {
                    requestSave();
                }
                break;
           case R.id.home_informetion_send_linear: // 发送点击
                showDialog();
                break;
            case R.id.home_informetion_fenxiang_linear://分享点击
                // The payload is built at click time: the title is MyApplication.gongsiName with a
                // fixed suffix, the text is the article title, and the link is irUrlName.
                fenxiang_title = MyApplication.gongsiName + "舆情分享";
                fenxiang_content = irUrlTitle;
                fenxinag_url = irUrlName;
                image = new UMImage(this, R.mipmap.app_logo);
                showDialog_fenxiang();
                break;
            default:
                break;
        }

    }

    /**
     * Posts userToken and rids to BondingUrl + home_cancle_save. Any successful HTTP response
     * clears favorite and resets the icon without reading the body. A failure shows a toast and
     * leaves the state unchanged.
     */
    private void requestCancle() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("rids", rid);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_cancle_save, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                favorite = false;
                setSave(favorite);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(Home_ReDian_Informetion_Activity.this, "取消失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same pattern as requestCancle, but it also sends dbConfigId, posts to home_save, and on
     * success sets favorite to true.
     */
    private void requestSave() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("dbConfigId", dbConfigId);
        params.addBodyParameter("rids", rid);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_save, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                favorite = true;
                setSave(favorite);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(Home_ReDian_Informetion_Activity.this, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Changes only the icon and label; callers are responsible for keeping the favorite field in
     * step with what is shown.
     */
    public void setSave(boolean flag) {
        if (flag) {
            home_informetion_save_image.setImageResource(R.mipmap.home_save_select);
            home_informetion_save_text.setText("已收藏");
        } else {
            home_informetion_save_image.setImageResource(R.mipmap.home_save_normal);
            home_informetion_save_text.setText("收藏");
        }
    }

    /**
     * Builds a dialog with its window at the bottom and the dialogStyle animation. Each entry
     * dismisses the dialog before acting, so the dialog is gone when the next screen or app opens.
     */
    public void showDialog() {
        AlertDialog.Builder bulder = new AlertDialog.Builder(this);
        final AlertDialog push_dialog = bulder.create();
        Window window = push_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        View view = View.inflate(this, R.layout.home_informetion_push_dialog, null);
        LinearLayout home_push_system = (LinearLayout) view.findViewById(R.id.home_push_system);
        LinearLayout home_push_message = (LinearLayout) view.findViewById(R.id.home_push_message);
        LinearLayout home_push_emile = (LinearLayout) view.findViewById(R.id.home_push_emile);
        RelativeLayout home_push_cancle = (RelativeLayout) view
                .findViewById(R.id.home_push_cancle);
      // The sendOut flag only controls visibility; the click listener below is attached either
      // way.
      if (sendOut){
            home_push_system.setVisibility(View.VISIBLE);
        }else {
            home_push_system.setVisibility(View.GONE);
        }
        home_push_system.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                push_dialog.dismiss();
                // Push_System_Activity gets rid and dbConfigId, the same pair the favorite request
                // uses to identify the article.
                Intent intent = new Intent(Home_ReDian_Informetion_Activity.this, Push_System_Activity.class);
                intent.putExtra("rid", rid);
                intent.putExtra("dbConfigId", dbConfigId);
                startActivity(intent);
                overridePendingTransition(R.anim.start, R.anim.exit_sl);
            }
        });
        if (send){
            home_push_message.setVisibility(View.VISIBLE);
            home_push_message.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    push_dialog.dismiss();
                    // An ACTION_VIEW intent with type vnd.android-dir/mms-sms opens the messaging
                    // app with an empty recipient and a ready-made body.
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);

                    mIntent.putExtra("address", "");
                    // The body is time, company name, title and link joined into one sentence; for
                    // example, time "T", title "A" and link "U" give
                    // "T,<gongsiName>发题为《A》的文章。链接为：U".
                    mIntent.putExtra("sms_body", irUrlTime + "," + MyApplication.gongsiName + "发题为《" + irUrlTitle + "》的文章。链接为：" + irUrlName);
                    mIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(mIntent);
                }
            });
        }else {
            home_push_message.setVisibility(View.GONE);
        }
        if (sendEmail){
            home_push_emile.setVisibility(View.VISIBLE);
            home_push_emile.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    push_dialog.dismiss();
                    // Passes only the time, title and link; the email screen gets none of the
                    // query ids.
                    Intent intent_emile = new Intent(Home_ReDian_Informetion_Activity.this, Push_Emile_Activity.class);
                    intent_emile.putExtra("irUrlTime", irUrlTime);
                    intent_emile.putExtra("irUrlTitle", irUrlTitle);
                    intent_emile.putExtra("irUrlName", irUrlName);
                    startActivity(intent_emile);
                    overridePendingTransition(R.anim.start, R.anim.exit_sl);
                }
            });
        }else {
            home_push_emile.setVisibility(View.GONE);
        }
        home_push_cancle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                push_dialog.dismiss();
            }
        });
        // The inflated view is attached after create() and before show() so it replaces the
        // dialog's default content.
        push_dialog.setView(view);
        push_dialog.show();
    }
    /**
     * Builds a share dialog styled like the send dialog, with five entries mapped to
     * WEIXIN_CIRCLE, WEIXIN, SINA, QQ and QZONE. Every entry sends the same payload fields set in
     * onClick and reports through umShareListener. It relies on onClick having filled those fields
     * first.
     */
    public void showDialog_fenxiang() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog fen_dialog = builder.create();
        Window fen_window = fen_dialog.getWindow();
        fen_window.setGravity(Gravity.BOTTOM);
        fen_window.setWindowAnimations(R.style.dialogStyle);
        View fen_view = View.inflate(this, R.layout.home_informetion_fenxiang_dialog, null);
        LinearLayout home_informetion_fengxiang_circle = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_circle);
        LinearLayout home_informetion_fengxiang_weixinfriends = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_weixinfriends);
        LinearLayout home_informetion_fengxiang_xlweibo = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_xlweibo);
        LinearLayout home_informetion_fengxiang_qq_friends = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_qq_friends);
        LinearLayout home_informetion_fengxiang_qq_kongjian = (LinearLayout) fen_view.findViewById(R.id.home_informetion_fengxiang_qq_kongjian);
        RelativeLayout home_informetion_fengxiang_cancle = (RelativeLayout) fen_view
                .findViewById(R.id.home_informetion_fengxiang_cancle);
        home_informetion_fengxiang_circle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fen_dialog.dismiss();
                // The image goes in through withExtra, and the link, title and text come from the
                // fields filled at click time.
                new ShareAction(Home_ReDian_Informetion_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();
            }
        });
        home_informetion_fengxiang_weixinfriends.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fen_dialog.dismiss();
                new ShareAction(Home_ReDian_Informetion_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();
            }
        });
        home_informetion_fengxiang_xlweibo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fen_dialog.dismiss();
                new ShareAction(Home_ReDian_Informetion_Activity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();
            }
        });
        home_informetion_fengxiang_qq_friends.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fen_dialog.dismiss();
                new ShareAction(Home_ReDian_Informetion_Activity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();
            }
        });
        home_informetion_fengxiang_qq_kongjian.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fen_dialog.dismiss();
                new ShareAction(Home_ReDian_Informetion_Activity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withExtra(image)
                        .withTargetUrl(fenxinag_url)
                        .withTitle(fenxiang_title)
                        .withText(fenxiang_content)
                        .share();
            }
        });

        home_informetion_fengxiang_cancle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fen_dialog.dismiss();
            }
        });
        fen_dialog.setView(fen_view);
        fen_dialog.show();
    }
    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
    /**
     * Turns each share outcome into a toast that starts with the platform name; a successful
     * result is worded as a save only when the platform's enum name is WEIXIN_FAVORITE.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(Home_ReDian_Informetion_Activity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Home_ReDian_Informetion_Activity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, final Throwable t) {
            Toast.makeText(Home_ReDian_Informetion_Activity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(Home_ReDian_Informetion_Activity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng receives the result after the superclass has handled it, so that a share that went
        // through another app can report back through umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
