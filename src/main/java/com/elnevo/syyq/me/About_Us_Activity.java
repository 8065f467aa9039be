/*
 * Shows the about screen. It sets up the shared header with a back button, fills in the company
 * name and logo saved in the "data" preferences, and shows the installed app's version name.
 */
package com.elnevo.syyq.me;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.tool.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class About_Us_Activity extends Father2Activity {

	private TextView me_about_us_visionname ;
	private ImageView about_us_logo_image;
	private TextView about_us_logo_name;
	/**
	 * Company name and logo URL read from the "data" preferences. Both default to "" when the key
	 * is missing.
	 */
	private String gongsi;
	private String imageurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about__us_);		
		getIntent().getStringExtra("customerName");
		getHeader();
		initView();
		setTitle("关于我们");
		setTitleVisible(0);
		setTitleVisible(5);
		setLeftImage(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.mipmap.ic_back);
		//从本地SharedPreferences取出公司名和公司logo
		SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
		gongsi = sp.getString("gongsi", "");
		imageurl = sp.getString("imageurl", "");
		// Name and logo are shown only together. If either stored value is empty, neither view is
		// changed and the layout's defaults stay.
		if(!gongsi.equals("") && !imageurl.equals("")){
			ImageLoader imagerLoader = ImageLoader.getInstance();
			imagerLoader.displayImage(imageurl, about_us_logo_image, ImageUtils.initOptions());
			about_us_logo_name.setText(gongsi);
		}
		PackageInfo packageInfo = null;
		try {
			// Flag 0 asks for no extra package details, since only versionName is read below.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		me_about_us_visionname.setText("版本号："+packageInfo.versionName);
	}

	/**
	 * Must run after setContentView, because it looks the views up in that layout.
	 */
	private void initView() {
		about_us_logo_image = (ImageView) findViewById(R.id.about_us_logo_image);
		about_us_logo_name = (TextView) findViewById(R.id.about_us_logo_name);
		me_about_us_visionname = (TextView) findViewById(R.id.me_about_us_visionname);
	}

	@Override  
	public void onBackPressed() {  
		super.onBackPressed();   //不要遗漏这句代码
		finish();
	}
}
