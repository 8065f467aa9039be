/*
 * Binds Home_Zhan_Bean.ListDocs entries to post-style list rows through BaseAdapter. getView
 * inflates a row for the position and puts irAuthors in the view named title. It puts the cleaned
 * and shortened article title in the content view, then fills the time and site name. The picture
 * view and both the zhuan and ping count-and-icon pairs are hidden, so each row shows only text.
 * Entries come straight from the list given to the constructor, which is held by reference.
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

public class Home_WeiBo_Adapter extends BaseAdapter{
	
	Context context;
	ArrayList<Home_Zhan_Bean.ListDocs> list;
	
	public Home_WeiBo_Adapter(Context context,ArrayList<Home_Zhan_Bean.ListDocs> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=View.inflate(context, R.layout.fragment_home_weibo_fragment_listview_item, null);
		TextView title=(TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_title);
		TextView content=(TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_content);
		TextView time=(TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_time);
		TextView from=(TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_from);
		ImageView tu=(ImageView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_tu);
		TextView zhuan_num=(TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_zhuan_num);
		ImageView zhuan_tu=(ImageView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_zhuan_tu);
		TextView ping_num=(TextView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_ping_num);
		ImageView ping_tu=(ImageView) view.findViewById(R.id.fragment_home_weibo_fragment_listview_item_ping_tu);
		
		// The author field, not the article title, fills the view whose id says title; the article
		// title goes into content below it.
		title.setText(list.get(position).irAuthors);
		String urlTitle=list.get(position).irUrlTitle;
		// This is the same tag stripping as in the other adapters: both emphasis markers are
		// removed everywhere, and irUrlTitle must not be null.
		if(urlTitle.contains("<em class=\"hit\">")){
			urlTitle=urlTitle.replace("<em class=\"hit\">", "");
		}
		if(urlTitle.contains("</em>")){
			urlTitle=urlTitle.replace("</em>", "");
		}
		// The cap is higher and the suffix shorter than in Home_ReDian_Adapter. A 50-character
		// title becomes its first 44 characters plus three dots, and titles of 45 characters or
		// fewer pass through unchanged.
		if(urlTitle.length()>45){
			urlTitle=urlTitle.substring(0, 44)+"...";
		}
		content.setText(urlTitle);
		time.setText(list.get(position).irUrlTime);
		from.setText(list.get(position).irSiteName);
		// GONE rather than INVISIBLE takes these views out of layout, so the row closes up around
		// the text fields.
		tu.setVisibility(View.GONE);
		
		zhuan_num.setVisibility(View.GONE);
		zhuan_tu.setVisibility(View.GONE);
		ping_num.setVisibility(View.GONE);
		ping_tu.setVisibility(View.GONE);
		
		return view;
	}

}
