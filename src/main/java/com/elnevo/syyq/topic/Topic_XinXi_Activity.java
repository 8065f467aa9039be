/*
 * Shows a paged list of information items for a topic, in one of three modes picked by the intent
 * extra tag. In mode 0, a first request fetches a search condition id. After that, a strip of
 * eight type tabs drives the list request: each tab click resets the list to page 1 and sends the
 * tab index as infoType. Modes 1 and 2 skip the tabs and request the list straight away, with
 * extraValue as the filter. http() sends the list request and appends the results to the shared
 * list, while num_one tells a first load (full loading screen, empty notice) from a pull-up page
 * load. Tapping a row opens a detail activity with that row's fields.
 */
package com.elnevo.syyq.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Topic_xinxi_Fragment_Adater;
import com.elnevo.syyq.empty.Topic_Bean_xinxi;
import com.elnevo.syyq.empty.Topic_Bean_xinxi_list;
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

public class Topic_XinXi_Activity extends FragmentActivity {

    public TextView header_2_moddle_title;
    public ImageView header_2_left_image;

    /**
     * Intent extras are read in onCreate; getStringExtra returns null for a missing key, and that
     * null replaces these empty defaults.
     */
    String dbConfigId = "";
    String extraEventId = "";
    String condClass = "";
    String extraValue = "";
    /**
     * Filled only by httpPar from the search parameters, and sent only in the tag 0 list request.
     */
    String condId = "";

    /**
     * 0 selects the tabbed list started by httpPar; 1 sends extraValue under the name extraValue
     * and 2 sends it as eqPeople, both without tabs. It is set from the intent before any request.
     */
    int tag = 0;
    /**
     * One-based page number sent with each list request; raised before a pull-up and lowered again
     * when that page fails or comes back empty.
     */
    int page = 1;
    /**
     * 1 while loading the first page of a tab, which shows the full loading view; 2 after a
     * pull-up, so later loads keep the rows on screen. Only studte sets it back to 1.
     */
    int num_one = 1;
    LinearLayout topic_xinxi_linear;
    HorizontalScrollView home_Scroll_horizontal;

    /**
     * All rows loaded for the current tab, across pages; a row click reads it at position - 1.
     */
    ArrayList<Topic_Bean_xinxi_list.ResultDataBean.ListDocsBean> list = new ArrayList<>();
    /**
     * Tab labels in tab order, so index i here is tab i and the infoType it sends.
     */
    ArrayList<String> tabs_list = new ArrayList<>();
    /**
     * Kept in the same order as tabs_list so studte can recolour the tabs by index.
     */
    ArrayList<TextView> text_list = new ArrayList<>();
    private Topic_xinxi_Fragment_Adater adapter;

    private PullToRefreshListView listview;
    private Loding loding;
    private ImageView loding_iamge;
    private LinearLayout loding_linear;
    private TextView loding_text, reload;
    private String tabsId = "";
    /**
     * 1 on the mobile tab and 3 otherwise (intent default 3); it chooses irCount1 or irCount3 for
     * the detail count and is handed to the adapter when the adapter is built.
     */
    private int irCountNum;//判断是否是手机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic__xin_xi_);

