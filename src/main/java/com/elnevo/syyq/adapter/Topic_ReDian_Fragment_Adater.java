/*
 * Fills a compact hot-topic list with a title and a time for each
 * Topic_ReDian_Bean.ResultDataBean.DataListBean entry. Titles go through the same highlight-tag
 * removal as in the ranking adapter but are cut at a much lower length.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Topic_ReDian_Bean;

import java.util.ArrayList;

public class  Topic_ReDian_Fragment_Adater extends BaseAdapter {
    Context context;
    ArrayList<Topic_ReDian_Bean.ResultDataBean.DataListBean> list;

    public Topic_ReDian_Fragment_Adater(Context context, ArrayList<Topic_ReDian_Bean.ResultDataBean.DataListBean> list) {
        this.context = context;
        this.list = list;
        // Calling list.size() makes a null list fail here rather than on the first getCount.
        Log.e("wang", list.size() + "------");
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
        View view = View.inflate(context, R.layout.fragment_topic_redian_item, null);
        TextView content = (TextView) view.findViewById(R.id.fragment_topic_redian_fragment_listview_item_content);
        TextView time = (TextView) view.findViewById(R.id.fragment_topic_redian_fragment_listview_item_num);
        String title = list.get(position).irUrlTitle;
        Log.e("wang", title + "------");
        // The highlight tags are removed before measuring, so a title like <em class="hit">ab</em>
        // counts as 2 characters.
        if (title.contains("<em class=\"hit\">")) {
            title = title.replace("<em class=\"hit\">", "");
        }
        if (title.contains("</em>")) {
            title = title.replace("</em>", "");
        }
        // Titles over 15 characters keep their first 14; for example, a 20-character title shows
        // 14 characters followed by ".....". Titles of 15 or fewer are shown whole, and irUrlTitle
        // must not be null.
        if (title.length() > 15) {
            String substring = title.substring(0, 14);
            content.setText(substring + ".....");
        } else {
            content.setText(title + "");
        }
        time.setText(list.get(position).irUrlTime);
        return view;
    }
}
