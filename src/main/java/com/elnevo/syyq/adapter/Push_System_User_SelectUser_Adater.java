/*
 * Feeds a list view with one row per entry of the userName array. Each row shows the name beside a
 * selected or normal icon, chosen from the entry of bool_list at the same position. The two
 * collections are read by position in parallel, so the caller keeps them in the same order, and
 * the row count comes from the array alone.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;

import java.util.ArrayList;

public class Push_System_User_SelectUser_Adater extends BaseAdapter {

    Context context;
    String[] userName;
    /**
     * Indexed by the same position as userName, so it must hold at least userName.length entries
     * or getView throws IndexOutOfBoundsException for the later rows.
     */
    ArrayList<Boolean> bool_list;

    public Push_System_User_SelectUser_Adater(Context context, String[] userName, ArrayList<Boolean> bool_list) {
        this.context = context;
        this.userName = userName;
        this.bool_list = bool_list;
    }

    @Override
    public int getCount() {
        return userName.length;
    }

    @Override
    public Object getItem(int position) {
        return userName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the icon is set in both branches and nothing
        // from a previous row carries over.
        View view = View.inflate(context, R.layout.push_system_user_select_user_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.push_system_user_selectuser_image);
        TextView name = (TextView) view.findViewById(R.id.push_system_user_selectuser_name);
        if (bool_list.get(position)) {
            image.setImageResource(R.mipmap.push_system_selected);
        } else {
            image.setImageResource(R.mipmap.push_system_normal);
        }
        name.setText(userName[position]);
        return view;
    }
}
