/*
 * Shows a ranking of hot items. Each row gets a title with its search-highlight tags removed and
 * then truncated, along with its time, its site name and one of two count fields. irCountNum is
 * fixed at construction and decides for every row whether irCount1 or irCount3 is shown, so
 * showing the other count takes a new adapter.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Topic_ReDianPaiHang_Bean;

import java.util.ArrayList;

public class Topic_ReDianPaiHang_Fragment_Adater extends BaseAdapter {
    Context context;
    ArrayList<Topic_ReDianPaiHang_Bean.ResultDataBean.ListBean> list;
    /**
     * A value of 1 selects irCount1; every other value selects irCount3.
     */
    private int irCountNum;

    public Topic_ReDianPaiHang_Fragment_Adater(Context context, ArrayList<Topic_ReDianPaiHang_Bean.ResultDataBean.ListBean> list, int irCountNum) {
        this.context = context;
        this.list = list;
        this.irCountNum=irCountNum;
        // list.size() is called here, so a null list fails at construction with
        // NullPointerException.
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
        View view = View.inflate(context, R.layout.fragment_topic_redianpaihang_item, null);
        TextView content = (TextView) view.findViewById(R.id.fragment_topic_redianpaihang_fragment_listview_item_content);
        TextView zhuan_num = (TextView) view.findViewById(R.id.zhuan_num);
        TextView time = (TextView) view.findViewById(R.id.fragment_topic_redian_fragment_listview_item_num);
        TextView irSiteName = (TextView) view.findViewById(R.id.irSiteName);
        String title = list.get(position).irUrlTitle;
        Log.e("wang", title + "------");
        // Only the exact opening tag <em class="hit"> and the closing </em> are removed. The text
        // between them is kept, and any other markup stays in the title. replace removes every
        // occurrence, so the contains checks only skip calls that would change nothing.
        if (title.contains("<em class=\"hit\">")) {
            title = title.replace("<em class=\"hit\">", "");
        }
        if (title.contains("</em>")) {
            title = title.replace("</em>", "");
        }
        // The length is measured after the tags are gone. A cleaned title over 32 characters shows
        // its first 31 plus "....."; one of exactly 32 is shown whole.
        if (title.length() > 32) {
            String substring = title.substring(0, 31);
            content.setText(substring + ".....");
        } else {
            content.setText(title + "");
        }
        time.setText(list.get(position).irUrlTime);
        // The comparison is made for each row, but irCountNum never changes, so every row shows
        // the same count field.
        if (irCountNum==1){
            zhuan_num.setText(list.get(position).irCount1 + "");
        }else {
            Log.e("wang", "irCountNum=---------" + irCountNum);
            zhuan_num.setText(list.get(position).irCount3 + "");
        }

        irSiteName.setText(list.get(position).getIrSiteName());
        return view;
    }
}