        home_Scroll_horizontal = (HorizontalScrollView) findViewById(R.id.home_Scroll_horizontal);
        topic_xinxi_linear = (LinearLayout) findViewById(R.id.topic_xinxi_linear);
        header_2_moddle_title = (TextView) findViewById(R.id.header_2_moddle_title);
        header_2_left_image = (ImageView) findViewById(R.id.header_2_left_image);
        header_2_left_image.setVisibility(View.VISIBLE);
        header_2_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        home_Scroll_horizontal.setHorizontalScrollBarEnabled(false);
        loding_linear = (LinearLayout) findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) findViewById(R.id.loding_image);
        loding_text = (TextView) findViewById(R.id.loding_text);
        reload = (TextView) findViewById(R.id.reload);
        // The retry button repeats whichever request starts this mode: the condition fetch for tag
        // 0, the list request otherwise.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tag == 0) {
                    httpPar();
                } else {
                    http();
                }
            }
        });
        // Drives the shared loading area; start_loding is called with 0 when a load starts, 1 when
        // rows are shown, 2 on a failed first load and 3 when the list is empty.
        loding = new Loding(this, loding_linear, loding_iamge, loding_text, reload);
        addTextToLinear();
        Intent intent = getIntent();
        extraValue = intent.getStringExtra("extraValue");
        dbConfigId = intent.getStringExtra("dbConfigId");
        extraEventId = intent.getStringExtra("extraEventId");
        condClass = intent.getStringExtra("condClass");
        tag = intent.getIntExtra("tag", 0);
        irCountNum = intent.getIntExtra("irCountNum", 3);
        // listview must be assigned before the request below, because both httpPar and http hide
        // it at once.
        listview = (PullToRefreshListView) findViewById(R.id.fragment_fragment_listview);
        // The tab strip is only made visible by the tag 0 branch in http.
        if (tag == 0) {
            header_2_moddle_title.setText("信息列表");
            httpPar();
        } else {
            header_2_moddle_title.setText("");
            http();
        }
    }

    /**
     * First step for tag 0: fetch the search parameters to get condId, then select tab 0, which
     * loads the list. This request always sends the fixed condClass, not the one from the intent.
     */
    private void httpPar() {
        home_Scroll_horizontal.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("dbConfigId", String.valueOf(dbConfigId));
        params.addBodyParameter("extraEventId", extraEventId);
        Log.e("wang1", "*****" + extraEventId);
        params.addBodyParameter("title", "信息列表");
        params.addBodyParameter("condClass", "com.trs.om.event.web.EventListCondBuilder");
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.topic_url_xinxi, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Log.e("wang", "信息列表参数返回：-------" + responseInfo.result);
                Topic_Bean_xinxi topic = gson.fromJson(responseInfo.result, Topic_Bean_xinxi.class);
                // Any missing level leaves condId as it was (initially ""), and the list still loads.
                if (topic != null && topic.getResultData() != null && topic.getResultData().getSearchParams() != null) {
                    condId = String.valueOf(topic.getResultData().getSearchParams().getCondId());
                }
                // Selecting tab 0 clears tabsId, so the first list asks for all types with the new
                // condId.
                studte(0);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loding.start_loding(2);
                home_Scroll_horizontal.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds one clickable chip per label, wrapping each TextView in a RelativeLayout; the label
     * index becomes both the click position and the view tag, e.g. the 论坛 chip at index 2 later
     * sends infoType "2".
     */
    private void addTextToLinear() {
        Log.e("wang3", "布局二级栏目。。。");
        // The insertion index equals the tab position; this order fixes which infoType each tab
        // sends and makes index 5 the mobile tab.
        tabs_list.add(0, "全部");
        tabs_list.add(1, "新闻网");

        tabs_list.add(2, "论坛");

        tabs_list.add(3, "博客");
        tabs_list.add(4, "微博");
        tabs_list.add(5, "移动端");

        tabs_list.add(6, "微信");
        tabs_list.add(7, "纸媒");

        for (int i = 0; i < tabs_list.size(); i++) {
            RelativeLayout layout = new RelativeLayout(this);
            TextView tv = new TextView(this);
            tv.setText(tabs_list.get(i).toString());
            tv.setTextSize(15);
            tv.setTextColor(getResources().getColor(R.color.home_down_before));
            tv.setPadding(40, 5, 40, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 0, 15, 0);
            layout.setLayoutParams(params);
            layout.setBackgroundResource(R.drawable.search_edit_back);
            layout.addView(tv);
            text_list.add(tv);
            topic_xinxi_linear.addView(layout);
            layout.setOnClickListener(new Onclick(i));
            layout.setTag(i);
        }
    }

    //二级列表点击事件
    class Onclick implements View.OnClickListener {
        /**
         * Tab index captured when the chip is built.
         */
        int position;

        public Onclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            studte(position);
        }
    }

    /**
     * Switches to tab current: sets the count field and the infoType, resets paging, then
     * highlights the tab and starts one request. For example, current 5 gives irCountNum 1 and
     * tabsId "5"; current 0 gives irCountNum 3 and an empty tabsId.
     */
    private void studte(int current) {
        if (current == 5) {//如果是6个是移动端
            irCountNum = 1;
        } else {
            irCountNum = 3;
        }
        if (current == 0) {
            tabsId = "";
        } else {
            tabsId = String.valueOf(current);
        }
        // Results are appended in onSuccess, so the old tab's rows are dropped here first, and the
        // tab starts at page 1 with a new adapter showing its own count.
        list.clear();
        page = 1;
        adapter = null;
        listview.setVisibility(View.GONE);
        if (text_list.size() > 0) {
            for (int i = 0; i < text_list.size(); i++) {
                // http runs only inside the matching iteration, so one click sends one request;
                // num_one is reset first so that request takes the first-load path.
                if (current == i) {
                    num_one = 1;
                    text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_after));
                    http();
                } else {
                    text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_before));
                }
            }
        } else {
            // With no tabs built there is nothing to highlight, so the list is requested directly.
            http();
        }
    }

    /**
     * Requests the current page and appends it to list. The body fields differ by tag.
     */
    private void http() {
        //判断是否是第一次加载完数据
        if (num_one == 1) {
            listview.setVisibility(View.GONE);
            loding.start_loding(0);
        }
        RequestParams params = new RequestParams();
        // Tags 1 and 2 build the same body except for the name of the field carrying extraValue;
        // neither sends infoType or condId, and both hide the tab strip.
        if (tag == 1) {
            home_Scroll_horizontal.setVisibility(View.GONE);
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("dbConfigId", dbConfigId);
            params.addBodyParameter("extraEventId", extraEventId);
            params.addBodyParameter("extraValue", extraValue);
            String title = extraValue + "发布的信息";
            params.addBodyParameter("title", title);
            params.addBodyParameter("simOption", "0");
            params.addBodyParameter("extraField", "IR_AUTHORS");
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", "custom");
            params.addBodyParameter("page", "" + page);
            // The logged URL masks the user token.
            Log.e("wang", "网络挖掘：" + MyApplication.BondingUrl + Tools.topic_url_xinxi_list + "?userToken=***" + "&dbConfigId=" + dbConfigId + "&extraEventId=" + extraEventId + "&extraValue=" + extraValue + "&title=" + title + "&infoType=2&extraField=IR_AUTHORS&condClass=" + condClass + "&timeType=custom");
        } else if (tag == 2) {
            home_Scroll_horizontal.setVisibility(View.GONE);
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("extraEventId", extraEventId);
            params.addBodyParameter("dbConfigId", dbConfigId);
            params.addBodyParameter("eqPeople", extraValue);
            String title = extraValue + "发布的信息";
            params.addBodyParameter("title", title);
            params.addBodyParameter("simOption", "0");
            params.addBodyParameter("extraField", "IR_AUTHORS");
            params.addBodyParameter("condClass", condClass);
            params.addBodyParameter("timeType", "custom");
            params.addBodyParameter("page", "" + page);
            Log.e("wang", "涉事分析任务：" + MyApplication.BondingUrl + Tools.topic_url_xinxi_list + "?userToken=***" + "&dbConfigId=" + dbConfigId + "&extraEventId=" + extraEventId + "&extraValue=" + extraValue + "&title=" + title + "&infoType=2&extraField=IR_AUTHORS&condClass=" + condClass + "&timeType=custom");
        } else {
            // Any other tag takes the tabbed path: infoType is the selected tab index (empty for
            // 全部), and condId comes from httpPar.
            home_Scroll_horizontal.setVisibility(View.VISIBLE);
            params.addBodyParameter("userToken", MyApplication.usertoken);
            params.addBodyParameter("infoType", tabsId);
            params.addBodyParameter("condId", condId);
            params.addBodyParameter("page", "" + page);
            params.addBodyParameter("dbConfigId", dbConfigId);
            params.addBodyParameter("extraEventId", extraEventId);
            params.addBodyParameter("condClass", condClass);
            Log.e("wang", "专题信息列表：" + MyApplication.BondingUrl + Tools.topic_url_xinxi_list + "?userToken=***" + "&dbConfigId=" + dbConfigId + "&extraEventId=" + extraEventId + "&condClass=" + condClass
                    + "&condId=" + condId + "&page=" + page);
        }
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.topic_url_xinxi_list, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Gson gson = new Gson();
                Log.e("wang", "" + responseInfo.result);
                Topic_Bean_xinxi_list topic_Bean_xinxi = gson.fromJson(json, Topic_Bean_xinxi_list.class);

                ArrayList<Topic_Bean_xinxi_list.ResultDataBean.ListDocsBean> data = null;
                // An empty body, or an answer without result data or docs (an error reply), adds
                // no rows.
                if (topic_Bean_xinxi != null && topic_Bean_xinxi.getResultData() != null) {
                    data = topic_Bean_xinxi.getResultData().getListDocs();
                }
                // Only the first page switches from the loading view to the list; pull-ups leave
                // the screen as it is.
                if (num_one == 1) {
                    listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                }
                if (data != null) {
                    list.addAll(data);
                }
                // A pull-up past the last page keeps the rows and steps the page back.
                if (num_one != 1 && (data == null || data.size() == 0)) {
                    // For example, a pull-up raises page from 2 to 3; an empty page 3 sets it back
                    // to 2, so the next pull-up asks for page 3 again.
                    page--;
                }

                // The empty notice depends on the total row count, not on this page, so a pull-up
                // that adds nothing keeps the earlier rows visible.
                if (list.size() != 0) {
                    if (adapter == null) {
                        // Created once per tab. irCountNum and tag are passed at that point, and
                        // later pages only notify it of new rows.
                        adapter = new Topic_xinxi_Fragment_Adater(Topic_XinXi_Activity.this, list, tag, irCountNum);
                        listview.setAdapter(adapter);
                        listview.setVisibility(View.VISIBLE);
                        loding.start_loding(1);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(Topic_XinXi_Activity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                // A failed first load offers 重新加载; a failed pull-up keeps the rows shown and
                // steps the page back, so the next pull-up asks for the same page again.
                if (num_one == 1) {
                    loding.start_loding(2);
                } else {
                    page--;
                }
            }
        });
        // The item and refresh listeners are set again on every request, replacing the previous
        // ones; they read list, irCountNum and adapter when fired, not when set.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Topic_XinXi_Activity.this, Home_XinXi_DianZi_TuiJian_InformetionActivity.class);
                // Row positions from this pull-to-refresh list are one higher than list indexes,
                // so each field is read at position - 1.
                intent.putExtra("articleUrlName", list.get(position - 1).articleUrlName);
                // The count shown in the detail follows the current tab: irCount1 on the mobile
                // tab, irCount3 otherwise.
                if (irCountNum == 1) {
                    intent.putExtra("num", "" + list.get(position - 1).irCount1);
                    Log.e("wang3", "list.get(position-1).irCount1=" + list.get(position - 1).irCount1);
                } else {
                    intent.putExtra("num", "" + list.get(position - 1).irCount3);
                    Log.e("wang3", "list.get(position-1).irCount3=" + list.get(position - 1).irCount3);
                }
                intent.putExtra("dbConfigId", dbConfigId);
                intent.putExtra("rid", list.get(position - 1).rid);
                intent.putExtra("syMd5tag", list.get(position - 1).syMd5tag);
                intent.putExtra("favorite", list.get(position - 1).favorite);
                intent.putExtra("irUrlName", list.get(position - 1).irUrlName);
                intent.putExtra("irUrlTime", list.get(position - 1).irUrlTime);
                intent.putExtra("irUrlTitle", list.get(position - 1).irUrlTitle);
                intent.putExtra("irSiteName", list.get(position - 1).irSiteName);
                // title repeats irUrlTitle under a second key.
                intent.putExtra("title", list.get(position - 1).irUrlTitle);
                startActivity(intent);
            }
        });
        // BOTH enables both pull-down and pull-up.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down requests nothing: it redraws the current rows and ends the refresh
                // indicator through the handler after 2000 ms.
                handler.sendEmptyMessageDelayed(1, 2000);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page in pull-up mode, so http keeps the existing rows
                // and only appends.
                page++;
                num_one = 2;
                http();
                // The indicator is closed right after the request is sent, not when its answer
                // arrives.
                listview.onRefreshComplete();
            }
        });
    }

    /**
     * Any message ends the refresh indicator; the delayed message from a pull-down is the only one
     * sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listview.onRefreshComplete();
        }
    };

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity, so finish here follows it.
        super.onBackPressed();
        finish();
    }
}
