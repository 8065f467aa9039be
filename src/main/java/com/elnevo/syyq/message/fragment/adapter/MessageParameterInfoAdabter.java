/*
 * Adapts a list of DataListBean records into ListView rows, each showing an underlined title and a
 * time taken from the record's IrUrl fields. The list passed to the constructor backs getCount,
 * getItem and getView directly.
 */
package com.elnevo.syyq.message.fragment.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Message_XiTong_Other_Me_Bean;

import java.util.ArrayList;

public class MessageParameterInfoAdabter extends BaseAdapter{
    Context context;
    ArrayList<Message_XiTong_Other_Me_Bean.ResultDataBean.DataListBean> data_list;
    public MessageParameterInfoAdabter(Context context, ArrayList<Message_XiTong_Other_Me_Bean.ResultDataBean.DataListBean> data_list) {
        this.context=context;
        this.data_list=data_list;
        // Calling size() here means a null list fails at construction rather than on the first
        // draw.
        Log.e("dev",data_list.size()+"------");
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
        // Ids are plain positions, not stable record keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on each call without reusing convertView.
        View view=View.inflate(context, R.layout.fragment_message_parameter_info_list_item,null);
        TextView fragment_message_xitong_fragment_listview_item_title= (TextView) view.findViewById(R.id.fragment_message_xitong_fragment_listview_item_title);
        TextView fragment_message_xitong_fragment_listview_item_time= (TextView) view.findViewById(R.id.fragment_message_xitong_fragment_listview_item_time);
        // setFlags replaces the paint's whole flag set with just the underline flag, which also
        // clears anti-aliasing, so the next line has to turn it back on.
        fragment_message_xitong_fragment_listview_item_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        fragment_message_xitong_fragment_listview_item_title.getPaint().setAntiAlias(true);//抗锯齿
        // Title and time come from the record at this position, and get() throws if the position
        // is past the end of the list.
        fragment_message_xitong_fragment_listview_item_title.setText(data_list.get(position).getIrUrlTitle());
        Log.e("dev","----"+data_list.get(position).getIrUrlTitle());
        fragment_message_xitong_fragment_listview_item_time.setText(data_list.get(position).getIrUrlTime());
        Log.e("dev","----"+data_list.get(position).getIrUrlTime());

        return view;
    }
}
