/*
 * Shows one section's index table in a fragment. A first POST fetches the section's tabs, and a
 * second POST for the chosen tab fetches a header row, a header column and the cells, which fill a
 * horizontally scrolling GridView. getIdandUrl must supply the section id and endpoint before the
 * activity is created, because onActivityCreated fires the first request. Tab labels in text_list
 * and tab models in tabs_list share indexes, and the chosen tab's id is kept in tabid for the
 * table request and in extraTapId for the detail screen. Tapping a cell turns its grid position
 * into a row and column and opens HomePublicActivity with them.
 */
package com.elnevo.syyq.home.homefragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.HomeYuQingBean;
import com.elnevo.syyq.home.view.HomePublicActivity;
import com.elnevo.syyq.tool.Loding;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 舆情指数的Fragment,网格视图放在这里加载
 */
public class Home_YuQing_Fragment extends Fragment implements AdapterView.OnItemClickListener {
    private List<Integer> booleans;
    /**
     * Cells bound to the grid through TableAdapter. setTable replaces this list with a new one and
     * addData fills it, so it is null until the first table arrives.
     */
    private List<String> list;
    private GridView gridview;
    private TableAdapter adapter;
    private LinearLayout layout_left;
    private LinearLayout right_top_layout;
    private String dataStr2;
    private String dataStr4;
    private int extraItemName = 0;
    private int extraIndexName = 0;
    //两个水平滚动条
    HorizontalScrollView home_Scroll_horizontal;
    HorizontalScrollView hs_gridview;
    /**
     * The endpoint path is appended to MyApplication.BondingUrl, and id is sent as sectionId in
     * both requests; getIdandUrl sets both.
     */
    String url;
    String id;
    View view;
    /**
     * Overwritten by each successful reply of either request; onItemClick reads the title and
     * section id from whichever reply came last.
     */
    private HomeYuQingBean homeYuQingBean;
    //舆情的页签区的线性布局，和分隔线
    private LinearLayout home_yuqing_linear;
    View home_yuqing_line;
    //加载失败的区域与控件
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    private Loding loding;
    /**
     * Row and column of the last tapped cell, worked out in ExtraItemNameId and sent as
     * extraItemName and extraIndexName.
     */
    private int hang;
    private int lie;

    // 页签id
    private int extraTapId = 0;
    /**
     * Taken from each successful reply that has result data, then passed to the detail screen.
     */
    private int dbConfigId;
    private ArrayList<String> indexsList = new ArrayList<String>();
    private ArrayList<String> itemsList = new ArrayList<String>();
    private ArrayList<String> listData = new ArrayList<String>();
    //右上、左边和表格数据
    ArrayList<String> data_left_list = new ArrayList<>();
    /**
     * data_top_list sets the grid's column count and is the divisor for cell positions;
     * data_left_list gives one left label per row; data_info_liat holds the formatted cells in
     * row-major order.
     */
    ArrayList<String> data_top_list = new ArrayList<>();
    ArrayList<String> data_info_liat = new ArrayList<>();
    //页签Id,控制页签切换，没有页签时为空
    private String tabid = "";
    /**
     * One label per tab, at the same index as its model in tabs_list; studte recolors the labels
     * by that index.
     */
    ArrayList<TextView> text_list = new ArrayList<TextView>();
    //模型，记录页签的数据对象
    private ArrayList<HomeYuQingBean.ResultDataBean.TabsBean> tabs_list = new ArrayList<HomeYuQingBean.ResultDataBean.TabsBean>();


    /**
     * Must run before onActivityCreated, since the first request reads id and url.
     */
    public void getIdandUrl(String aId, String aUrl) {
        url = aUrl;
        id = aId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before getwidget, which looks up the tab strip inside it.
        view = inflater.inflate(R.layout.fragment_home_yuqing, container, false);
        getwidget();
        hs_gridview = (HorizontalScrollView) view.findViewById(R.id.hs_gridview);
        gridview= (GridView) view.findViewById(R.id.gridview);
        layout_left = (LinearLayout) view.findViewById(R.id.left_layout);
        right_top_layout = (LinearLayout) view.findViewById(R.id.right_top_layout);
        //不显示滚动条
        home_Scroll_horizontal.setHorizontalScrollBarEnabled(false);
        //必须要两个滚动条都调用这个属性，才可以让滚动条不显示,或者在xml文件中加android:scrollbars="none"
        hs_gridview.setHorizontalScrollBarEnabled(false);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Old labels, models and tab views are cleared first because addTextToLinear
                // appends to text_list and home_yuqing_linear; without this, a second load would
                // add a second set of tabs.
                text_list.clear();
                if (tabs_list != null) {
                    tabs_list.clear();
                }
                home_yuqing_linear.removeAllViews();
                http_2lanmu();
            }
        });
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, after onCreateView has found the loading views. It needs getActivity, and it
        // must exist before http_2lanmu calls start_loding.
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        // A view made again (pager, back stack) gets its own tab labels.
        text_list.clear();
