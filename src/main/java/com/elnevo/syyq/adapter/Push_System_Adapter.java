/*
 * Builds one row per ResultDataBean in the push user list for the system message screen. Each row
 * shows the group's config name and a space-separated list of its user names, cut when long.
 * getCount accepts a null wrapper or null or empty result data by reporting zero rows. getView
 * reads the result list again on each call.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.SuperManagerPushUserList;

import java.util.List;

//系统消息提醒推送列表Listview中item的适配器
public class Push_System_Adapter extends BaseAdapter {

    Context context;
    SuperManagerPushUserList push_user;

    public Push_System_Adapter(Context context, SuperManagerPushUserList push_user) {
        this.context = context;
        this.push_user = push_user;
    }

    @Override
    public int getCount() {
        // A null wrapper, null result data or an empty list all give zero rows. Otherwise the
        // count is the size of the result list.
        return (push_user != null && push_user.getResultData() != null && push_user.getResultData().size() != 0) ? push_user.getResultData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number, not the record, so callers must look the record up through
        // the push user list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.push_system_listview_item,null);
        TextView users = (TextView) view.findViewById(R.id.push_system_item_users);
        TextView username = (TextView) view.findViewById(R.id.push_system_item_username);
        // The list is fetched again on each call, so it reflects the wrapper's current result
        // data.
        List<SuperManagerPushUserList.ResultDataBean> userGroupList = push_user.getResultData();
        users.setText(userGroupList.get(position).getCspConfigName());
        String name = "";
        // Each user name is followed by a space, so the joined string ends with a space that trim
        // removes below.
        for (int i = 0; i < userGroupList.get(position).getUserData().size(); i++) {
            name += userGroupList.get(position).getUserData().get(i).getUserName() + " ";
        }
        // Example: a trimmed string of 45 characters shows its first 39 characters plus three
        // dots, 42 in all. A string of exactly 40 characters is shown whole.
        if(name.trim().length() > 40){
            username.setText(name.trim().substring(0, 39) + "...");
        }else{
            username.setText(name.trim());
        }
        return view;
    }
}
