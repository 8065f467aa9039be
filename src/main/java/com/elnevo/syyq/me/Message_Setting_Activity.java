/*
 * Shows and changes two on/off switches tied to a push registration id: one for system messages,
 * one for messages from other users. onCreate sends the id from the intent to the server. The
 * reply sets the messageSystem and messageUser fields and shows the open or close view of each
 * switch. A tap flips that switch's field and visible view, then posts both flags with the id;
 * that reply refreshes only the fields and the id. So the fields always hold the state last sent
 * or received, and each tap toggles from it.
 */
package com.elnevo.syyq.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.MessageGetState;
import com.elnevo.syyq.empty.MessageSetState;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 消息提醒设置界面
 */
public class Message_Setting_Activity extends Father2Activity implements View.OnClickListener {

	/**
	 * False until the first reply arrives, so a tap before then turns the switch on.
	 */
	private boolean messageSystem;
	private boolean messageUser;
	private MessageGetState messageGetState;
	private MessageSetState messageSetState;
	private RelativeLayout me_message_set_system_open_close;
	private RelativeLayout me_message_set_system_open;
	private RelativeLayout me_message_set_system_close;
	private RelativeLayout me_message_set_other_open_close;
	private RelativeLayout me_message_set_other_open;
	private RelativeLayout me_message_set_other_close;

	/**
	 * Starts as the intent's value and is replaced by the id in each server reply, so later
	 * requests send the server's id.
	 */
	private String registrationId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message__setting_);
		registrationId = getIntent().getStringExtra("registrationId");
		// The request starts before getwidget, but its reply handler uses the views found there.
		// xUtils delivers replies on the main thread, so the handler runs only after onCreate has
		// returned.
		httpGetMessageRemind();
		getHeader();
		getwidget();
		setTitleVisible(0);
		setTitleVisible(5);
		setLeftImage(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.mipmap.ic_back);
		setTitle("消息提醒设置");
	}

	//获取系统/他人消息开关信息
	private void httpGetMessageRemind(){
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("userToken", MyApplication.usertoken);
		requestParams.addBodyParameter("registrationId", registrationId);
		// The token is masked in this log line, but the registration id is logged as is.
		Log.e("wang", MyApplication.BondingUrl + Tools.getMessageRegistration + "?userToken=***"
				+ "&registrationId="
				+ registrationId);
		MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.getMessageRegistration, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Gson gson = new Gson();
						Log.e("wang", "*系统-他人消息开关状态获取返回值：*"+responseInfo.result);
						messageGetState = gson.fromJson(json, MessageGetState.class);
						// The reply must carry resultData with a userRegistration. Its three
						// values set the fields that the switch views below follow; a reply
						// without them (an error code) is a failure.
						if (messageGetState == null || messageGetState.getResultData() == null
								|| messageGetState.getResultData().getUserRegistration() == null) {
							Toast.makeText(Message_Setting_Activity.this, "数据加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
							return;
						}
						messageUser = messageGetState.getResultData().getUserRegistration().messageUser;
						messageSystem = messageGetState.getResultData().getUserRegistration().messageSystem;
						registrationId = messageGetState.getResultData().getUserRegistration().getRegistrationId();
						// Each switch has an open view and a close view, and exactly one of them
						// is shown. For example, messageSystem true shows the open view and hides
						// the close one.
						if (messageSystem){
							me_message_set_system_open.setVisibility(View.VISIBLE);
							me_message_set_system_close.setVisibility(View.GONE);
						}else{
							me_message_set_system_close.setVisibility(View.VISIBLE);
							me_message_set_system_open.setVisibility(View.GONE);
						}
						if (messageUser){
							me_message_set_other_open.setVisibility(View.VISIBLE);
							me_message_set_other_close.setVisibility(View.GONE);
						}else{
							me_message_set_other_open.setVisibility(View.GONE);
							me_message_set_other_close.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(Message_Setting_Activity.this, "数据加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
					}
				});
	}

	//设置系统/他人消息开关状态
	private void httpSetMessageRemind(){
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("userToken", MyApplication.usertoken);
		requestParams.addBodyParameter("registrationId", registrationId);
		// Both flags go in every request, so the switch that was not tapped is sent with its
		// current value. For example, turning system off while others is on sends
		// messageSystem=false and messageUser=true.
		requestParams.addBodyParameter("messageSystem", String.valueOf(messageSystem));
		requestParams.addBodyParameter("messageUser", String.valueOf(messageUser));
		MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.setMessageRegistration, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Gson gson = new Gson();
						messageSetState = gson.fromJson(json, MessageSetState.class);
						// Only the fields are refreshed from the reply; the visible switches keep
						// the state set in onClick. A reply without them (an error code) is a
						// failure.
						if (messageSetState == null || messageSetState.getResultData() == null
								|| messageSetState.getResultData().getUserRegistration() == null) {
							Toast.makeText(Message_Setting_Activity.this, "数据加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
							return;
						}
						// If the server returns values that differ from those sent, the fields
						// change but the views do not, so the next tap toggles from the server's
						// value.
						messageUser = messageSetState.getResultData().getUserRegistration().messageUser;
						messageSystem = messageSetState.getResultData().getUserRegistration().messageSystem;
						registrationId = messageSetState.getResultData().getUserRegistration().getRegistrationId();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(Message_Setting_Activity.this, "数据加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void getwidget(){
		me_message_set_system_open_close = (RelativeLayout) findViewById(R.id.me_message_set_system_open_close);
		me_message_set_system_open = (RelativeLayout) findViewById(R.id.me_message_set_system_open);
		me_message_set_system_close = (RelativeLayout) findViewById(R.id.me_message_set_system_close);
		// Only the outer open_close layouts take clicks; the open and close views inside are just
		// shown or hidden.
		me_message_set_system_open_close.setOnClickListener(this);

		me_message_set_other_open_close = (RelativeLayout) findViewById(R.id.me_message_set_other_open_close);
		me_message_set_other_open = (RelativeLayout) findViewById(R.id.me_message_set_other_open);
		me_message_set_other_close = (RelativeLayout) findViewById(R.id.me_message_set_other_close);
		me_message_set_other_open_close.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The view and field change before the request is sent. A failed request only shows a
		// toast, and both keep the new value.
		switch (view.getId()){
			case R.id.me_message_set_system_open_close:
				// Example: with messageSystem true, a tap shows the close view, sets the field to
				// false and posts messageSystem=false.
				if (messageSystem){
					me_message_set_system_open.setVisibility(View.GONE);
					me_message_set_system_close.setVisibility(View.VISIBLE);
					messageSystem = false;
					httpSetMessageRemind();
				}else {
					me_message_set_system_close.setVisibility(View.GONE);
					me_message_set_system_open.setVisibility(View.VISIBLE);
					messageSystem = true;
					httpSetMessageRemind();
				}
				break;
			case R.id.me_message_set_other_open_close:
				if (messageUser){
					me_message_set_other_open.setVisibility(View.GONE);
					me_message_set_other_close.setVisibility(View.VISIBLE);
					messageUser = false;
					httpSetMessageRemind();
				}else {
					me_message_set_other_close.setVisibility(View.GONE);
					me_message_set_other_open.setVisibility(View.VISIBLE);
					messageUser = true;
					httpSetMessageRemind();
				}
				break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();   //不要遗漏这句代码
		finish();
	}

}
