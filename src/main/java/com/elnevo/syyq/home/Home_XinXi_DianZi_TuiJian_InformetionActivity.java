/*
 * Shows one article in a WebView and offers favoriting, forwarding (SMS, email or an in-app push
 * screen) and sharing through the Umeng SDK. onCreate reads the article's ids and text from the
 * launching Intent, reads permission flags from the "data" SharedPreferences, then builds the
 * header, toolbar and WebView. Clicks are handled by onClick, which chooses between the two
 * favorite requests, the forward dialog and the share dialog. The favorite flag and the permission
 * flags are fields shared across all of these steps. Share results come back through
 * umShareListener and onActivityResult.
 */
package com.elnevo.syyq.home;

import android.app.AlertDialog;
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

public class Home_XinXi_DianZi_TuiJian_InformetionActivity extends
		Father2Activity implements OnClickListener {
	private WebView home_informetion2_webview;
	private String articleUrlName;
	private String dbConfigId;
	private String num;
	private String rid;
	private String syMd5tag;
	/**
	 * Current favorite state. It starts from the Intent and changes only in the success callbacks
	 * of the two favorite requests, so onClick always sends the request opposite to the last
	 * confirmed state.
	 */
	private boolean favorite;
	private LinearLayout home_informetion2_save_linear;
	private ImageView home_informetion2_save_image;
	private TextView home_informetion2_save_text;
	private LinearLayout home_informetion2_send_linear;
	private String irUrlName;// 链接
	private String irUrlTime;// 时间
	private String irUrlTitle;// 题目
	private String irSiteName;
	/**
	 * Permission flags loaded once in onCreate from the "data" preferences. They decide which
	 * buttons and dialog rows are shown, and they are not re-read while the activity lives.
	 */
	private boolean send;
	private boolean sendEmail;
	private boolean share;
	private boolean sendIn;
	private boolean sendOut;
	private LinearLayout home_informetion2_fenxiang_linear;
	public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
	/**
	 * Share title, text and link. onClick fills these just before it opens the share dialog, and
	 * every platform button in that dialog reads them.
	 */
	String fenxiang_title,fenxiang_content,fenxinag_url;
	UMImage image ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__xin_xi__wei_bo__dian_zi__tui_jian__informetion);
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
		SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
		send = data.getBoolean("send", false);
		sendEmail = data.getBoolean("sendEmail", false);
		share = data.getBoolean("share", false);
		sendIn = data.getBoolean("sendIn", false);
		sendOut = data.getBoolean("sendOut", false);
		// Order matters here: getwidget must find the views before setSave touches the save icon
		// and text, and before the listeners and WebView setup below use them.
		getHeader();
		getwidget();
		setSave(favorite);
		setTitleVisible(0);
		setLeftImage(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.mipmap.ic_back);
		// The num extra picks the header layout. "0" uses mode 5 with no right button. Any other
		// value, for example "12", gets a styled right button labelled "12转" that opens the Zhuan
		// screen with dbConfigId, rid and syMd5tag.
		if (num.equals("0")) {
			setTitleVisible(5);
		} else {
			setTitleVisible(3);
			header_2_right_title.setTextSize(13);
			header_2_right_title.setGravity(Gravity.CENTER);
			header_2_right_title.setWidth(100);
			header_2_right_title.setHeight(50);
			header_2_right_title
					.setBackgroundResource(R.drawable.home_informetion_zhuan_back);
			header_2_right_title
					.setTextColor(getResources().getColor(R.color.topic_right_background));
			setRightTitle(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent_zhuan = new Intent(
							Home_XinXi_DianZi_TuiJian_InformetionActivity.this,
							Home_XinXi_DianZi_TuiJian_Zhuan.class);
					intent_zhuan.putExtra("dbConfigId", dbConfigId);
					intent_zhuan.putExtra("rid", rid);
					intent_zhuan.putExtra("syMd5tag", syMd5tag);
					startActivity(intent_zhuan);
				}
			}, num + "转");
		}
		setTitle("");
		// The share row appears and gets its listener only when the share permission is set. The
		// save and send rows are always wired.
		if (share) {
			home_informetion2_fenxiang_linear.setVisibility(View.VISIBLE);
			home_informetion2_fenxiang_linear.setOnClickListener(this);
		} else {
			home_informetion2_fenxiang_linear.setVisibility(View.GONE);
		}
		home_informetion2_save_linear.setOnClickListener(this);
		home_informetion2_send_linear.setOnClickListener(this);
		// The article loads only for a non-null, non-empty URL; otherwise the WebView stays blank.
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to an external browser.
		if (articleUrlName != null && !articleUrlName.equals("")) {
			home_informetion2_webview.setWebViewClient(new WebViewClient());
			WebSettings webSettings = home_informetion2_webview.getSettings();
			// LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
			// network only when nothing is cached.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true); // 可以缩放
			home_informetion2_webview.loadUrl(articleUrlName);
		}
	}

	/**
	 * Looks up the toolbar and WebView children of the content layout. It must run after
	 * setContentView, or findViewById returns nothing to bind.
	 */
	public void getwidget() {
		home_informetion2_webview = (WebView) findViewById(R.id.home_informetion2_webview);
		home_informetion2_save_linear = (LinearLayout) findViewById(R.id.home_informetion2_save_linear);
		home_informetion2_save_image = (ImageView) findViewById(R.id.home_informetion2_save_image);
		home_informetion2_save_text = (TextView) findViewById(R.id.home_informetion2_save_text);
		home_informetion2_send_linear = (LinearLayout) findViewById(R.id.home_informetion2_send_linear);
		home_informetion2_fenxiang_linear = (LinearLayout) findViewById(R.id.home_informetion2_fenxiang_linear);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_informetion2_save_linear:
			// Toggles the favorite: a confirmed favorite triggers the cancel request, otherwise
			// the save request. The UI changes only after the server replies.
			if (favorite) {
				requestCancle();
			} else {
				requestSave();
			}
			break;
		case R.id.home_informetion2_send_linear:
			showDialog();
			break;
		case R.id.home_informetion2_fenxiang_linear:		
			// The share texts are built from the Intent data at click time. The title joins
			// MyApplication.gongsiName with "舆情分享", and the link is irUrlName.
			if(share){
				fenxiang_title =  MyApplication.gongsiName+"舆情分享";
				fenxiang_content = irUrlTitle ;
				fenxinag_url =   irUrlName ;
				 image = new UMImage(this, R.mipmap.app_logo);
				 showDialog_fenxiang();
			}else{
				Toast.makeText(this, "你没有分享的权限", Toast.LENGTH_SHORT).show();
			}		
			break;

		default:
			break;
		}

	}

	/**
	 * Posts userToken and rids to BondingUrl + home_cancle_save. Any successful HTTP response
	 * clears the flag and resets the icon, because the body is not inspected. A failure leaves the
	 * state unchanged and shows a toast.
	 */
	private void requestCancle() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userToken", MyApplication.usertoken);
		params.addBodyParameter("rids", rid);
		MyApplication.http.send(HttpRequest.HttpMethod.POST,
				MyApplication.BondingUrl + Tools.home_cancle_save, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						favorite = false;
						setSave(favorite);
						Toast.makeText(
								Home_XinXi_DianZi_TuiJian_InformetionActivity.this,
								"取消收藏", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(
								Home_XinXi_DianZi_TuiJian_InformetionActivity.this,
								"取消失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Same flow as requestCancle, but it also sends dbConfigId and targets home_save. Only
	 * onSuccess sets favorite to true.
	 */
	private void requestSave() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userToken", MyApplication.usertoken);
		params.addBodyParameter("dbConfigId", dbConfigId);
		params.addBodyParameter("rids", rid);
		MyApplication.http.send(HttpRequest.HttpMethod.POST,
				MyApplication.BondingUrl + Tools.home_save, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						favorite = true;
						setSave(favorite);
						Toast.makeText(
								Home_XinXi_DianZi_TuiJian_InformetionActivity.this,
								"收藏成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(
								Home_XinXi_DianZi_TuiJian_InformetionActivity.this,
								"收藏失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Keeps the save icon and label in step with the given state. Both the Intent's initial value
	 * and the request callbacks route through here.
	 */
	public void setSave(boolean save) {
		if (save) {
			home_informetion2_save_image
					.setImageResource(R.mipmap.home_save_select);
			home_informetion2_save_text.setText("已收藏");
		} else {
			home_informetion2_save_image
					.setImageResource(R.mipmap.home_save_normal);
			home_informetion2_save_text.setText("收藏");
		}
	}

	/**
	 * Builds the bottom-anchored forward dialog. Each row's visibility follows a permission flag:
	 * sendOut for the in-app push screen, send for SMS, sendEmail for email. Every row dismisses
	 * the dialog before it starts its target, and the dialog's content view is attached just
	 * before show().
	 */
	public void showDialog() {
		AlertDialog.Builder bulder = new AlertDialog.Builder(this);
		final AlertDialog push_dialog = bulder.create();
		Window window = push_dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);// 位于底部
		window.setWindowAnimations(R.style.dialogStyle);// 添加动画样式
		View view = View.inflate(this,
				R.layout.home_informetion_push_dialog, null);
		LinearLayout home_push_system = (LinearLayout) view
				.findViewById(R.id.home_push_system);
		LinearLayout home_push_message = (LinearLayout) view
				.findViewById(R.id.home_push_message);
		LinearLayout home_push_emile = (LinearLayout) view
				.findViewById(R.id.home_push_emile);
		RelativeLayout home_push_cancle = (RelativeLayout) view
				.findViewById(R.id.home_push_cancle);
		if (sendOut) {
			home_push_system.setVisibility(View.VISIBLE);
		} else {
			home_push_system.setVisibility(View.GONE);
		}
		// This listener is attached even when the row is hidden. A GONE view receives no clicks,
		// so it fires only when sendOut is set.
		home_push_system.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				push_dialog.dismiss();
				Intent intent = new Intent(
						Home_XinXi_DianZi_TuiJian_InformetionActivity.this,
						Push_System_Activity.class);
				intent.putExtra("rid", rid);
				intent.putExtra("dbConfigId", dbConfigId);
				startActivity(intent);
				overridePendingTransition(R.anim.start, R.anim.exit_sl);
			}
		});
		if (send) {
			home_push_message.setVisibility(View.VISIBLE);
			home_push_message.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					push_dialog.dismiss();
					if (send) {
						// Opens the SMS composer with an empty recipient and a prefilled body.
						// With time T, title X and link U the body reads
						// "T,<gongsiName>发题为《X》的文章。链接为：U".
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						mIntent.putExtra("address", "");
						mIntent.putExtra("sms_body",
								irUrlTime + "," + MyApplication.gongsiName
										+ "发题为《" + irUrlTitle + "》的文章。链接为："
										+ irUrlName);
						mIntent.setType("vnd.android-dir/mms-sms");
						startActivity(mIntent);
					} else {
						Toast.makeText(
								Home_XinXi_DianZi_TuiJian_InformetionActivity.this,
								"你没有发送短信的权限", Toast.LENGTH_SHORT).show();
					}

				}
			});
		} else {
			home_push_message.setVisibility(View.GONE);
		}
		if (sendEmail) {
			home_push_emile.setVisibility(View.VISIBLE);
			home_push_emile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					push_dialog.dismiss();
					// Passes the article's time, title and link to the email screen, which
					// composes the message itself.
					Intent intent_emile = new Intent(
							Home_XinXi_DianZi_TuiJian_InformetionActivity.this,
							Push_Emile_Activity.class);
					intent_emile.putExtra("irUrlTime", irUrlTime);
					intent_emile.putExtra("irUrlTitle", irUrlTitle);
					intent_emile.putExtra("irUrlName", irUrlName);
					startActivity(intent_emile);
					overridePendingTransition(R.anim.start, R.anim.exit_sl);
				}
			});
		} else {
			home_push_emile.setVisibility(View.GONE);
		}
		home_push_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				push_dialog.dismiss();
			}
		});
		push_dialog.setView(view);
		push_dialog.show();
	}
	
	/**
	 * Builds the bottom-anchored share dialog with five platform rows: WeChat moments, WeChat
	 * friends, Sina Weibo, QQ friends and QZone. It relies on onClick having set image and the
	 * fenxiang_* fields first; otherwise those values would be null.
	 */
	public void showDialog_fenxiang() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog fen_dialog = builder.create();
		Window fen_window = fen_dialog.getWindow();
		fen_window.setGravity(Gravity.BOTTOM);// 位于底部
		fen_window.setWindowAnimations(R.style.dialogStyle);// 添加动画
		View fen_view = View.inflate(this,
				R.layout.home_informetion_fenxiang_dialog, null);
		LinearLayout home_informetion_fengxiang_circle = (LinearLayout) fen_view
				.findViewById(R.id.home_informetion_fengxiang_circle);
		LinearLayout home_informetion_fengxiang_weixinfriends = (LinearLayout) fen_view
				.findViewById(R.id.home_informetion_fengxiang_weixinfriends);
		LinearLayout home_informetion_fengxiang_xlweibo = (LinearLayout) fen_view
				.findViewById(R.id.home_informetion_fengxiang_xlweibo);
		LinearLayout home_informetion_fengxiang_qq_friends = (LinearLayout) fen_view
				.findViewById(R.id.home_informetion_fengxiang_qq_friends);
		LinearLayout home_informetion_fengxiang_qq_kongjian = (LinearLayout) fen_view
				.findViewById(R.id.home_informetion_fengxiang_qq_kongjian);
		RelativeLayout home_informetion_fengxiang_cancle = (RelativeLayout) fen_view
				.findViewById(R.id.home_informetion_fengxiang_cancle);
		home_informetion_fengxiang_circle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fen_dialog.dismiss();
				// Each platform button builds the same ShareAction and differs only in the
				// SHARE_MEDIA constant: app logo image, the article link as target, the share
				// title and the article title as text. Results go to umShareListener.
				new ShareAction(Home_XinXi_DianZi_TuiJian_InformetionActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
				.withExtra(image).withTargetUrl(fenxinag_url)
				.withTitle(fenxiang_title)
				.withText(fenxiang_content)
				.share();	
			}
		});
		home_informetion_fengxiang_weixinfriends.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fen_dialog.dismiss();
				new ShareAction(Home_XinXi_DianZi_TuiJian_InformetionActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
				.withExtra(image).withTargetUrl(fenxinag_url)
				.withTitle(fenxiang_title)
				.withText(fenxiang_content)
				.share();
			}
		});
		home_informetion_fengxiang_xlweibo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fen_dialog.dismiss();
				new ShareAction(Home_XinXi_DianZi_TuiJian_InformetionActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
				.withExtra(image).withTargetUrl(fenxinag_url)
				.withTitle(fenxiang_title)
				.withText(fenxiang_content)
				.share();
			}
		});
		home_informetion_fengxiang_qq_friends.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fen_dialog.dismiss();
				new ShareAction(Home_XinXi_DianZi_TuiJian_InformetionActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
				.withExtra(image).withTargetUrl(fenxinag_url)
				.withTitle(fenxiang_title)
				.withText(fenxiang_content)
				.share();
			}
		});
		home_informetion_fengxiang_qq_kongjian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fen_dialog.dismiss();
				new ShareAction(Home_XinXi_DianZi_TuiJian_InformetionActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
				.withExtra(image).withTargetUrl(fenxinag_url)
				.withTitle(fenxiang_title)
				.withText(fenxiang_content)
				.share();
			}
		});
		home_informetion_fengxiang_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fen_dialog.dismiss();
			}
		});
		fen_dialog.setView(fen_view);
		fen_dialog.show();
	}
	
	
	/**
	 * Receives the outcome of every share started here. Each callback shows a toast that begins
	 * with the platform's name.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        	// The platform's enum name picks the wording: WEIXIN_FAVORITE reports a saved
        	// favorite, and every other platform reports a successful share.
        	if(platform.name().equals("WEIXIN_FAVORITE")){
        		Toast.makeText(Home_XinXi_DianZi_TuiJian_InformetionActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
        	}else{
        		Toast.makeText(Home_XinXi_DianZi_TuiJian_InformetionActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        	}           
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(Home_XinXi_DianZi_TuiJian_InformetionActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(Home_XinXi_DianZi_TuiJian_InformetionActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
	};
	
	/**
	 * Forwards activity results to UMShareAPI so the SDK can turn replies from the platform apps
	 * it launched into calls on umShareListener. Without this, some platforms would not report a
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * After the default back handling, finish() closes this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
