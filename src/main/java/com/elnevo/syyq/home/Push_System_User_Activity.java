/*
 * Shows a list of names with ticks and returns one choice to Push_System_Activity. With flag true
 * it picks a group and tracks that group's index in currentPosition; with flag false it picks a
 * user of the group, tracking currentPosition_user and selectUserId. setstuta fills bool_list,
 * parallel to userNames, before the adapter is built from it. Each later change to bool_list is
 * followed by notifyDataSetChanged and setSelectAll. The 选择 button sends the choice back with
 * result code 100.
 */
package com.elnevo.syyq.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Push_System_User_SelectUser_Adater;

import java.util.ArrayList;

public class Push_System_User_Activity extends Father2Activity {
	private ListView push_system_user_public_listview;
	private TextView push_system_user_public_select;
	private String[] userIds;
	private String[] userNames;
	/**
	 * One tick per entry of userNames; the adapter shares this list and reads it again on each
	 * notifyDataSetChanged.
	 */
	ArrayList<Boolean> bool_list = new ArrayList<>();
	private String username,selectUserId;
	private String userId,cspConfigName,cspConfigId,rid,dbConfigId;
	private boolean flag;
	/**
	 * currentPosition starts as the caller's group index, while currentPosition_user is the ticked
	 * user row.
	 */
	private int currentPosition = 0,currentPosition_user = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push__system__user_);

		Intent intent = getIntent();
		rid = intent.getStringExtra("rid");
		username = intent.getStringExtra("user_name");
		userId = intent.getStringExtra("userId");
		cspConfigName = intent.getStringExtra("cspConfigName");
		cspConfigId = intent.getStringExtra("cspConfigId");
		dbConfigId = intent.getStringExtra("dbConfigId");
		// Parallel arrays: userIds[i] belongs to userNames[i].
		userIds = intent.getStringArrayExtra("userIds");
		userNames = intent.getStringArrayExtra("userName");
		currentPosition = intent.getIntExtra("currentPosition",0);
		flag = intent.getBooleanExtra("flag",false);

		getHeader();
		getwidget();

		setTitleVisible(0);
		setTitleVisible(3);
		if(flag){
			setTitle("单个用户选择");
		}else {
			setTitle("用户组用户选择");
		}
		setLeftImage(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		},R.mipmap.ic_back);
		setRightTitle(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_back = new Intent(Push_System_User_Activity.this,Push_System_Activity.class);
				intent_back.putExtra("rid",rid);
				intent_back.putExtra("dbConfigId",dbConfigId);
				intent_back.putExtra("cspConfigId",cspConfigId);
				intent_back.putExtra("cspConfigName",cspConfigName);
				// selectUserId is set only by a tap in user mode; otherwise the recipient passed in
				// goes back unchanged.
				intent_back.putExtra("userIds",selectUserId != null ? selectUserId : userId);
				intent_back.putExtra("user_name",username);
				// In user mode currentPosition still holds the caller's group index, so the caller
				// keeps the user returned here instead of resetting to a group default.
				intent_back.putExtra("currentPosition",currentPosition);
				setResult(100,intent_back);

				finish();
			}
		},"选择");

		// Must run before the adapter is created, since the adapter is given bool_list.
		setstuta();
		setSelectAll();
		final Push_System_User_SelectUser_Adater adater = new Push_System_User_SelectUser_Adater(this, userNames, bool_list);
		push_system_user_public_listview.setAdapter(adater);

		push_system_user_public_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						if(flag){
							// Tapping an already-ticked row changes no ticks. Otherwise only the
							// previously chosen row is unticked before the new one is ticked.
							if(bool_list.get(position)){

							}else {
								bool_list.set(currentPosition,false);
								bool_list.set(position,true);
							}
							currentPosition = position;
							cspConfigName = userNames[position];
						}else {
							if(bool_list.get(position)){

							}else {
								bool_list.set(currentPosition_user,false);
								bool_list.set(position,true);
							}
							currentPosition_user = position;
							username = userNames[position];
							selectUserId = userIds[position];
						}
						adater.notifyDataSetChanged();
						setSelectAll();

					}
				});
		push_system_user_public_select
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String label = push_system_user_public_select.getText()
								.toString().trim();
						if (label.equals("取消选择")) {
							// Only the ticks change; currentPosition, selectUserId and the values
							// sent back stay as they were.
							bool_list.clear();
							for (int i = 0; i < userNames.length; i++) {
								bool_list.add(false);
							}
							adater.notifyDataSetChanged();
						} else if(label.equals("选择全部")) {
							bool_list.clear();
							for (int i = 0; i < userNames.length; i++) {
									bool_list.add(true);
							}
							adater.notifyDataSetChanged();

						}
						setSelectAll();

					}
				});
	}

	private void setSelectAll() {
		// Adds one per ticked entry and subtracts one per unticked entry, so num reaches the list
		// size only when every entry is ticked. For example, 3 of 3 ticked gives 3, and 2 of 3
		// gives 1. An empty list gives 0 >= 0, so the label reads 取消选择.
		int num = 0;
		for (int i = 0; i < bool_list.size(); i++) {
			if (bool_list.get(i)) {
				num++;
			} else {
				num--;
			}
		}
		if (num >= bool_list.size()) {// 取消全选
			push_system_user_public_select.setText("取消选择");
		} else {
			push_system_user_public_select.setText("选择全部");
		}

	}


	private void setstuta() {
		bool_list.clear();
		if(flag) {
			for (int i = 0; i < this.userNames.length; i++) {
				if(currentPosition == i){
					bool_list.add(true);
				}else {
					bool_list.add(false);
				}
			}
		}else {
			for (int i = 0; i < this.userNames.length; i++) {
				// Matches by name rather than id. With duplicate names every match is ticked and
				// currentPosition_user keeps the last one; a null username ticks nothing.
				if(this.userNames[i].equals(username)){
					bool_list.add(true);
					currentPosition_user = i;
				}else {
					bool_list.add(false);
				}
			}
		}
		
	}
	
	public void getwidget() {
		push_system_user_public_select = (TextView) findViewById(R.id.push_system_user_public_select);
		push_system_user_public_listview = (ListView) findViewById(R.id.push_system_user_public_listview);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
