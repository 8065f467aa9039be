/*
 * Shows the software licence and service agreement page from the bound server, at BondingUrl plus
 * Tools.user_service, in a WebView under a header set up through the parent class.
 */
package com.elnevo.syyq.login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.tool.Tools;

public class ServiceActivity extends Father2Activity {

    private WebView service_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; the window rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_service);
        getwidget();


        //透明状态栏和虚拟键盘
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        getHeader();
        setTitle("软件许可及服务协议");
        setTitleVisible(0);
        setTitleVisible(5);
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceActivity.this.finish();
            }
        }, R.mipmap.ic_back);


        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        service_webview.setWebViewClient(new WebViewClient());
        WebSettings webSettings = service_webview.getSettings();
        // A cached copy is used whenever one exists, even an expired one, and the network only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        service_webview.loadUrl(MyApplication.BondingUrl+ Tools.user_service);
    }

    public void getwidget() {
        service_webview = (WebView) findViewById(R.id.service_webview);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ServiceActivity.this.finish();
    }
}
