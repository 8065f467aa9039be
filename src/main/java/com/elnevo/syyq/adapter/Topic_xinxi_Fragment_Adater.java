/*
 * Lists information documents in one of two row layouts: tag 0 uses fragment_topic_xinxi_item and
 * any other value uses fragment_topic_redianpaihang_item. Both layouts are searched for the same
 * four view ids, so each must declare all of them for the setText calls to succeed. Title
 * cleaning, truncation and the irCountNum choice between irCount1 and irCount3 follow the ranking
 * adapter's rules. Both ints are fixed at construction and apply to every row.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Topic_Bean_xinxi_list;

import java.util.ArrayList;

public class Topic_xinxi_Fragment_Adater extends BaseAdapter {
    Context context;
    /**
     * Layout selector read on every getView call: 0 picks the xinxi row and any other value picks
     * the ranking row.
     */
    int tag;
    ArrayList<Topic_Bean_xinxi_list.ResultDataBean.ListDocsBean> list;
    /**
     * A value of 1 shows irCount1 in the zhuan_num view; anything else shows irCount3.
     */
    private int irCountNum;

    public Topic_xinxi_Fragment_Adater(Context context, ArrayList<Topic_Bean_xinxi_list.ResultDataBean.ListDocsBean> list, int tag, int irCountNum) {
        this.tag = tag;
        this.context = context;
        this.list = list;
        this.irCountNum = irCountNum;
        Log.e("wang3", "irCountNum=======" + irCountNum);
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
        View view;
        if (tag == 0) {
            view = View.inflate(context, R.layout.fragment_topic_xinxi_item, null);
        } else {
            view = View.inflate(context, R.layout.fragment_topic_redianpaihang_item, null);
        }
        TextView content = (TextView) view.findViewById(R.id.fragment_topic_redianpaihang_fragment_listview_item_content);
        TextView zhuan_num = (TextView) view.findViewById(R.id.zhuan_num);
        TextView time = (TextView) view.findViewById(R.id.fragment_topic_redian_fragment_listview_item_num);
        TextView irSiteName = (TextView) view.findViewById(R.id.irSiteName);
        String title = list.get(position).irUrlTitle;
        Log.e("wang", title + "------");
        // Only the <em class="hit"> opener and </em> closer are stripped, every occurrence of
        // each, leaving the highlighted words in place.
        if (title.contains("<em class=\"hit\">")) {
            title = title.replace("<em class=\"hit\">", "");
        }
        if (title.contains("</em>")) {
            title = title.replace("</em>", "");
        }
        // The cleaned title is measured: a 50-character title shows its first 31 characters and
        // ".....", while one of exactly 32 characters is shown whole.
        if (title.length() > 32) {
            String substring = title.substring(0, 31);
            content.setText(substring + ".....");
        } else {
            content.setText(title + "");
        }
        time.setText(list.get(position).irUrlTime);
        // irCountNum equal to 1 shows irCount1; 0, 3 or any other value shows irCount3, the same
        // for every row.
        if (irCountNum == 1) {
            zhuan_num.setText(list.get(position).irCount1 + "");
        } else {
            zhuan_num.setText(list.get(position).irCount3 + "");
        }
        irSiteName.setText(list.get(position).getIrSiteName());
        return view;
    }
}
