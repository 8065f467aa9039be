/*
 * Renders report rows for a list view. Each row shows the author, title and creation time of a
 * Repot_Bean.PageData entry, plus a download state taken from stu_list at the same position. The
 * caller owns both lists and changes a row's state by changing its stu_list entry, which is read
 * again each time the row is built.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Repot_Bean;

import java.util.ArrayList;

public class Repot_Adater extends BaseAdapter {
    Context context;
    ArrayList<Repot_Bean.PageData> list;
    /**
     * Per-row download state, parallel to list, so it must be at least as long as list.
     */
    ArrayList<Integer> stu_list;

    public Repot_Adater(Context context, ArrayList<Repot_Bean.PageData> list, ArrayList<Integer> stu_list ) {
        this.context=context;
        this.list=list;
        this.stu_list=stu_list;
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
        View view=View.inflate(context,R.layout.fragment_report_listview_item,null);
        TextView create= (TextView) view.findViewById(R.id.fragment_report_listview_item_create);
        ImageView image= (ImageView) view.findViewById(R.id.fragment_report_listview_item_image);
        Button download= (Button) view.findViewById(R.id.fragment_report_listview_item_download);
        TextView name= (TextView) view.findViewById(R.id.fragment_report_listview_item_name);
        TextView time= (TextView) view.findViewById(R.id.fragment_report_listview_item_time);
        Button yuandian= (Button) view.findViewById(R.id.fragment_report_listview_item_yuandian);
        // The label prefix "创建：" is joined to the author, so a null author shows as the text
        // "null".
        create.setText("创建："+list.get(position).author);
        image.setImageResource(R.mipmap.report_word);
        name.setText(list.get(position).title);
        time.setText(list.get(position).createTime);
        // State 0 shows the yuandian button, state 1 labels the download button "下载中.", and state
        // 2 hides yuandian and labels it "已下载". Any other value leaves both views as the layout
        // defines them. A null entry would throw NullPointerException when unboxed for the
        // comparison.
        if(stu_list.get(position)==0){
            yuandian.setVisibility(View.VISIBLE);
        }else if(stu_list.get(position)==1){
            download.setText("下载中.");
        }else if(stu_list.get(position)==2){
            yuandian.setVisibility(View.GONE);
            download.setText("已下载");
        }
        return view;
    }
}
