/*
 * Lists saved search history, one text row per User_Lishi record showing its getJilu value. The
 * list is held by reference, so whatever the caller adds or removes shows once the adapter is
 * notified.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.User_Lishi;

import java.util.List;

//主页搜索搜索历史
public class Home_Search_Lishi_Adapter extends BaseAdapter {

    Context context;
    List<User_Lishi> user_lishis;

    public Home_Search_Lishi_Adapter(Context context, List<User_Lishi> user_lishis) {
        this.context = context;
        this.user_lishis = user_lishis;
    }

    @Override
    public int getCount() {
        // The list must not be null. An empty list shows no rows.
        return user_lishis.size();
    }

    @Override
    public Object getItem(int position) {
        return user_lishis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not used.
        View view = View.inflate(context, R.layout.fragment_home_search_lishi_listview_item,null);
        TextView text = (TextView) view.findViewById(R.id.home_search_lishi_item_text);
        // The record's text is shown as stored, with no trimming or length cut.
        text.setText(user_lishis.get(position).getJilu());
        return view;
    }
}
