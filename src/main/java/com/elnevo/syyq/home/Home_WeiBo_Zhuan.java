/*
 * Shows a paged, pull-to-refresh list of articles for one record, identified by the dbConfigId,
 * rid and syMd5tag extras of the launching Intent. onCreate reads those extras, finds the widgets,
 * wraps the loading views in a Loding helper and calls requestData for page 1. requestData posts a
 * form to the server and appends each non-empty page to zhuan_list, which backs both the list and
 * the item clicks. The pull gestures, the empty-result branch and the reload button all read or
 * change the shared page and zhuan_list.
 */
package com.elnevo.syyq.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.home_zhuan_adapter.Home_WeiBo_Adapter;
import com.elnevo.syyq.empty.Home_Zhan_Bean;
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

public class Home_WeiBo_Zhuan extends Father2Activity{

    /**
     * These three come from the launching Intent and are sent with every page request; dbConfigId
     * is also passed to the detail screen.
     */
    private String dbConfigId;
    private String rid;
    private String syMd5tag;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    private PullToRefreshListView home_weibo_zhuan_listview;
    private Loding loding;
    /**
     * Next page to request, starting at 1; pull-up raises it before asking, and an empty follow-up
     * page lowers it again.
     */
    int page=1;
    /**
     * All rows loaded so far, in page order; each index is the clicked list position minus one.
     */
    ArrayList<Home_Zhan_Bean.ListDocs> zhuan_list=new ArrayList<Home_Zhan_Bean.ListDocs>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home__wei_bo__zhuan);

        Intent intent=getIntent();
        dbConfigId=intent.getStringExtra("dbConfigId");
        rid=intent.getStringExtra("rid");
        syMd5tag=intent.getStringExtra("syMd5tag");
        getHeader();
        getwidget();
        // Built after getwidget because it takes the views getwidget looks up, and before
        // requestData, which uses it.
        loding=new Loding(this,loding_linear,loding_iamge,loding_text,reload);
        setTitleVisible(0);
        setTitleVisible(5);
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },R.mipmap.ic_back);
        setTitle("");
        requestData();
    }

    /*联网请求*/
    private void requestData() {
        // Every request first hides the list and shows loading state 0, so the list stays hidden
        // until a response picks the next state.
        home_weibo_zhuan_listview.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params=new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("dbConfigId",dbConfigId);
        params.addBodyParameter("condClass", Tools.home_zhuan_condClass);
        params.addBodyParameter("extraRid",rid);
        params.addBodyParameter("extraSyMd5tag",syMd5tag);
        params.addBodyParameter("title","转载文章");
        params.addBodyParameter("simOption","0");
        params.addBodyParameter("timeType","all");
        params.addBodyParameter("page", page+"");
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl+Tools.home_zhaun_url_public, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson();
                Home_Zhan_Bean home_zhan_bean = gson.fromJson(responseInfo.result, Home_Zhan_Bean.class);
                // A null bean or null resultData is treated the same as an empty page.
                ArrayList<Home_Zhan_Bean.ListDocs> dataList = home_zhan_bean == null || home_zhan_bean.resultData == null ? null : home_zhan_bean.resultData.listDocs;
                if (dataList != null && dataList.size() != 0) {
                    home_weibo_zhuan_listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // Appends rather than replaces, so pages accumulate; only pull-down clears the
                    // list first.
                    zhuan_list.addAll(dataList);
                    // A new adapter over the whole accumulated list is set on every non-empty
                    // page, and the click and refresh listeners are set again with it.
                    Home_WeiBo_Adapter adapter = new Home_WeiBo_Adapter(Home_WeiBo_Zhuan.this, zhuan_list);
                    home_weibo_zhuan_listview.setAdapter(adapter);

                    home_weibo_zhuan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(Home_WeiBo_Zhuan.this, Home_Public_Informetion.class);
                            // The clicked position is one ahead of the list index, so position 1
                            // opens zhuan_list entry 0.
                            intent.putExtra("articleUrlName", zhuan_list.get(position - 1).articleUrlName);
                            intent.putExtra("favorite", zhuan_list.get(position - 1).favorite);
                            intent.putExtra("irUrlName", zhuan_list.get(position - 1).irUrlName);
                            intent.putExtra("irUrlTime", zhuan_list.get(position - 1).irUrlTime);
                            intent.putExtra("irUrlTitle", zhuan_list.get(position - 1).irUrlTitle);
                            intent.putExtra("rid", zhuan_list.get(position - 1).rid);
                            intent.putExtra("dbConfigId", dbConfigId);
                            startActivity(intent);

                        }
                    });
                    home_weibo_zhuan_listview.setMode(PullToRefreshBase.Mode.BOTH);
                    home_weibo_zhuan_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                            // Clearing before the reset to page 1 keeps the reloaded first page
                            // from landing after the old rows.
                            zhuan_list.clear();
                            page = 1;
                            requestData();
                            home_weibo_zhuan_listview.onRefreshComplete();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            // Raised before the request; if that page comes back empty, the branch
                            // below steps it back.
                            page++;
                            requestData();
                            home_weibo_zhuan_listview.onRefreshComplete();
                        }
                    });
                } else if (zhuan_list.size() != 0) {
                    // Pulling up past the last page keeps the rows and steps the page back.
                    page--;
                    // Example: if page 3 came back empty, page is now 2, so the next pull-up asks
                    // for page 3 again while the shown rows stay visible.
                    home_weibo_zhuan_listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                } else {
                    // With no rows at all, the list stays hidden and loading state 3 is shown
                    // instead.
                    home_weibo_zhuan_listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure leaves page and zhuan_list untouched, so the reload button resends the
                // same page and appends its rows to those already held.
                home_weibo_zhuan_listview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });

    }

    /*查找控件*/
    public void getwidget(){
        loding_linear = (LinearLayout) findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) findViewById(R.id.loding_image);
        loding_text = (TextView) findViewById(R.id.loding_text);
        reload = (TextView) findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats requestData with page and zhuan_list as they stand.
                requestData();
            }
        });
        home_weibo_zhuan_listview = (PullToRefreshListView) findViewById(R.id.home_weibo_zhuan_listview);
    }
    /**
     * Finishes the screen after the default back handling, like the header's back image.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
