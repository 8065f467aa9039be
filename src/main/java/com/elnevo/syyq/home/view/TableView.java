/*
 * Fragment that draws a table with three parts: a column of row labels from name, a header row of
 * column labels from time, and a GridView of the info numbers with one column per time entry.
 * Callers hand the arrays over through setData before the view is built. When the fields are
 * empty, onCreateView falls back to the argument bundle and then fills the three containers. Each
 * row label and header label is a plain TextView added into its own inflated item layout, one per
 * array entry.
 */
package com.elnevo.syyq.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.HomeGridViewAdapter;

import java.util.ArrayList;

public class TableView extends Fragment {
    Context context;
    LinearLayout time_linear;
    private HorizontalScrollView home_scroll_horizontal;

    View view;
    LinearLayout layout_left;//线形布局容器
    GridView list;//gridview控件

    String[] name;

    String[] time;

    int[] info;//具体信息

    /**
     * Must run before onCreateView, because that method dereferences time, name and info without
     * further checks; context is kept only in the field, not in the arguments.
     */
    @SuppressLint("ValidFragment")
    public void setData(Context context, String[] name, String[] time, int[] info) {
        this.context = context;
        this.time = time;
        this.name = name;
        this.info = info;
        // Kept in the arguments too, so a fragment the system recreates (rotation, process
        // restore) gets them back in onCreateView.
        Bundle data = new Bundle();
        data.putStringArray("name", name);
        data.putStringArray("time", time);
        data.putIntArray("info", info);
        setArguments(data);
    }

    /**
     * Builds one row label by inflating the left item layout and adding a centered TextView into
     * its left_item container; the TextView is 200 pixels wide, holds name[i] and uses text size
     * 20 in scaled units.
     */
    private View addView1(int i) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        View v = LayoutInflater.from(context).inflate(R.layout.fragment_table_view_left_item, null);
        v.setLayoutParams(lp);
        LinearLayout left_item = (LinearLayout) v.findViewById(R.id.left_item);

        TextView t = new TextView(getContext());
        t.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        t.setText(name[i]);
        t.setTextSize(20);
        t.setBackgroundColor(getResources().getColor(R.color.title_table_left_background));
        t.setTextColor(getResources().getColor(R.color.title_background));
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 5, 0, 5);
        left_item.addView(t);

        return v;
    }

    /**
     * Built the same way as addView1, but for the header: it uses the blue item layout, time[i]
     * and the header colours, so each header cell has the same fixed 200-pixel width as the row
     * labels.
     */
    private View addView2(int i) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_table_view_listview_item_blue, null);
        v.setLayoutParams(lp);
        LinearLayout right_top_layout = (LinearLayout) v.findViewById(R.id.right_top_layout);
        TextView t = new TextView(getContext());
        t.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        t.setText(time[i]);
        t.setTextSize(20);
        t.setBackgroundColor(getResources().getColor(R.color.title_table_background));
        t.setTextColor(getResources().getColor(R.color.title_color));
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 5, 0, 5);
        right_top_layout.addView(t);

        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_table_view, container, false);
        // The arguments are used only when the fields are still null, which happens when the
        // fragment was recreated without setData being called; context is then taken from the
        // host.
        if (time == null && getArguments() != null) {
            context = getContext();
            name = getArguments().getStringArray("name");
            time = getArguments().getStringArray("time");
            info = getArguments().getIntArray("info");
        }

        home_scroll_horizontal = (HorizontalScrollView) view.findViewById(R.id.home_scroll_horizontal);//横向滑动条
        time_linear = (LinearLayout) view.findViewById(R.id.time_linear);//时间列表
        layout_left = (LinearLayout) view.findViewById(R.id.layout_left);
        list = (GridView) view.findViewById(R.id.list);

        //配置列数
        list.setNumColumns(time.length);

        // GridView fills cells left to right and wraps after time.length columns, so with 3 times
        // and 2 names, info should hold 6 values, and info[4] lands in row 1, column 1.
        ArrayList<String> listData = new ArrayList<String>();//创建动态列表
        for (int i = 0; i < info.length; i++) {
            listData.add(info[i] + "");//加入数据
        }

        //存放在gridview数据
        HomeGridViewAdapter adapter = new HomeGridViewAdapter(context, listData);
        list.setAdapter(adapter);

        // Labels are added in array order, so the label at position i lines up with grid row i
        // only when every row holds exactly time.length cells.
        for (int i = 0; i < name.length; i++) {
            layout_left.addView(addView1(i));
        }

        for (int i = 0; i < time.length; i++) {
            time_linear.addView(addView2(i));
        }

        return view;
    }

}
