/*
 * Builds the rows of a topic list in which entries can be highlighted. Each row shows a
 * Topic_Bean.ResultData name, and the flag in b_list at the same position picks the look. A flag
 * of 1 gives the visible xuanzhong icon, the right-panel background and the home_down_after text
 * colour; any other flag gives the plain left-panel look. The caller marks a row by setting its
 * flag and keeps b_list at least as long as topic_list.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Topic_Bean;

import java.util.ArrayList;

public class Topic_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Topic_Bean.ResultData> topic_list;
    /**
     * Flags by position: 1 means highlighted and any other value means plain. The constructor
     * replaces this list with the caller's.
     */
    ArrayList<Integer> b_list=new ArrayList<>();

    public Topic_Adapter(Context context, ArrayList<Topic_Bean.ResultData> topic_list,ArrayList<Integer> bblist ) {
        this.context=context;
        this.topic_list=topic_list;
        this.b_list=bblist;
    }

    @Override
    public int getCount() {
        return topic_list.size();
    }

    @Override
    public Object getItem(int position) {
        return topic_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=View.inflate(context,R.layout.fragment_topic_left_listview_item,null);
        LinearLayout relative= (LinearLayout) view.findViewById(R.id.fragment_topic_left_listview_item_Reletive);
        TextView textView= (TextView) view.findViewById(R.id.fragment_topic_left_listview_item_name);
        ImageView xuanzhong= (ImageView) view.findViewById(R.id.fragment_topic_left_listview_item_xuanzhong);
        textView.setText(topic_list.get(position).name);
        xuanzhong.setImageResource(R.mipmap.topic_xuanzhong);
        // Both branches set visibility, background and text colour, so every freshly inflated row
        // gets a complete style. Flags of 0 and 2 alike fall to the plain style.
        if(b_list.get(position)==1){
            xuanzhong.setVisibility(View.VISIBLE);
            relative.setBackgroundColor(context.getResources().getColor(R.color.topic_right_background));
            textView.setTextColor(context.getResources().getColor(R.color.home_down_after));
        }else {
            xuanzhong.setVisibility(View.GONE);
            relative.setBackgroundColor(context.getResources().getColor(R.color.topic_left_background));
            textView.setTextColor(context.getResources().getColor(R.color.topic_left_text));
        }
        return view;
    }
}
