package com.elnevo.syyq;

import android.app.Application;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;

/**
 * Holds what every screen shares: the HTTP client, the bound server, the login token and the
 * customer's names.
 */
public class MyApplication extends Application {

    public static HttpUtils http;
    public static String BondingUrl = "";
    public static String usertoken;
    public static String RegistId;
    public static String gongsiName = "";
    public static String jiancheng;
    public static String logo;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
        http = new HttpUtils();
    }
}
