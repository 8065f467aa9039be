/*
 * Supplies ListView rows for ApplistBean records, showing title and send time, with a dot button
 * that marks a record whose state is 0. Counts and items come straight from the list given to the
 * constructor.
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

public class XiTongAdapter extends BaseAdapter {
    Context context;
    ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> data_list;
    int positions=0;
    public XiTongAdapter(Context context, ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> data_list) {
        this.context=context;
        // The caller's list is kept by reference, and a null list makes getCount throw.
        this.data_list=data_list;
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
        // Ids equal positions, so they are not stable across list changes.
        return position;
    }


    /**
     * Overwrites positions with the given value; nothing else in this class changes it.
     */
    public  void CanShow(int position){
        this.positions=position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call instead of recycling convertView.
        View view=View.inflate(context, R.layout.fragment_message_xitong_fragment_listview_item,null);
        TextView fragment_message_xitong_fragment_listview_item_title= (TextView) view.findViewById(R.id.fragment_message_xitong_fragment_listview_item_title);
        TextView fragment_message_xitong_fragment_listview_item_time= (TextView) view.findViewById(R.id.fragment_message_xitong_fragment_listview_item_time);
        fragment_message_xitong_fragment_listview_item_title.setText(data_list.get(position).getDocTitle());
        Log.e("dev","----"+data_list.get(position).getDocTitle());
        fragment_message_xitong_fragment_listview_item_time.setText(data_list.get(position).getSendTime());
        Log.e("dev","----"+data_list.get(position).getDocDate());
        Button fragment_message_xitong_fragment_listview_item_yuandian= (Button) view.findViewById(R.id.fragment_message_xitong_fragment_listview_item_yuandian);
        Log.e("dev","----"+data_list.get(position).getState());
        // State 0 shows the dot and every other value hides it; for example, state 1 or 2 leaves
        // the row without a marker.
        if (data_list.get(position).getState()==0){
            fragment_message_xitong_fragment_listview_item_yuandian.setVisibility(View.VISIBLE);
        }else {
            fragment_message_xitong_fragment_listview_item_yuandian.setVisibility(View.GONE);
        }

        return view;
    }
}
