/*
 * Builds result rows for a search that found no direct match, using DataList records of that
 * search bean. Each row shows the cleaned and shortened title, the time, the full site name and
 * irCount1 beside a fixed icon. getView inflates a new row each time and reads the record at the
 * given position. The search text passed in is stored with the list.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.home_search.Home_Search_Nothing_Fragment_Bean;

import java.util.ArrayList;

//主页[搜索了]没有查到东西适配器
public class Home_Search_Nothing_Fragment_Adapter extends BaseAdapter {

    Context context;
    /**
     * Must not be null, because getCount and getView use it without a check.
     */
    ArrayList<com.elnevo.syyq.empty.home_search.Home_Search_Nothing_Fragment_Bean.DataList> list;

    String edit;

    public Home_Search_Nothing_Fragment_Adapter(Context context, ArrayList<Home_Search_Nothing_Fragment_Bean.DataList> list,String edit) {
        this.context = context;
        this.list = list;
        this.edit = edit;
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
        // Reuses the xinxi item layout and its view ids, so changes to that layout also change
        // these rows.
        View view = View.inflate(context, R.layout.fragment_home_xinxi_fragment_listview_item,null);
        TextView content = (TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_content);
        TextView time = (TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_time);
        TextView from = (TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_from);
        TextView num = (TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_num);
        ImageView picture = (ImageView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_picture);
        String title = list.get(position).irUrlTitle;
        // Markup is removed before measuring, so the 35-character cut applies to visible text.
        if (title.contains("<em class=\"hit\">")){ //如果有标题中有em符号 就去掉
            title = title.replace("<em class=\"hit\">","");
        }
        if (title.contains("</em>")){ //如果有标题中有em符号 就去掉
            title = title.replace("</em>","");
        }
        // Example: 40 characters become 34 characters plus five dots, 39 in total. Exactly 35
        // characters are shown unchanged.
        if (title.length() > 35) { // 大于35个字符就保留34个
            String substring = title.substring(0, 34);
            content.setText(substring+".....");
        }
        else {
            content.setText(title);
        }

        time.setText(list.get(position).irUrlTime);
        // The site name is shown in full, with no six-character cut.
        from.setText(list.get(position).irSiteName);
        num.setText(list.get(position).irCount1);
        picture.setImageResource(R.mipmap.zhuan);
        return view;
    }
}