//第一层网络请求，查询到之后才会继续加载下去
        http_2lanmu();


    }

    /**
     * 第一次网络请求,查询数据，这里主要是拿页签的数据
     */
    private void http_2lanmu() {
//先隐藏页签那一层级
        home_Scroll_horizontal.setVisibility(View.GONE);
        //加载图片
        loding.start_loding(0);
        // Only the token and the section id are sent here, with no tabId, and the reply is read
        // for its tab list.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        Log.e("wang", MyApplication.BondingUrl + url + "?sectionId=" + id);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The screen was closed while the answer was due.
                if (getActivity() == null) {
                    return;
                }
                String data = responseInfo.result;
                Gson gson = new Gson();
//查看JSON的完整数据
                Log.e("wang", "*首页--舆情-->*" + responseInfo.result);
//把json数据转为对象数据
                homeYuQingBean = gson.fromJson(data, HomeYuQingBean.class);
                // A null parse result, as Gson gives for an empty body, or a reply without
                // resultData shows state 3 and hides the tab strip.
                if (null == homeYuQingBean || null == homeYuQingBean.getResultData()) {
                    home_Scroll_horizontal.setVisibility(View.GONE);
                    home_yuqing_line.setVisibility(View.GONE);
                    //暂无数据
                    loding.start_loding(3);
                } else {
                    //页签数组的模型
                    tabs_list = homeYuQingBean.getResultData().getTabs();
                    //查看返回的jsON数据页签大小
                    if (null != tabs_list && 0 < tabs_list.size()) {
                        Log.e("wang1", "B--tabs_list.size()=======" + tabs_list.size());
                        // When tabs exist, the strip is shown and studte(0) selects the first tab,
                        // which fires the table request. The loading state started above stays
                        // until that reply calls start_loding(1).
                        dbConfigId = homeYuQingBean.getResultData().getDbConfigId();
                        home_Scroll_horizontal.setVisibility(View.VISIBLE);
                        home_yuqing_line.setVisibility(View.VISIBLE);
                        //每次点击时，都要清空3个数组
                        data_top_list.clear();
                        data_left_list.clear();
                        data_info_liat.clear();
                        // 动态加载页签
                        addTextToLinear();
                        //改变颜色，和点击事件
                        studte(0);
                    } else {
                        home_Scroll_horizontal.setVisibility(View.GONE);
                        home_yuqing_line.setVisibility(View.GONE);
                        // 如果页签数组里面没有数据，那么这个tabid是不存在的，但是要显示表格数据，所以要先赋值tabId=""
                        tabid = "";
                        // With no tabs, the table is requested at once with an empty tabId;
                        // onItemClick later sends 1001 as the tab id.
                        http();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the tab strip and line are hidden and state 2 is shown, with the
                // reload button that restarts this request.
                home_Scroll_horizontal.setVisibility(View.GONE);
                home_yuqing_line.setVisibility(View.GONE);
                //网络链接错误
                loding.start_loding(2);
            }
        });
    }

    public void getwidget() {
//舆情指数
        home_Scroll_horizontal = (HorizontalScrollView) view.findViewById(R.id.home_Scroll_horizontal);
        home_yuqing_linear = (LinearLayout) view.findViewById(R.id.home_yuqing_linear);
        home_yuqing_line = view.findViewById(R.id.home_yuqing_line);
    }


    /**
     * 舆情里面的页签，动态处理
     */
    private void addTextToLinear() {
        // Builds one bordered RelativeLayout per tab, in tabs_list order. Its Onclick and its tag
        // carry the loop index, which studte uses to index both tabs_list and text_list.
        for (int i = 0; i < tabs_list.size(); i++) {
//新建一个布局，把TextView填充进去，因为线性布局里面没有设置边框的方法，但是下面的布局，设置背景就可以实现背景的方法
            RelativeLayout layout = new RelativeLayout(getActivity());
//新建TextView的对象
            TextView text = new TextView(getActivity());
//填写内容
            text.setText(tabs_list.get(i).title);
//调节字体大小
            text.setTextSize(15);
//设置字体颜色
            text.setTextColor(getResources().getColor(R.color.home_down_before));
//设置TextView的内边距,单位是像素,不是dip值
            text.setPadding(40,5,40,5);

//给线性布局设置布局参数,并加入到线性布局里面
//宽高都按内容自适应
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//调节布局的外边距，依次是左、上、右、下
            layoutparams.setMargins(15, 0, 15, 0);
//把调节好的参数赋给新布局
            layout.setLayoutParams(layoutparams);
//调整布局的背景
            layout.setBackgroundResource(R.drawable.search_edit_back);
//把TextView添加进布局里面
            layout.addView(text);
            text_list.add(text);

//再把布局添加进线性布局里面
            home_yuqing_linear.addView(layout);

            layout.setOnClickListener(new Onclick(i));
            layout.setTag(i);
        }
    }



    //改变颜色，和点击事件
    private void studte(int a) {
        // Loops over every label: the one at index a gets the selected color, and the others get
        // the default color. Only the selected tab resets the three table lists, stores its id in
        // tabid (as text, for the request) and in extraTapId (as an int, for the detail screen),
        // and fires http(). An a outside the range recolors every label and sends nothing.
        for (int i = 0; i < text_list.size(); i++) {
            if (a == i) {
                //每次点击时，都要清空3个数组
                data_top_list.clear();
                data_left_list.clear();
                data_info_liat.clear();
                tabid = tabs_list.get(i).id + "";
                extraTapId=tabs_list.get(i).id;
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_after));
                http();
            } else {
                text_list.get(i).setTextColor(getResources().getColor(R.color.home_down_before));
            }
        }
    }


    /**
     * 第二次网络请求
     */
    private void http() {
        // Uses the same endpoint and fields as the first request plus tabId; an empty tabid is
        // sent when there are no tabs.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        params.addBodyParameter("tabId", tabid);
        Log.e("wang", MyApplication.BondingUrl + url + "?sectionId=" + id);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The screen was closed while the answer was due.
                if (getActivity() == null) {
                    return;
                }
                String data = responseInfo.result;
                Gson gson = new Gson();
//查看JSON的完整数据
                Log.e("wang", "*首页--舆情-->*" + responseInfo.result);
//把json数据转为对象数据
                homeYuQingBean = gson.fromJson(data, HomeYuQingBean.class);
                if (null == homeYuQingBean || null == homeYuQingBean.getResultData()) {
                    //暂无数据
                    loding.start_loding(3);
                } else {
                    // 隐藏加载图片
                    loding.start_loding(1);
                    // dbConfigId is refreshed from the table reply, so a tab switch updates the
                    // value that onItemClick later sends.
                    dbConfigId = homeYuQingBean.getResultData().getDbConfigId();
                    //每次请求时，都要清空3个数组
                    data_top_list.clear();
                    data_left_list.clear();
                    data_info_liat.clear();
                    //数据添加到数组里面
                    //上面的数据
                    for (int i = 0; i < homeYuQingBean.getResultData().getIndexsL().size(); i++) {
                        data_top_list.add(homeYuQingBean.getResultData().getIndexsL().get(i));
                    }
                    //左边的数据
                    for (int i = 0; i < homeYuQingBean.getResultData().getItemsL().size(); i++) {
                        data_left_list.add(homeYuQingBean.getResultData().getItemsL().get(i));
                    }

                    dataStr2 = "";

                    //第四个数据
                    dataStr4 = "";

                    //表格数据
                    //对list进行解析,ArrayList<ArrayList<ArrayList<String>>>
                    for (int i = 0; i < homeYuQingBean.getResultData().getList().size(); i++) {
                        // Each entry of the list is one row, each row is a list of cells, and each
                        // cell is a list of strings. Entry 0 of every row is skipped, and each
                        // later cell gives items 2 and 4: a cell whose items 2 and 4 are "120" and
                        // "35" shows as "120  35%". A row of n entries gives n-1 grid cells, and
                        // because the grid wraps every data_top_list.size() cells, rows line up
                        // with the headers only when n-1 equals the index count.
                        for (int j = 1; j < homeYuQingBean.getResultData().getList().get(i).size(); j++) {
                            //第一个数组不用的，所以从第二个数组开始取数据
                            //获得第二个数据
                            dataStr2 = homeYuQingBean.getResultData().getList().get(i).get(j).get(2);
                            //获得第四个数据
                            dataStr4 = homeYuQingBean.getResultData().getList().get(i).get(j).get(4);
                            Log.e("wang", "舆情表DATA拼接后的,第" + i + "个------>" + dataStr2 + "  " + dataStr4);
                            //拼接一个数据,只显示这两个数据
                            data_info_liat.add(dataStr2 + "  " + dataStr4 + "%");
                        }
                    }
                    setTable();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //网络链接错误
                loding.start_loding(2);
            }
        });
    }

    private void setTable() {
        // A fresh list and adapter are made for every table, so no cells from an earlier tab
        // remain; addData fills the list afterwards.
        list = new ArrayList<String>();
        booleans = new ArrayList<Integer>();
        adapter = new TableAdapter();
        gridview.setAdapter(adapter);

//设置表格的自适应布局，动态调节数据
                int colnum = data_top_list.size();
                // rownum is used only as the column width in dp, not as a row count.
                int rownum = 100;
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
//计算表格控件的大小(因为表格里面的TextView没有设置宽度，所以要根据数据长短进行调节)
                int gridviewWidth = (int) (colnum * 104 * density); // 表格宽度
                int itemWidth = (int) (rownum * density);// item宽度
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT); ///调整gridview的宽高
                gridview.setLayoutParams(params); // 重点
                gridview.setColumnWidth(itemWidth); // 重点
                gridview.setHorizontalSpacing(2); // 间距
                // NO_STRETCH with a fixed column count keeps every column at itemWidth, so the
                // cells stay under their headers.
                gridview.setStretchMode(GridView.NO_STRETCH);
                gridview.setNumColumns(colnum); // 重点


        gridview.setOnItemClickListener(this);
        // The headers are rebuilt before the cells are copied into the adapter's list.
        addHeader();
        addData();
    }

    public void addHeader() {
//每次增加数据时，都要把上面原来的删除
        layout_left.removeAllViews();
        // Both header containers are emptied first because every tab switch calls this again, and
        // addView would otherwise append to the old headers.
        right_top_layout.removeAllViews();
        // The left column gets one extra view: index 0 is the fixed corner label above the row
        // names, and index z shows data_left_list.get(z - 1).
        for (int z = 0; z < data_left_list.size() + 1; z++) {
            View contentView = addView1(z);
            layout_left.addView(contentView);
        }
        // One top header per index, in the same order as the grid's columns.
        for (int z = 0; z < data_top_list.size(); z++) {
            View contentView = addView2(z);
            right_top_layout.addView(contentView);
        }
    }

    /**
     * Inflates a left-column row and fills its left_item container with one centered TextView. The
     * corner row uses title colors and fills the width; data rows use the second left background
     * color.
     */
    private View addView1(int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater li = LayoutInflater.from(getActivity());
        View view = li.inflate(R.layout.fragment_table_view_left_item, null);
//这句是设置线性布局里面的参数
        view.setLayoutParams(lp);
        LinearLayout left_item = (LinearLayout) view.findViewById(R.id.left_item);
//new一个TextView，把里面的属性全部设置进去
        TextView textView = new TextView(getContext());
//设置布局里面子容器也内容居中
        left_item.setGravity(Gravity.CENTER);
//这句是让TextView显示文字的区域就是文字的大小，没有多余的
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (index == 0) {
            textView.setText("指数/对数");
            textView.setTextColor(getResources().getColor(R.color.title_color));
            textView.setBackgroundColor(getResources().getColor(R.color.title_table_left_background));
//宽度填满父布局
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            textView.setText(data_left_list.get(index - 1));
            textView.setBackgroundColor(getResources().getColor(R.color.title_table_left_background2));
            textView.setTextColor(getResources().getColor(R.color.title_background));
        }
        //调节文字大小
        textView.setTextSize(16);
//文字居中
        textView.setGravity(Gravity.CENTER);
//设置内边距,依次是左、上、右、下,字体越大，内边距也要随着相应的修改，否则字体撑大之后TextView也会变大
        textView.setPadding(0, 5, 0, 5);
//加载左边列表数据到布局里面
        left_item.addView(textView);
        return view;
    }

    private View addView2(int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater li = LayoutInflater.from(getActivity());
        View view = li.inflate(R.layout.fragment_table_view_listview_item_blue, null);
//这句是设置线性布局里面的参数
        view.setLayoutParams(lp);
        // This local shadows the field of the same name: it is the container inside this inflated
        // header item, not the fragment's header row.
        LinearLayout right_top_layout = (LinearLayout) view.findViewById(R.id.right_top_layout);
//new一个TextView，把里面的属性全部设置进去
        TextView textView = new TextView(getContext());
//设置布局里面子容器也内容居中
        right_top_layout.setGravity(Gravity.CENTER);
//固定宽度，高度按文字大小
        textView.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Header labels are 200 px wide, in fixed pixels rather than dp, while grid columns are
        // 100 dp; the two widths match only at density 2.0.
        textView.setText(data_top_list.get(index));
        //调节文字大小
        textView.setTextSize(16);
        //设置文字颜色
        textView.setTextColor(getResources().getColor(R.color.title_color));
//文字居中
        textView.setGravity(Gravity.CENTER);
//设置内边距,依次是左、上、右、下,字体越大，内边距也要随着相应的修改，否则字体撑大之后TextView也会变大
        textView.setPadding(0, 5, 0, 5);
//加载上方表头数据到布局里面
        right_top_layout.addView(textView);
        return view;
    }


    public void addData() {
        // Copies the cells into the adapter's list; setTable must already have created both the
        // list and the adapter.
        for (int i = 0; i < data_info_liat.size(); i++) {
            list.add(data_info_liat.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    //删除所有数据
    public void RemoveAll() {
        // Needs setTable to have run once, since list and adapter are null before that.
        list.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A table left from an earlier tab (the new tab's answer still due, empty or an error)
        // opens nothing.
        if (data_top_list.size() == 0 || null == homeYuQingBean || null == homeYuQingBean.getResultData()) {
            return;
        }
        // Sets hang and lie from the tapped position before the intent reads them.
        ExtraItemNameId(position);
        Intent intent = new Intent(getActivity(), HomePublicActivity.class);

        intent.putExtra("tag", "10");
        intent.putExtra("userToken", MyApplication.usertoken);
        intent.putExtra("title", homeYuQingBean.getResultData().getTitle());
        intent.putExtra("extraSectionId", homeYuQingBean
                .getResultData().getSectionId() + "");
        // Without tabs no tab id was stored, so 1001 is sent instead; with tabs, extraTapId keeps
        // the id set by studte.
        if (tabs_list == null || tabs_list.size()==0){
            extraTapId=1001;
        }
        intent.putExtra("extraTapId", extraTapId);
        // The row and column go as strings, while extraTapId and dbConfigId go as ints.
        intent.putExtra("extraItemName", hang+"");
        intent.putExtra("extraIndexName", lie+"");
        intent.putExtra("simOption", 0);
        intent.putExtra("dbConfigId", dbConfigId);
        intent.putExtra("irCountNum", 3);
        intent.putExtra("condClass", "com.trs.om.section.opinionIndex.web.OpinionIndexSectionListCondBuilder");
        startActivity(intent);
        Log.e("wang","=======[extraItemName="+hang+",extraIndexName="+lie+"]=======");

    }

    private void ExtraItemNameId(int position) {
        //进行分类，<data_top_list.size()   %data_top_list.size()==0  %data_top_list.size()>0
        if (position<data_top_list.size()){
            hang=0;
            lie=position;
        }else if ((position+1)%data_top_list.size()==0){
            hang=(position+1)/data_top_list.size()-1;
            lie=data_top_list.size()-1;
        }else{
            hang=(position+1)/data_top_list.size();
            lie=(position+1)%data_top_list.size()-1;
        }
    }

    /**
     * 表格的adapter
     */
    class TableAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid's cell count is the size of list, filled by addData.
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
            ViewHolder item;
            //复用convertView，减少出现界面卡顿现象
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.grid_item, null);
                item = new ViewHolder();
                convertView.setTag(item);
                item.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                item.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            } else {
                item = (ViewHolder) convertView.getTag();
            }

            // The text and both colors are set on every call, since a reused view still shows its
            // previous cell.
            item.tv_item.setText(list.get(position));
         item.tv_item.setBackgroundColor(Color.WHITE);
            item.ll_item.setBackgroundColor(Color.parseColor("#D3D7DB"));

            return convertView;
        }

        class ViewHolder {
            private TextView tv_item;
            private LinearLayout ll_item;
        }
    }


    /**
     * Keeps the tab index given in addTextToLinear, so a tap selects that tab through studte.
     */
    class Onclick implements View.OnClickListener{
        int position;
        public Onclick(int pos){
            position=pos;
        }

        @Override
        public void onClick(View view) {
            studte(position);
        }
    }
}
