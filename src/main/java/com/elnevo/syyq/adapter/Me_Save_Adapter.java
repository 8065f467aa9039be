/*
 * Builds rows for the user's saved items from PageData records. Each row shows the title, cut when
 * long, along with the time and the full site name. The title is used as stored, with no highlight
 * markup removed. getView inflates a fresh row layout each call. The list is held by reference
 * from the constructor.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Me_Save_Query;

import java.util.ArrayList;

//我的收藏Listview的适配器
public class Me_Save_Adapter extends BaseAdapter {

    Context context;
    /**
     * Must not be null, because getCount and getView call it directly.
     */
    ArrayList<Me_Save_Query.PageData> query_list;

    public Me_Save_Adapter(Context context, ArrayList<Me_Save_Query.PageData> query_list) {
        this.context = context;
        this.query_list = query_list;
    }

    @Override
    public int getCount() {
        return query_list.size();
    }

    @Override
    public Object getItem(int position) {
        return query_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not used.
        View view = View.inflate(context, R.layout.fragment_me_save_listview_item,null);
        TextView content = (TextView) view.findViewById(R.id.fragment_me_save_listview_item_content);
        TextView from = (TextView) view.findViewById(R.id.fragment_me_save_listview_item_from);
        TextView time = (TextView) view.findViewById(R.id.fragment_me_save_listview_item_time);
        String title = query_list.get(position).irUrlTitle;
        // Any markup in the title is kept and counts toward the limit. Example: a 40-character
        // title shows 34 characters plus five dots, 39 in all.
        if (title.length() > 35) { // 大于35个字符就保留34个
            String substring = title.substring(0, 34);
            content.setText(substring+".....");
        }else{
            content.setText(title);
        }
        time.setText(query_list.get(position).irUrlTime);
        // The site name is shown at full length.
        from.setText(query_list.get(position).irSiteName);
        return view;
    }
}
