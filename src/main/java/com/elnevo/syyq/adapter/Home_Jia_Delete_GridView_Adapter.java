/*
 * Shows the subscribed sections as named grid cells and, through DragGridView's DragAdapter,
 * reorders them when a cell is dragged. The list belongs to the caller, so each move changes the
 * order the caller holds.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.home_search.Home_Jia_DingYue;
import com.elnevo.syyq.tool.DragGridView;

import java.util.ArrayList;

//主页加号GrideView 已订阅栏目的适配器,拖动排序改的就是这个列表
public class Home_Jia_Delete_GridView_Adapter extends BaseAdapter implements DragGridView.DragAdapter {

    Context context;
    ArrayList<Home_Jia_DingYue> list;

    public Home_Jia_Delete_GridView_Adapter(Context context, ArrayList<Home_Jia_DingYue> list) {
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
        View view = View.inflate(context, R.layout.fragment_home_jia_add_gridview_item, null);
        TextView item_name = (TextView) view.findViewById(R.id.fragment_home_jia_add_grid_item_name);
        item_name.setText(list.get(position).getSectionName());
        return view;
    }

    @Override
    public void exchange(int from, int to) {
        // A move, not a swap: from 0 to 2 in [A, B, C, D] removes A to get [B, C, D], then inserts
        // it at 2 to give [B, C, A, D]. notifyDataSetChanged then redraws the grid.
        list.add(to, list.remove(from));
        notifyDataSetChanged();
    }
}
