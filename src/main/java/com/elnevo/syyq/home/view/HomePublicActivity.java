/*
 * Shows a paged, pull-to-refresh list of documents behind the chart, forum, blog or column item
 * that opened this screen, all fetched from one POST endpoint. onCreate finds the views, getExtras
 * copies the launching intent's extras into fields, and http() builds a request body from the
 * branch that the tag extra selects and sends it. On success the response is parsed with Gson, its
 * documents are appended to lists, and the adapter shows them. Pulling down restarts from page 1,
 * pulling up asks for the next page, and tapping a row opens a detail screen with that row's
 * values.
 */
package com.elnevo.syyq.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Home_Public_Adapter;
import com.elnevo.syyq.empty.Home_Public_Bean;
import com.elnevo.syyq.home.Home_XinXi_DianZi_TuiJian_InformetionActivity;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class HomePublicActivity extends Father2Activity {
    /**
     * Pull-to-refresh wrapper around the list. It stays hidden until the first page with data
     * arrives, and both pull directions are turned on only after a successful response.
     */
    private PullToRefreshListView home_list_view;
    /**
     * Most recent parsed response. It is replaced on every successful request and read only inside
     * that callback.
     */
    private Home_Public_Bean home_public_bean;
    /**
     * All rows loaded so far, in page order. The adapter is built on this same list object, so
     * clear() and addAll() followed by notifyDataSetChanged() change what is shown. Item clicks
     * also index into it, so it must stay in step with the adapter.
     */
    ArrayList<Home_Public_Bean.ResultDataBean.ListDocsBean> lists = new ArrayList<>();
    /**
     * Created once, by the first response that carries a document list. Later responses only
     * notify it, so it keeps pointing at lists.
     */
    Home_Public_Adapter public_adapter;
    private Context context;
    /**
     * Read from the intent with default 0 and used only as a constructor argument of the adapter.
     */
    private int irCountNum;
    /**
     * Request values copied from the intent by getExtras(). A string extra that is absent stays
     * null and is added to the body as it is. Each tag branch in http() sends only its own subset
     * of these fields.
     */
    private String extraSectionId;
    private String extraHorizontalCatalogName;
    private String userToken;
    private String extraKeywords;
    private String start;
    private String title;
    private String condClass;
    private String end;
    private String bbType;
    private String eqSite;
    private String infoType;
    private String extraValue;
    private String timeType;
    private String extraEventId;
    private String eqOrg;
    private String extraIndexName;
    private String extraItemName;
    private String extraSerieName;
    private String extraField;
    private String extraTime;
    private String extraCategory;
    private String extraCond;

    /**
     * Ends the pull-to-refresh animation whenever a message reaches it. The refresh paths in this
     * class call onRefreshComplete() directly instead.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            home_list_view.onRefreshComplete();
        }
    };
    /**
     * Selected tab id, 0 when the intent has none. In tags 1, 7 and 10 the value 1001 is sent as
     * an empty extraTapId, while tags 0 and 8 send the number unchanged.
     */
    private int extraTapId = 0;
    /**
     * Defaults to 1, which matches the default in getExtras(). It is sent as text with most tags
     * and is also passed to the detail screen.
     */
    private int dbConfigId = 1;
    private int simOption = 0;
    /**
     * One-based page number of the next request. Pull-up increments it, pull-down resets it to 1,
     * and an empty page after earlier rows moves it back by one.
     */
    int page = 1;
    private TextView reload;
    /**
     * Drives the loading panel (layout, image, text and reload button). This class puts it in
     * state 0 before a first load, 1 once data is shown, 2 on network failure, and 3 when the body
     * or its list can't be used.
     */
    private Loding loding;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    int one_open = 1;
    /**
     * Chooses the parameter set in http(). The empty initial value is overwritten by getExtras()
     * before the first request.
     */
    private String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order matters. The views must be found before Loding is built from them, and
        // getExtras() must run before http(), because http() reads tag and the request fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie);
        getHeader();
        setTitleVisible(0);
        setTitle("");
        // The header's back arrow closes the screen.
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomePublicActivity.this.finish();
            }
        }, R.mipmap.ic_back);
        home_list_view = (PullToRefreshListView) findViewById(R.id.home_list_view);
        loding_linear = ((LinearLayout) findViewById(R.id.loding_linear));
        loding_iamge = ((ImageView) findViewById(R.id.loding_image));
        loding_text = ((TextView) findViewById(R.id.loding_text));
        reload = (TextView) findViewById(R.id.reload);
        // Reload sends the same request again with the current page. After a failure one_open is
        // 1, so the loading view is started again.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });
        loding = new Loding(this, loding_linear, loding_iamge, loding_text, reload);
        context = this;
        getExtras();
        http();
    }

    private void http() {
        // one_open is 1 until the first page of data has been shown, and again after a failed
        // request has hidden the list. While it is 1, every request hides the list and starts the
        // loading view, including retries from the reload button.
        // Once data arrives it becomes 2, so later pull-to-refresh and paging requests keep the
        // list on screen.
        if (one_open == 1) {
            home_list_view.setVisibility(View.GONE);
            loding.start_loding(0);
        }
        // A fresh body is built on every call, so a value that changes, such as page, is always
        // sent as it is now.
        RequestParams params = new RequestParams();
        // Tags are compared as strings. A tag outside "0" to "14" adds no parameters, and the POST
        // below still goes out with an empty body. Every branch takes the token from
        // MyApplication.usertoken and sends page and simOption.
        if (tag.equals("0")) {
            //柱状图<项目>
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("infoType", infoType);
            params.addBodyParameter("extraSectionId", extraSectionId);
            params.addBodyParameter("extraHorizontalCatalogName", extraHorizontalCatalogName);
            params.addBodyParameter("extraSerieName", extraSerieName);
            params.addBodyParameter("extraTapId", String.valueOf(extraTapId));
            params.addBodyParameter("title", title);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("start", start);
            params.addBodyParameter("end", end);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("simOption", String.valueOf(simOption));
            // The logged URL masks the token with *** and is for reading only. The real request
            // sends these values in the POST body, not in a query string.
            Log.e("wang", "---首页--柱状图：---" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" +
                    "&infoType=" + String.valueOf(extraTapId) + "&extraSectionId=" + extraSectionId + "&extraHorizontalCatalogName=" + extraHorizontalCatalogName +
                    "&extraSerieName=" + extraSerieName + "&extraTapId=" + extraTapId
                    + "&title=" + title + "&dbConfigId=" + dbConfigId + "&condClass=" + condClass +
                    "&timeType=" + timeType + "&start=" + start + "&end=" + end + "&simOption=" + simOption);
        }else if (tag.equals("1")){
            //饼状图<项目>
            params.addBodyParameter("infoType", infoType);
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraSectionId", extraSectionId);
            params.addBodyParameter("extraHorizontalCatalogName", extraHorizontalCatalogName);
            params.addBodyParameter("title", title);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("start", start);
            params.addBodyParameter("end", end);
            // For example, extraTapId 1001 is sent as "", and extraTapId 5 is sent as "5".
            if (extraTapId==1001){
                params.addBodyParameter("extraTapId", "");
            }else {
                params.addBodyParameter("extraTapId", String.valueOf(extraTapId));
            }
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("simOption", String.valueOf(simOption));
            // The same 1001 test chooses the log line, so the log shows the empty extraTapId the
            // way the body sends it.
            if (extraTapId==1001) {
                Log.e("wang", "首页--饼状图：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" +
                        "&extraSectionId=" + extraSectionId + "&dbConfigId=" + dbConfigId + "&extraHorizontalCatalogName="
                        + extraHorizontalCatalogName + "&title=" + title + "&extraTapId=&timeType=" + timeType +
                        "&condClass=" + condClass + "&simOption=" + simOption);
            }else {
                Log.e("wang", "首页--饼状图：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" +
                        "&extraSectionId=" + extraSectionId + "&dbConfigId=" + dbConfigId + "&extraHorizontalCatalogName="
                        + extraHorizontalCatalogName + "&title=" + title + "&extraTapId=" + extraTapId + "&timeType=" + timeType +
                        "&condClass=" + condClass + "&simOption=" + simOption);

            }
        }else if (tag.equals("2")){
            //论坛
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraEventId", extraEventId);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("eqSite", eqSite);
            // Tags 2, 3, 4, 13 and 14 send a fixed infoType ("2", "3", "4", "4", "4") instead of
            // the value from the intent.
            params.addBodyParameter("infoType", "2");
            params.addBodyParameter("title", title);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("simOption", String.valueOf(simOption));
            Log.e("wang", "论坛-top5：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" + "&extraEventId=" + extraEventId +
                    "&dbConfigId=" + dbConfigId + "&eqSite=" + eqSite + "&infoType=2&title=" + title + "&timeType=" + timeType +
                    "&condClass=" + condClass + "&simOption=" + simOption);
        }else if (tag.equals("3")){
            //topic - 博客
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraEventId", extraEventId);
            params.addBodyParameter("eqSite", eqSite);
            params.addBodyParameter("infoType", "3");
            params.addBodyParameter("title", title);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("simOption", String.valueOf(simOption));
            Log.e("wang", "博客-top_5：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" + "&extraEventId=" + extraEventId +
                    "&dbConfigId=" + dbConfigId + "&eqSite=" + eqSite + "&infoType=3&title=" + title + "&timeType=" + timeType +
                    "&condClass=" + condClass + "&simOption=" + simOption);
        }else if (tag.equals("4")) {
            //事件相关微博每天总数趋势图：
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraEventId", extraEventId);
            params.addBodyParameter("infoType", "4");
            params.addBodyParameter("title", title);
            params.addBodyParameter("extraValue", extraValue);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("simOption", String.valueOf(simOption));
            params.addBodyParameter("start", start);
            params.addBodyParameter("end", end);
            Log.e("wang", "事件相关微博每天总数趋势图：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" + "&extraEventId=" + extraEventId +
                    "&dbConfigId=" + dbConfigId + "&infoType=3&title=" + title + "&timeType=" + timeType +
                    "&condClass=" + condClass + "&simOption=" + simOption+"&start="+start+"&end="+end);
        }else if (tag.equals("5")){
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraEventId", extraEventId);
            params.addBodyParameter("title", title);
            params.addBodyParameter("eqOrg", eqOrg);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("simOption", String.valueOf(simOption));
            Log.e("wang", "事件相关微博每天总数趋势图：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" + "&extraEventId=" + extraEventId +
                    "&dbConfigId=" + dbConfigId + "&eqOrg=" + eqOrg + "&title=" + title +
                    "&timeType=" + timeType + "&condClass=" + condClass + "&simOption=" + simOption);
        }else if (tag.equals("6")){
            //微博网民关注分类：
            params.addBodyParameter("userToken", MyApplication.usertoken);
            // This branch sends the event id under the key eventId, fixes rows at "4", adds
            // bbType, and sends neither title nor dbConfigId.
            params.addBodyParameter("eventId", extraEventId);
            params.addBodyParameter("rows", "4");
            params.addBodyParameter("bbType", bbType);
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("simOption", String.valueOf(simOption));
            Log.e("wang", "微博网民关注分类：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" + "&eventId=" + extraEventId +
                    "&rows=4&bbType="+bbType+"&timeType=" + timeType +"&condClass=" + condClass + "&simOption=" + simOption);
        }else if (tag.equals("7")) {
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraSectionId", extraSectionId);
            params.addBodyParameter("extraSerieName", extraSerieName);
            // Same 1001 rule as tag 1: that id is sent as an empty string, and any other id as its
            // decimal text.
            if (extraTapId==1001){
                params.addBodyParameter("extraTapId", "");
            }else {
                params.addBodyParameter("extraTapId", String.valueOf(extraTapId));
            }
            params.addBodyParameter("title", title);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("start", start);
            params.addBodyParameter("end", end);
            params.addBodyParameter("simOption", String.valueOf(simOption));
            if (extraTapId==1001){
                Log.e("wang", "首页--趋势图：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" +
                        "&extraSectionId=" + extraSectionId + "&dbConfigId=" + dbConfigId + "&timeType=custom" + "&extraTapId=&extraSerieName=" + extraSerieName + "&infoType=" + infoType +
                        "&condClass=" + condClass + "&simOption=" + simOption + "&start=" + start + "&end=" + end);
            }else {
                Log.e("wang", "首页--趋势图：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" +
                        "&extraSectionId=" + extraSectionId + "&dbConfigId=" + dbConfigId + "&timeType=custom" + "&extraTapId=" + extraTapId + "&extraSerieName=" + extraSerieName + "&infoType=" + infoType +
                        "&condClass=" + condClass + "&simOption=" + simOption + "&start=" + start + "&end=" + end);
            }
        }else if (tag.equals("8")) {
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("title", title);
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("extraKeywords", extraKeywords);
            params.addBodyParameter("extraSectionId", extraSectionId);
            // The keyword branch always names the two fields IR_CONTENT and IR_URLTITLE and sends
            // extraTapId unchanged, 1001 included.
            params.addBodyParameter("extraField1", "IR_CONTENT");
            params.addBodyParameter("extraField2", "IR_URLTITLE");
            params.addBodyParameter("start", start);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("extraTapId", String.valueOf(extraTapId));
            params.addBodyParameter("end", end);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("simOption", String.valueOf(simOption));
            Log.e("wang", "首页--词云图：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" +
                    "&extraSectionId=" + extraSectionId + "&dbConfigId=" + dbConfigId + "&start=" + start + "&end=" + end
                    + "&title=" + title + "&extraTapId=" + extraTapId + "&timeType=" + timeType + "&extraKeywords=" + extraKeywords + "&extraField1=IR_CONTENT&extraField2=IR_URLTITLE&condClass=" + condClass + "&simOption=" + simOption);
        }else if (tag.equals("9")){
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraEventId", extraEventId);
            // Tag 9 sends extraField from the intent. Tag 14 below sends a fixed field name
            // instead.
            params.addBodyParameter("extraField", extraField);
            params.addBodyParameter("extraValue", extraValue);
            params.addBodyParameter("title", title);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("simOption", String.valueOf(simOption));
            Log.e("wang", "总统计--词云图：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" +
                    "&extraEventId=" + extraEventId + "&extraField="+extraField+"&extraValue=" + extraValue
                    + "&title=" + title + "&dbConfigId=" + dbConfigId + "&condClass=" + condClass + "&timeType="
                    + timeType + "&simOption=" + simOption);
        }else if (tag.equals("10")){
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("title", title);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("extraSectionId", extraSectionId);
            params.addBodyParameter("extraIndexName", extraIndexName);
            params.addBodyParameter("extraItemName", extraItemName);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("condClass", condClass);
            // Column items drop a 1001 tab id to an empty string, like tags 1 and 7. This branch
            // sends no timeType, start or end.
            if (extraTapId==1001){
                params.addBodyParameter("extraTapId", "");
            }else {
                params.addBodyParameter("extraTapId", String.valueOf(extraTapId));
            }
            params.addBodyParameter("simOption", String.valueOf(simOption));
            Log.e("wang", "首页舆情栏目：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" +
                    "&title=" + title + "&extraSectionId=" + extraSectionId + "&extraIndexName=" + extraIndexName + "&extraItemName=" +
                    extraItemName + "&dbConfigId=" + String.valueOf(dbConfigId) + "&condClass=" + condClass + "&extraTapId=" + extraTapId
                    + "&simOption=" + simOption
            );
        }else if (tag.equals("11")) {
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("title", title);
            params.addBodyParameter("extraSectionId", extraSectionId);
            // Tag 11 sends extraTime and extraCategory and leaves out timeType and extraTapId.
            params.addBodyParameter("extraTime", extraTime);
            params.addBodyParameter("extraCategory", extraCategory);
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("simOption", String.valueOf(simOption));
            Log.e("wang", "首页采集栏目：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" +
                    "&dbConfigId=" + String.valueOf(dbConfigId) + "&title=" + title + "&extraSectionId=" + extraSectionId +
                    "&extraTime=" + extraTime + "&extraCategory=" + extraCategory + "&condClass=" + condClass +
                    "&simOption=" + simOption
            );
        }else if (tag.equals("12")) {
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraEventId", extraEventId);
            params.addBodyParameter("infoType", infoType);
            params.addBodyParameter("title", title);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("extraValue", extraValue);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("simOption", String.valueOf(simOption));
            params.addBodyParameter("start", start);
            params.addBodyParameter("end", end);
            Log.e("wang", "跟踪：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" + "&extraEventId=" + extraEventId +
                    "&dbConfigId=" + dbConfigId + "&infoType=" + infoType + "&title=" + title + "&timeType=" + timeType +
                    "&condClass=" + condClass + "&simOption=" + simOption + "&start=" + start + "&end=" + end);
        }else if (tag.equals("13")){
            //专题-微博-事件--趋势图：
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("title", title);
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("simOption", String.valueOf(simOption));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("extraEventId", extraEventId);
            // extraCond is sent only by this branch.
            params.addBodyParameter("extraCond", extraCond);
            params.addBodyParameter("infoType", "4");
            params.addBodyParameter("start", start);
            params.addBodyParameter("end", end);
            Log.e("wang", "专题-微博-事件--趋势图：" + MyApplication.BondingUrl + Tools.home_public_lanmu + "?userToken=***" + "&extraEventId=" + extraEventId +
                    "&dbConfigId=" + dbConfigId + "&timeType=" + timeType + "&title=" + title +
                    "&infoType=4&extraCond="+extraCond+"&condClass=" + condClass + "&simOption=" + simOption+"&start="+start+
                    "&end="+end);
        }else if (tag.equals("14")) {
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraEventId", extraEventId);
            params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
            params.addBodyParameter("timeType", timeType);
            params.addBodyParameter("title", title);
            params.addBodyParameter("page", String.valueOf(page));
            // Tag 14 always uses the field name IR_CEXTAG2, whatever extraField the intent held,
            // and it writes no log line.
            params.addBodyParameter("extraField", "IR_CEXTAG2");
            params.addBodyParameter("extraValue", extraValue);
            params.addBodyParameter("simOption", String.valueOf(simOption));
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("infoType", "4");
        }

        // Every tag posts to the same URL, BondingUrl plus home_public_lanmu. The tag only changes
        // the body, and both result paths below are handled in this callback.
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_public_lanmu, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                // Gson returns null for an empty body. The list is then hidden and the loader goes
                // to state 3, whatever rows were loaded before.
                home_public_bean = gson.fromJson(result, Home_Public_Bean.class);
                if (home_public_bean == null) {
                    home_list_view.setVisibility(View.GONE);
                    loding.start_loding(3);
                } else {
                    // data is null both when resultData is missing and when listDocs is missing.
                    // The checks below handle both cases the same way.
                    ArrayList<Home_Public_Bean.ResultDataBean.ListDocsBean> data = home_public_bean.getResultData() == null ? null : home_public_bean.getResultData().getListDocs();
                    // A missing or empty document list (or result data, as in an error reply)
                    // appends nothing. Past the last page the rows already loaded stay and page
                    // steps back; with no rows a missing list is handled the same way as an
                    // unparsable body.
                    if ((data == null || data.size() == 0) && lists.size() != 0) {
                        // Example: 40 rows are shown and the pull-up for page 3 returns no
                        // documents. page goes back to 2, so the next pull-up asks for page 3
                        // again rather than 4.
                        page--;
                        home_list_view.setVisibility(View.VISIBLE);
                        loding.start_loding(1);
                        one_open = 2;
                    } else if (data == null) {
                        home_list_view.setVisibility(View.GONE);
                        loding.start_loding(3);
                    } else {
                        // New rows go after the existing ones. Pull-down has already cleared
                        // lists, so a refresh starts from an empty list.
                        lists.addAll(data);
                        Log.e("wang", lists.size() + "sss");
                        // Only the first data after a start or a failure makes the list visible
                        // and sets the loader to state 1. Later pages skip this block.
                        if (one_open == 1) {
                            home_list_view.setVisibility(View.VISIBLE);
                            loding.start_loding(1);
                            one_open = 2;
                        }
                        home_list_view.onRefreshComplete();
                        // The adapter is built once over lists. Later pages only call
                        // notifyDataSetChanged(), because the adapter already holds the same list
                        // object.
                        if (public_adapter == null) {
                            public_adapter = new Home_Public_Adapter(context, lists, irCountNum);
                            Log.e("wang3", irCountNum + "");
                            home_list_view.setAdapter(public_adapter);
                        } else {
                            home_list_view.onRefreshComplete();
                            public_adapter.notifyDataSetChanged();
                        }
                        // Both pull directions are turned on only after data has arrived. The
                        // listeners are set again on every success, replacing the previous ones.
                        home_list_view.setMode(PullToRefreshBase.Mode.BOTH);
                        home_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                // The list must be cleared and page reset to 1 before http() is
                                // called. Otherwise the refreshed first page would be appended
                                // after the old rows, and the request would ask for the last page
                                // number instead of page 1. The adapter is told, so the list
                                // never shows or lays out rows that are gone.
                                lists.clear();
                                public_adapter.notifyDataSetChanged();
                                page = 1;
                                http();

                            }

                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                // page is raised before the request. If that page comes back
                                // empty, onSuccess lowers it again, so paging past the end doesn't
                                // skip page numbers.
                                page++;
                                http();
                                // The refresh indicator is closed right away instead of waiting
                                // for the response.
                                home_list_view.onRefreshComplete();

                            }
                        });
                        home_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                // position - 1 skips the pull-to-refresh header row
                                Intent intent = new Intent(HomePublicActivity.this, Home_XinXi_DianZi_TuiJian_InformetionActivity.class);
                                // Each extra copies one field of the tapped row. irCount1 is sent
                                // as text under the key "num", and dbConfigId is sent as a string
                                // even though this screen reads it as an int.
                                intent.putExtra("dbConfigId", String.valueOf(dbConfigId));
                                intent.putExtra("rid", lists.get(position - 1).rid);
                                intent.putExtra("syMd5tag", lists.get(position - 1).syMd5tag);
                                intent.putExtra("articleUrlName", lists.get(position - 1).articleUrlName);
                                intent.putExtra("num", String.valueOf(lists.get(position - 1).irCount1));
                                intent.putExtra("favorite", lists.get(position - 1).favorite);
                                intent.putExtra("irUrlName", lists.get(position - 1).irUrlName);
                                intent.putExtra("irUrlTime", lists.get(position - 1).irUrlTime);
                                intent.putExtra("irUrlTitle", lists.get(position - 1).irUrlTitle);
                                intent.putExtra("irSiteName", lists.get(position - 1).irSiteName);
                                startActivity(intent);
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure hides the list and gives the loading view state 2.
                // This happens even when earlier pages are already on screen, so the flag goes
                // back to 1 and the answer to a reload shows the list again.
                home_list_view.setVisibility(View.GONE);
                loding.start_loding(2);
                one_open = 1;
            }
        });
    }


    /**
     * Copies every extra the request branches use into fields. Missing string extras become null;
     * the int extras fall back to 0 for extraTapId, irCountNum and simOption, and to 1 for
     * dbConfigId. It must run before the first http() call.
     */
    public void getExtras() {
        Intent intent = getIntent();
        userToken = intent.getStringExtra("userToken");//用户标识
        // This value replaces the empty default, and http() compares it with "0" to "14".
        tag = intent.getStringExtra("tag");
        extraSectionId = intent.getStringExtra("extraSectionId");//栏目标识
        extraHorizontalCatalogName = intent.getStringExtra("extraHorizontalCatalogName");//横向系列名称
        // Read as an int, so the 1001 test in http() compares numbers. The logged value makes the
        // chosen tab visible in logcat.
        extraTapId = intent.getIntExtra("extraTapId", 0);//选项卡标识
        Log.e("wang", "extraTapId========" + extraTapId);
        irCountNum = intent.getIntExtra("irCountNum", 0);
        extraKeywords = intent.getStringExtra("extraKeywords");//形成词云图的关键字
        condClass = intent.getStringExtra("condClass");//类型
        // Default 1, matching the field's initial value, so a missing extra changes nothing.
        dbConfigId = intent.getIntExtra("dbConfigId", 1);
        title = intent.getStringExtra("title");//标题
        start = intent.getStringExtra("start");//起始时间
        end = intent.getStringExtra("end");//结束时间
        bbType = intent.getStringExtra("bbType");//微博网民关注分类
        eqSite = intent.getStringExtra("eqSite");//论坛跟博客
        infoType = intent.getStringExtra("infoType");//信息类型
        extraValue = intent.getStringExtra("extraValue");
        timeType = intent.getStringExtra("timeType");
        // simOption is read as an int and sent as its decimal text in every branch.
        simOption = intent.getIntExtra("simOption", 0);
        extraEventId = intent.getStringExtra("extraEventId");
        eqOrg = intent.getStringExtra("eqOrg");
        extraIndexName = intent.getStringExtra("extraIndexName");
        extraItemName = intent.getStringExtra("extraItemName");
        extraSerieName = intent.getStringExtra("extraSerieName");

        extraField = intent.getStringExtra("extraField");
        extraTime = intent.getStringExtra("extraTime");
        extraCategory = intent.getStringExtra("extraCategory");
        extraCond = intent.getStringExtra("extraCond");
    }

    @Override
    public void onBackPressed() {
        // A back press closes the screen, just like the header arrow.
        super.onBackPressed();
        this.finish();
    }


}
