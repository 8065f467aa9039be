/*
 * Binds a list of ApplistBean records to a ListView, one row per record, with getCount and getItem
 * reading straight from the list handed to the constructor. Each row shows the document title and
 * the send time, and its dot button is hidden on every row whatever the record's state.
 */
package com.elnevo.syyq.message.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Message_Parameter_List_Bean_;

import java.util.ArrayList;

public class MeAdapter extends BaseAdapter {
    Context context;
    private ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> data_list;
    /**
     * Keeps the caller's list by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public MeAdapter(Context context, ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> data_list) {
        this.context = context;
        this.data_list = data_list;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids shift when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is never reused, so scrolling
        // builds fresh views each time.
        View view=View.inflate(context, R.layout.fragment_message_my_fragment_listview_item,null);
        TextView fragment_message_my_fragment_listview_item_title= (TextView) view.findViewById(R.id.fragment_message_my_fragment_listview_item_title);
        TextView fragment_message_my_fragment_listview_item_time= (TextView) view.findViewById(R.id.fragment_message_my_fragment_listview_item_time);
        fragment_message_my_fragment_listview_item_title.setText(data_list.get(position).getDocTitle());
        Log.e("dev","----"+data_list.get(position).getDocTitle());
        fragment_message_my_fragment_listview_item_time.setText(data_list.get(position).getSendTime());
        Log.e("dev","----"+data_list.get(position).getDocDate());
        Button fragment_message_my_fragment_listview_item_yuandian= (Button) view.findViewById(R.id.fragment_message_my_fragment_listview_item_yuandian);
        Log.e("dev","----"+data_list.get(position).getState());
        fragment_message_my_fragment_listview_item_yuandian.setVisibility(View.GONE);
        return view;
    }
}
