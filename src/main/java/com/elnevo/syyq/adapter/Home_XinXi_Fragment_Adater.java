/*
 * Builds public-opinion message rows from DataList records. Each row shows the cleaned and
 * shortened title, the time, a site name cut to six characters, and irCount3 beside a fixed icon.
 * getView inflates a new row layout on each call and reads the record at the given position. The
 * list from the constructor is held by reference, so updates appear once the adapter is notified.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Home_XinXin_Fragment_Bean;

import java.util.ArrayList;

//舆情消息ListView适配器
public class Home_XinXi_Fragment_Adater extends BaseAdapter {

    Context context;
    /**
     * Must not be null, because getCount and getView use it without a check.
     */
    ArrayList<Home_XinXin_Fragment_Bean.DataList> list;

    public Home_XinXi_Fragment_Adater(Context context, ArrayList<Home_XinXin_Fragment_Bean.DataList> list) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not consulted, so no row view is reused.
        View view = View.inflate(context, R.layout.fragment_home_xinxi_fragment_listview_item,null);
        TextView content = (TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_content);
        TextView time = (TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_time);
        TextView from = (TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_from);
        TextView num = (TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_num);
        ImageView picture = (ImageView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_picture);
        String title = list.get(position).irUrlTitle;
        // Markup is stripped first, so the 35-character test counts visible text only.
        if (title.contains("<em class=\"hit\">")){ //如果有标题中有em符号 就去掉
            title = title.replace("<em class=\"hit\">","");
        }
        if (title.contains("</em>")){ //如果有标题中有em符号 就去掉
            title = title.replace("</em>","");
        }
        // Example: a 40-character title shows 34 characters plus five dots, 39 in all. A title of
        // 35 characters is kept whole.
        if (title.length() > 35) { // 大于35个字符就保留34个
            String substring = title.substring(0, 34);
            content.setText(substring+".....");
        }
        else {
            content.setText(title);
        }

        time.setText(list.get(position).irUrlTime);
        String name = list.get(position).irSiteName;
        // Example: a 7-character site name becomes six characters plus two dots.
        if(name.length() > 6){
            name = name.substring(0,6) + "..";
        }
        from.setText(name);
        // This list shows irCount3, where most of the other row adapters show irCount1.
        num.setText(list.get(position).irCount3);
        picture.setImageResource(R.mipmap.zhuan);
        return view;
    }
}
