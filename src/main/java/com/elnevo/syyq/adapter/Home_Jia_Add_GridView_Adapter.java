/*
 * Shows each subscribed Home_Jia_DingYue entry as a grid cell that holds only its section name,
 * shortened when long. getCount and getItem accept a null or empty list and then report zero cells
 * or return null. getView assumes the grid asks only for positions below getCount. The visibility
 * flag is stored through setVisible and read back through isVisible.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.home_search.Home_Jia_DingYue;

import java.util.ArrayList;

//主页加号GrideView 0 已定阅数据适配器
public class Home_Jia_Add_GridView_Adapter extends BaseAdapter {

    private static final String TAG = "DragAdapter";
    /**
     * TextView 显示的内容
     */
    private TextView item_text;
    /**
     * 是否显示删除按钮
     */
    private boolean isItemShow = false;
    private boolean isChanged = false;
    /**
     * 列表数据是否改变
     */
    private boolean isListChanged = false;
    /**
     * 是否可见
     */
    boolean isVisible = true;
    /**
     * 这个是移动到要放置的位置
     */
    public int remove_position = -1;

    private int holdPosition;
    Context context;
    ArrayList<Home_Jia_DingYue> no_list;

    /**
     * 这个需要移动的
     */
    private int hidePosition = -1;

    public Home_Jia_Add_GridView_Adapter(Context context, ArrayList<Home_Jia_DingYue> no_list) {
        this.context = context;
        this.no_list = no_list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return (no_list == null) ? 0 : no_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. Otherwise the position must be within range, or
        // get throws.
        return (no_list == null || (no_list != null && no_list.size() == 0)) ? null : no_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.fragment_home_jia_add_gridview_item,null);
        TextView item_name = (TextView) view.findViewById(R.id.fragment_home_jia_add_grid_item_name);
         // Example: a 7-character name shows its first five characters plus three dots, 8 in all.
         // A 6-character name is shown whole.
         String no_title = no_list.get(position).getSectionName(); //对数据名称进行截断 超过六个字只显示前五个
        if(no_title.length()>6){
            item_name.setText(no_title.substring(0, 5)+"...");
        }else {
            item_name.setText(no_title);
        }
        return view;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 设置是否可见
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

}
