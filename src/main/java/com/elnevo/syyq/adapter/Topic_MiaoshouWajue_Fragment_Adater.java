/*
 * Lists key/value pairs as numbered rows. The number is the 1-based position, the key is shortened
 * past 32 characters, and the value is shown as text. ViewHolder only groups the three TextViews
 * found in the inflated row during one getView call.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Topic_Wangmin_Miaoshou_Bean_;

import java.util.ArrayList;

public class Topic_MiaoshouWajue_Fragment_Adater extends BaseAdapter {
    Context context;
    ArrayList<Topic_Wangmin_Miaoshou_Bean_.ResultDataBean.ListBean.PageDataBean> list;

    public Topic_MiaoshouWajue_Fragment_Adater(Context context, ArrayList<Topic_Wangmin_Miaoshou_Bean_.ResultDataBean.ListBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.fragment_topic_miaoshouwajue_item, null);
        ViewHolder vh = new ViewHolder();
        vh.topic_num = (TextView) view.findViewById(R.id.topic_num);
        vh.fragment_topic_key_content = (TextView) view.findViewById(R.id.fragment_topic_key_content);
        vh.fragment_topic_value_content = (TextView) view.findViewById(R.id.fragment_topic_value_content);
        // getKey() must not return null, since length() is called on its result directly.
        String title = list.get(position).getKey();
        // The expression is evaluated left to right, so position 0 becomes the integer 1 before
        // turning into the string "1".
        vh.topic_num.setText(position+1+"");
        // Keys longer than 32 characters keep their first 31 and gain five dots; for example, a
        // 40-character key shows 31 characters plus ".....". An empty key matches neither branch
        // and leaves the text the layout supplies.
        if (title.length() > 32) {
            String substring = title.substring(0, 31);
            vh.fragment_topic_key_content.setText(substring + ".....");
        } else if (title.length() > 0 && title.length() <= 32) {
            vh.fragment_topic_key_content.setText(title);
        }
        // Appending "" turns the value into a String whatever its type, and a null reference shows
        // as "null".
        vh.fragment_topic_value_content.setText(list.get(position).value + "");
        return view;
    }
    class ViewHolder {
        TextView topic_num;
        TextView fragment_topic_key_content;
        TextView fragment_topic_value_content;
    }
}
