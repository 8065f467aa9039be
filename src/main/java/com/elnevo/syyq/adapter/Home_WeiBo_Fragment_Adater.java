/*
 * Builds microblog rows from DataList records. The author goes into the top text view and the
 * cleaned post text goes into the content view. Time and a shortened site name follow. irCount1
 * sits beside one fixed icon and irCount2 beside another. An image marker appears only when
 * irPExtTag3 is non-empty. getView inflates a fresh row each call and reads every value from the
 * record at the given position. The list is kept by reference from the constructor.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Home_WeiBo_Fragment_Bean;

import java.util.ArrayList;

//微博Fragmetn ListView的适配器
public class Home_WeiBo_Fragment_Adater extends BaseAdapter {

    Context context;
    /**
     * Must not be null, because getCount and getView call it directly.
     */
    ArrayList<Home_WeiBo_Fragment_Bean.DataList> wei_list;

    public Home_WeiBo_Fragment_Adater(Context context, ArrayList<Home_WeiBo_Fragment_Bean.DataList> wei_list) {
        this.context = context;
        this.wei_list = wei_list;
    }

    @Override
    public int getCount() {
        return wei_list.size();
    }

    @Override
    public Object getItem(int position) {
        return wei_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every row is built from scratch with its own visibility
        // state.
        View view = View.inflate(context, R.layout.fragment_home_weibo_fragment_listview_item, null);
        TextView title = (TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_title);
        TextView content = (TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_content);
        TextView time = (TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_time);
        TextView from = (TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_from);
        ImageView tu = (ImageView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_tu);
        TextView zhuan_num = (TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_zhuan_num);
        ImageView zhuan_tu = (ImageView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_zhuan_tu);
        TextView ping_num = (TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_ping_num);
        ImageView ping_tu = (ImageView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_ping_tu);
        // The author name goes into the view called title, while irUrlTitle fills the content view
        // below it.
        title.setText(wei_list.get(position).irAuthors);
        String irUrlTitle = wei_list.get(position).irUrlTitle;
        // Markup is removed before the length check, so the 35-character limit measures visible
        // text.
        if (irUrlTitle.contains("<em class=\"hit\">")) { //如果有标题中有em符号 就去掉
            irUrlTitle = irUrlTitle.replace("<em class=\"hit\">", "");
        }
        if (irUrlTitle.contains("</em>")) { //如果有标题中有em符号 就去掉
            irUrlTitle = irUrlTitle.replace("</em>", "");
        }
        // Unlike the other row adapters, this one appends three dots. Example: a 40-character text
        // becomes 34 characters plus three dots, 37 in all.
        if (irUrlTitle.length() > 35) { // 大于35个字符就保留34个
            String substring = irUrlTitle.substring(0, 34);
            content.setText(substring + "...");
        } else {
            content.setText(irUrlTitle);
        }
        time.setText(wei_list.get(position).irUrlTime);
        String name = wei_list.get(position).irSiteName;
        // Example: an 8-character site name becomes six characters plus two dots. A name of six or
        // fewer is unchanged.
        if (name.length() > 6) {
            name = name.substring(0, 6) + "..";
        }
        from.setText(name);
        // irCount1 is paired with the zhuan icon and irCount2 with the pinglun icon.
        zhuan_num.setText(wei_list.get(position).irCount1);
        zhuan_tu.setImageResource(R.mipmap.zhuan);
        ping_num.setText(wei_list.get(position).irCount2);
        ping_tu.setImageResource(R.mipmap.pinglun);
        String irPExtTag3 = wei_list.get(position).irPExtTag3;
        // irPExtTag3 must not be null, or length() throws. GONE, rather than INVISIBLE, lets the
        // row close the marker's space when it is hidden.
        if(irPExtTag3.length() != 0){ //字段有内容就显示图片标记，否则隐藏
            tu.setVisibility(View.VISIBLE);
        }else{
            tu.setVisibility(View.GONE);
        }
        return view;
    }
}
