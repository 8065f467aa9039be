/*
 * Binds Home_Zhan_Bean.ListDocs entries to rows of the xinxi list item layout through BaseAdapter.
 * Each getView call inflates the row and removes search-hit emphasis tags from the title. It cuts
 * the title down when it is long, then sets the time and site name and hides the num and picture
 * views. Row handling matches Home_ReDian_Adapter; only the bean type and layout differ.
 */
package com.elnevo.syyq.adapter.home_zhuan_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Home_Zhan_Bean;

import java.util.ArrayList;

public class Home_XinXi_DianZi_TuiJian_Adapter extends BaseAdapter{
	
	Context context;
	ArrayList<Home_Zhan_Bean.ListDocs> list;
	
	public Home_XinXi_DianZi_TuiJian_Adapter(Context context,
			ArrayList<Home_Zhan_Bean.ListDocs> list) {
		this.context=context;
		this.list=list;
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
		// The position is returned as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.fragment_home_xinxi_fragment_listview_item, null);
		TextView content=(TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_content);
		TextView time=(TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_time);
		TextView from=(TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_from);
		TextView num=(TextView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_num);
		ImageView picture=(ImageView) view.findViewById(R.id.fragment_home_xinxi_fragment_listview_item_picture);
		/**
		 * 标题的截取
		 */
		String title=list.get(position).irUrlTitle;
		// irUrlTitle must not be null. Every occurrence of the opening em hit marker and the
		// closing em marker is removed, leaving the plain title text.
		if(title.contains("<em class=\"hit\">")){
			title=title.replace("<em class=\"hit\">", "");
		}
		if(title.contains("</em>")){
			title=title.replace("</em>", "");
		}
		
		// With a 36-character title, the first 34 characters plus five dots are shown. Titles of
		// up to 35 characters appear unchanged.
		if(title.length()>35){
			String subtitle=title.substring(0, 34);
			content.setText(subtitle+".....");
		}else{
			content.setText(title);
		}
		time.setText(list.get(position).irUrlTime);
		from.setText(list.get(position).irSiteName);
		num.setVisibility(View.GONE);
		picture.setVisibility(View.GONE);
		return view;
	}

}
