/*
 * Shows a paged, pull-to-refresh list of reposted articles for the record whose dbConfigId, rid
 * and syMd5tag arrive in the launching Intent. onCreate reads those extras, binds the views,
 * builds the Loding helper over the loading views, sets up the header and then calls requestData.
 * requestData posts the filter and the current page, parses the JSON reply with Gson and appends
 * its listDocs to zhuan_list. page and zhuan_list are the shared state that the pull gestures and
 * the reload button change before they call requestData again. Tapping a row opens
 * Home_Public_Informetion with that article's fields.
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
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.home_zhuan_adapter.Home_XinXi_DianZi_TuiJian_Adapter;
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

//转载快讯
public class Home_XinXi_DianZi_TuiJian_Zhuan extends Father2Activity{
    /**
     * Views handed to Loding, which switches them between its numbered states; reload is also the
     * retry button wired in getwidget.
     */
    private ImageView loding_iamge;
    private TextView loding_text,reload;
    private LinearLayout loding_linear;
    private Loding loding;

    /**
     * Read once in onCreate and sent on every request, rid as extraRid and syMd5tag as
     * extraSyMd5tag; dbConfigId is also passed on to the detail screen.
     */
    private  String dbConfigId;
    private  String rid;
    private String syMd5tag;
    private PullToRefreshListView home_xinxi_dianzi_tuijian_zhuan_listview;
    /**
     * One-based page sent with each request: pull down resets it to 1, pull up adds one, and an
     * empty reply while rows exist takes one back off.
     */
    int page=1;
    /**
     * Holds the rows of every page loaded so far; the adapter and the row click handler both index
     * into it.
     */
    ArrayList<Home_Zhan_Bean.ListDocs> zhuan_list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__xin_xi__dian_zi__tui_jian__zhuan);
        //接收上一个界面传过来的数据
        Intent intent = getIntent();
         dbConfigId= intent.getStringExtra("dbConfigId");//数据库的类型ID
         rid= intent.getStringExtra("rid");
         syMd5tag=intent.getStringExtra("syMd5tag");

        getHeader();//头部控件
        getwidget();//main界面控件
        //loding
        loding=new Loding(Home_XinXi_DianZi_TuiJian_Zhuan.this,loding_linear,loding_iamge,loding_text,reload);

        setTitleVisible(0);
        setTitleVisible(5);
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        },R.mipmap.ic_back);
        setTitle("");

        //获取数据的方法
        requestData();
    }

    /**
     * @Title：转载快讯的请求数据
     */
    private void requestData(){

        //加载数据的时候隐藏列表
        home_xinxi_dianzi_tuijian_zhuan_listview.setVisibility(View.GONE);
        // Every request, including retries and pulls, first hides the list and shows loading state
        // 0, so each reply branch below must make the list visible again or keep it hidden.
        loding.start_loding(0);

        RequestParams params=new RequestParams();
        params.addBodyParameter("userToken",MyApplication.usertoken);
        params.addBodyParameter("dbConfigId",dbConfigId);//从上一个界面传过来的数据库的id
        params.addBodyParameter("condClass",Tools.home_zhuan_condClass);
        params.addBodyParameter("extraRid",rid);
        params.addBodyParameter("extraSyMd5tag",syMd5tag);
        params.addBodyParameter("title","转载文章");
        params.addBodyParameter("simOption","0");
        params.addBodyParameter("timeType","all");
        // The page goes as text, e.g. page 3 is sent as "3".
        params.addBodyParameter("page",""+page);//page
        MyApplication.http.send(HttpRequest.HttpMethod.POST,MyApplication.BondingUrl+Tools.home_zhaun_url_public,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson();
                Home_Zhan_Bean home_zhan_bean=gson.fromJson(responseInfo.result,Home_Zhan_Bean.class);
                // A body that parses to null (empty), a missing resultData (an error reply) or a null
                // or empty listDocs goes to the empty branch below.
                ArrayList<Home_Zhan_Bean.ListDocs> dataList=home_zhan_bean == null || home_zhan_bean.resultData == null ? null : home_zhan_bean.resultData.listDocs;

                //判断是否有数据
                if (dataList != null && dataList.size() != 0) {
                    home_xinxi_dianzi_tuijian_zhuan_listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);//关闭loding

                    //这里用addAll  不能用set 因为zhaun_list要一直增加
                    zhuan_list.addAll(dataList);
                    // Each non-empty page builds a new adapter over the whole accumulated list,
                    // and the click and refresh listeners below are set again on every such load.
                    Home_XinXi_DianZi_TuiJian_Adapter adapter = new Home_XinXi_DianZi_TuiJian_Adapter(Home_XinXi_DianZi_TuiJian_Zhuan.this, zhuan_list);
                    home_xinxi_dianzi_tuijian_zhuan_listview.setAdapter(adapter);
                    home_xinxi_dianzi_tuijian_zhuan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(Home_XinXi_DianZi_TuiJian_Zhuan.this, Home_Public_Informetion.class);
                            // Each reported position is taken as one past the zhuan_list index,
                            // e.g. position 1 reads zhuan_list.get(0).
                            intent.putExtra("articleUrlName", zhuan_list.get(position-1).articleUrlName);
                            intent.putExtra("favorite", zhuan_list.get(position-1).favorite);//是否收藏
                            intent.putExtra("irUrlName", zhuan_list.get(position-1).irUrlName);
                            intent.putExtra("irUrlTime", zhuan_list.get(position-1).irUrlTime);
                            intent.putExtra("irUrlTitle", zhuan_list.get(position-1).irUrlTitle);
                            intent.putExtra("rid", zhuan_list.get(position-1).rid);
                            intent.putExtra("dbConfigId",dbConfigId);
                            startActivity(intent);
                        }
                    });

                    //listview的上下啦加载
                    home_xinxi_dianzi_tuijian_zhuan_listview.setMode(PullToRefreshBase.Mode.BOTH);
                    home_xinxi_dianzi_tuijian_zhuan_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                            // The list is cleared and page reset before the request, so that page
                            // 1 replaces the old rows instead of being appended to them.
                            zhuan_list.clear();
                            page=1;
                            requestData();
                            // Called right after starting the request, so the pull indicator
                            // closes at once and the loading view shown by requestData covers the
                            // wait.
                            home_xinxi_dianzi_tuijian_zhuan_listview.onRefreshComplete();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            // E.g. with pages 1 and 2 loaded, page becomes 3 and that reply's rows
                            // are appended after the existing ones.
                            page++;
                            requestData();
                            home_xinxi_dianzi_tuijian_zhuan_listview.onRefreshComplete();
                        }
                    });

                }else if(zhuan_list.size()!=0){
                    // Pulling up past the last page keeps the rows and steps the page back.
                    page--;
                    // The list was hidden at the start of requestData, so it is shown again with
                    // the rows already loaded.
                    home_xinxi_dianzi_tuijian_zhuan_listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                }else{
                    // Nothing loaded at all: the list stays hidden and Loding shows state 3.
                    home_xinxi_dianzi_tuijian_zhuan_listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure shows state 2 and leaves page and zhuan_list unchanged, so a failed
                // pull-up keeps its incremented page for the next request.
                Toast.makeText(Home_XinXi_DianZi_TuiJian_Zhuan.this,"数据加载失败",Toast.LENGTH_SHORT).show();
                loding.start_loding(2);
            }
        });
    }


    /**
     * @Title：获取main界面的控件
     */
    public void getwidget(){
        loding_linear=(LinearLayout) findViewById(R.id.loding_linear);
        loding_iamge=(ImageView) findViewById(R.id.loding_image);
        loding_text=(TextView) findViewById(R.id.loding_text);
        reload=(TextView) findViewById(R.id.reload);//重新加载按钮
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload resends the current page without clearing zhuan_list, so the rows that
                // come back are appended.
                requestData();
            }
        });

        home_xinxi_dianzi_tuijian_zhuan_listview=(PullToRefreshListView)findViewById(R.id.home_xinxi_dianzi_tuijian_zhuan_listview);
    }


    /**
     * Finishes this screen on back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
