/*
 * Binds ListDocsBean records to ListView rows: title, time, site name and one count per row.
 * Titles have highlight markup removed and are cut when long. Which count field is shown is fixed
 * at construction by irCountNum: 1 selects irCount1, and any other value selects irCount3. The
 * constructor's list replaces the initial empty list, so the argument decides whether getCount can
 * work.
 */
package com.elnevo.syyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Home_Public_Bean;

import java.util.ArrayList;
import java.util.List;

public class Home_Public_Adapter extends BaseAdapter {

    /**
     * The constructor always overwrites this empty list with its own argument.
     */
    List<Home_Public_Bean.ResultDataBean.ListDocsBean> list = new ArrayList<>();
    Context context;
    /**
     * Chooses the count column for every row: 1 means irCount1, and any other number means
     * irCount3.
     */
    private int irCountNum;

    public Home_Public_Adapter(Context context, List<Home_Public_Bean.ResultDataBean.ListDocsBean> data, int irCountNum) {
        this.list = data;
        this.context = context;
        this.irCountNum = irCountNum;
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
        // Each call inflates a new row and ignores convertView.
        View view = View.inflate(context, R.layout.home_public_listview_item,null);
        TextView content = (TextView) view.findViewById(R.id.home_public_irUrlTitle);
        TextView time = (TextView) view.findViewById(R.id.home_public_time);
        TextView from = (TextView) view.findViewById(R.id.fhome_public_from);
        TextView num = (TextView) view.findViewById(R.id.home_public_num);
        ImageView picture = (ImageView) view.findViewById(R.id.home_public_picture);
        String title = list.get(position).irUrlTitle;
        // Markup is removed before the length check, so the 35-character limit counts only visible
        // text.
        if (title.contains("<em class=\"hit\">")){ //如果有标题中有em符号 就去掉
            title = title.replace("<em class=\"hit\">","");
        }
        if (title.contains("</em>")){ //如果有标题中有em符号 就去掉
            title = title.replace("</em>","");
        }
        // Example: a 40-character title shows 34 characters plus five dots, 39 in all. One of 35
        // characters is shown whole.
        if (title.length() > 35) { // 大于35个字符就保留34个
            String substring = title.substring(0, 34);
            content.setText(substring+".....");
        }
        else {
            content.setText(title);
        }

        time.setText(list.get(position).irUrlTime);
        // The site name is shown at full length here, with no six-character cut.
        from.setText(list.get(position).irSiteName);
        // Prefixing an empty string turns the count into a String, so setText shows it as text
        // whatever the field's type.
        if(irCountNum == 1){
            num.setText(""+list.get(position).irCount1);
        }else{
            num.setText(""+list.get(position).irCount3);
        }

        picture.setImageResource(R.mipmap.zhuan);
        return view;
    }
}
