/*
 * Builds ListView rows for ApplistBean records, each showing title, document date and media name,
 * plus a status label chosen by the classes value fixed at construction. For class 0 the label
 * also depends on the "sendIn" flag in the "data" shared preferences, and a left image frame is
 * shown, while other classes hide that frame. The list and class code are held as given and read
 * on every getView call, so one adapter instance renders a single category.
 */
package com.elnevo.syyq.message.fragment.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Message_Parameter_List_Bean_;

import java.util.ArrayList;

public class OtherAdapter extends BaseAdapter {
    Context context;
    private ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> data_list;
    /**
     * Category code that selects the label: 0, 1, 2 and 3 each get a label, while 6 and any other
     * value hide it.
     */
    private int classes;
    /**
     * The list is kept by reference, so changes made by the caller appear after
     * notifyDataSetChanged.
     */
    public OtherAdapter(Context context, ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> data_list,int classes) {
        this.context = context;
        this.data_list = data_list;
        this.classes=classes;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, and convertView is ignored.
        View view=View.inflate(context, R.layout.fragment_message_other_fragment_listview_item,null);
        TextView fragment_message_other_fragment_listview_item_title= (TextView) view.findViewById(R.id.fragment_message_other_fragment_listview_item_title);
        TextView fragment_message_other_fragment_listview_item_time= (TextView) view.findViewById(R.id.fragment_message_other_fragment_listview_item_time);
        TextView fragment_message_other_fragment_listview_item_source= (TextView) view.findViewById(R.id.fragment_message_other_fragment_listview_item_source);
        final TextView duban_class= (TextView) view.findViewById(R.id.duban_class);
        FrameLayout left_img_framelayout= (FrameLayout) view.findViewById(R.id.left_img_framelayout);
        fragment_message_other_fragment_listview_item_title.setText(data_list.get(position).getDocTitle());
        // The date column here uses getDocDate, not the send time used by the other list adapters
        // in this package.
        fragment_message_other_fragment_listview_item_time.setText(data_list.get(position).getDocDate());
        fragment_message_other_fragment_listview_item_source.setText(data_list.get(position).getMediaName()) ;
        Button fragment_message_other_fragment_listview_item_yuandian= (Button) view.findViewById(R.id.fragment_message_other_fragment_listview_item_yuandian);
        if (data_list.get(position).getState()==0&&classes!=6){
            fragment_message_other_fragment_listview_item_yuandian.setVisibility(View.GONE);
        }else {
            fragment_message_other_fragment_listview_item_yuandian.setVisibility(View.GONE);
        }
        final ImageView imageView= (ImageView) view.findViewById(R.id.fragment_message_other_fragment_listview_item_image);
        // The "data" preferences are read again for every row drawn.
        SharedPreferences data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // A missing key reads as false, which gives the "待处理" label for class 0.
        boolean sendIn = data.getBoolean("sendIn", false);
        data.getBoolean("sendOut", false);
        // Worked cases: classes 0 with sendIn true shows the frame and "未处理"; classes 2 hides the
        // frame and shows "处置中"; classes 6 or 5 hide both the frame and the label.
        if (classes==0){
            left_img_framelayout.setVisibility(View.VISIBLE);
            duban_class.setVisibility(View.VISIBLE);
            Log.e("dev333","消息列表数据请求参数列表");
            if (sendIn){
                duban_class.setText("未处理");
            }else {
                duban_class.setText("待处理");
            }
        }else   if (classes==1){
            left_img_framelayout.setVisibility(View.GONE);
            duban_class.setVisibility(View.VISIBLE);
            duban_class.setText("不需处置");
        }else   if (classes==2){
            left_img_framelayout.setVisibility(View.GONE);
            duban_class.setVisibility(View.VISIBLE);
            duban_class.setText("处置中");
        }else   if (classes==3){
            left_img_framelayout.setVisibility(View.GONE);
            duban_class.setVisibility(View.VISIBLE);
            duban_class.setText("处置完毕");
        }else   if (classes==6){
            left_img_framelayout.setVisibility(View.GONE);
            duban_class.setVisibility(View.GONE);
        }else {
            left_img_framelayout.setVisibility(View.GONE);
            duban_class.setVisibility(View.GONE);
        }

        return view;
    }
}
