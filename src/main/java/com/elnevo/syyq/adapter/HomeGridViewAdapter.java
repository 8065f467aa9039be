/*
 * Shows a list of strings in a grid, one grid_item text cell per string, with each item's position
 * as its id.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;

import java.util.ArrayList;

//表格GridView的适配器,一格一个数据
public class HomeGridViewAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference, so changes to it appear only after notifyDataSetChanged.
     */
    ArrayList<String> list;

    public HomeGridViewAdapter(Context context, ArrayList<String> list) {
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
        // Inflates a fresh cell on every call and ignores convertView, so no cell keeps text from
        // an earlier position.
        View view = View.inflate(context, R.layout.grid_item, null);
        TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
        tv_item.setText(list.get(position));
        return view;
    }
}
