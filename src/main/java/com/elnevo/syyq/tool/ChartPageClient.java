package com.elnevo.syyq.tool;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of a chart page: the page's createChart exists only once the page has finished
 * loading, so a chart asked for before then is drawn when it has.
 */
public class ChartPageClient extends WebViewClient {

    private boolean pageFinished;
    private String chartCall;

    /**
     * Runs the chart page's script call now, or once the page has finished loading.
     */
    public void draw(WebView webView, String call) {
        chartCall = call;
        if (pageFinished) {
            webView.loadUrl(call);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!pageFinished) {
            pageFinished = true;
            if (chartCall != null) {
                view.loadUrl(chartCall);
            }
        }
    }
}
