/*
 * Presents Topic_SheShi_Renwu_Bean page entries as numbered key/value rows, using the same
 * fragment_topic_miaoshouwajue_item layout and three TextViews as the key/value list adapter. The
 * row number is position plus one, the key is shortened past 32 characters, and the value comes
 * from getValue().
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.home_search.Topic_SheShi_Renwu_Bean;

import java.util.ArrayList;

public class Topic_Sheshi_Renwu_Fragment_Adater extends BaseAdapter {
    Context context;
    ArrayList<Topic_SheShi_Renwu_Bean.ResultDataBean.PageDataBean> list;

    public Topic_Sheshi_Renwu_Fragment_Adater(Context context, ArrayList<Topic_SheShi_Renwu_Bean.ResultDataBean.PageDataBean> list) {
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
        // The ViewHolder is created anew on each call and is not attached to the view, so it only
        // names the three TextViews within this method.
        ViewHolder vh = new ViewHolder();
        vh.topic_num = (TextView) view.findViewById(R.id.topic_num);
        vh.fragment_topic_key_content = (TextView) view.findViewById(R.id.fragment_topic_key_content);
        vh.fragment_topic_value_content = (TextView) view.findViewById(R.id.fragment_topic_value_content);
        // getKey() must return a non-null String because its length is read without a check.
        String title = list.get(position).getKey();
        vh.topic_num.setText(position + 1 + "");
        // Keys of 33 or more characters are cut to 31 plus five dots, so a 33-character key
        // displays as 36 characters. A zero-length key falls through both branches and keeps the
        // layout text.
        if (title.length() > 32) {
            String substring = title.substring(0, 31);
            vh.fragment_topic_key_content.setText(substring + ".....");
        } else if (title.length() > 0 && title.length() <= 32) {
            vh.fragment_topic_key_content.setText(title);
        }
        // Appending "" makes setText receive a String whatever getValue() returns.
        vh.fragment_topic_value_content.setText(list.get(position).getValue() + "");
        return view;
    }

    class ViewHolder {
        TextView topic_num;
        TextView fragment_topic_key_content;
        TextView fragment_topic_value_content;
    }
}
