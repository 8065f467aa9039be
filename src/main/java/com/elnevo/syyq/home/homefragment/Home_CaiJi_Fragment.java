/*
 * Shows one home-screen section as a pie chart in a WebView and a table below it, both filled from
 * one POST request, and opens a detail screen when a table cell or a chart slice is picked. The
 * caller sets the section id and request path with getIdandUrl before the view is created, because
 * onCreateView starts the request at once. http() parses the answer into home_caiji_bean and the
 * list fields. setDataWebView then draws the chart from list_Data and list_Name, and setTable lays
 * out the grid with list_time as columns and list_Name as rows. Both click paths read dbConfigId,
 * home_caiji_bean and the list fields that the last successful answer left behind, while loding
 * shows which of loading, loaded, failed or empty currently holds.
 */
package com.elnevo.syyq.home.homefragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.home_search.Home_CaiJi_Fragment_Bean;
import com.elnevo.syyq.home.view.HomePublicActivity;
import com.elnevo.syyq.home.view.TableView;
import com.elnevo.syyq.tool.ChartPageClient;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.ToolsColour;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own grid's item-click listener; ExtraItemNameId turns the clicked position back into
 * a row and a column.
 */
public class Home_CaiJi_Fragment extends Fragment implements GridView.OnItemClickListener {
    LinearLayout layout_left;
    LinearLayout right_top_layout;
    /** A grid column's width in pixels; each header cell takes it too, so it stands over its column. */
    private int itemw;
    Home_CaiJi_Fragment_Bean home_caiji_bean;
    ArrayList<String> list_Categories_Y = new ArrayList<>();
    /**
     * Series names in series order, one per grid column and one per top header cell.
     */
    ArrayList<String> list_time = new ArrayList<>();
    /**
     * Category names, one per grid row, taken from categories at each index of the first series'
     * data.
     */
    ArrayList<String> list_Name = new ArrayList<>();
    /**
     * The first series' values as text, one per category; these feed the pie chart.
     */
    ArrayList<String> list_Data = new ArrayList<>();
    /**
     * Kept as text from the last answer and turned back into an int each time a detail screen is
     * opened.
     */
    private String dbConfigId;
    private HorizontalScrollView hs_gridview;
    private ImageView loding_iamge;
    private LinearLayout loding_linear;
    /**
     * 表格数据源
     */
    private List<String> list;
    private List<Integer> booleans;
    private GridView gridview;
    private WebView chartshow_wb;
    /**
     * Draws the chart once its page has finished loading.
     */
    ChartPageClient chartPage;
    private TextView loding_text, reload;
    private TableAdapter adapter;
    private ScrollView my_scrollView;
    TableView fragment;
    private Loding loding;
    String id, url, syInfoType;
    View view;
    FragmentManager manager;
    public Home_CaiJi_Fragment() {
    }

    /**
     * Must be called before onCreateView: http() posts to MyApplication.BondingUrl plus url with
     * id as sectionId, and onCreateView makes the first call.
     */
    public void getIdandUrl(String Id, String URL) {
        this.url = URL;
        this.id = Id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_caiji, container, false);
        chartshow_wb = view.findViewById(R.id.chartshow_wb);
        my_scrollView = view.findViewById(R.id.my_scrollView);
        // JavaScript is needed both for the javascript: createChart call and for the page to reach
        // the control bridge.
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        // createChart exists once the page has loaded: a chart asked for before is drawn then.
        chartPage = new ChartPageClient();
        chartshow_wb.setWebViewClient(chartPage);
        chartshow_wb.loadUrl("file:///android_asset/echart/myecharthome_caiji_bingtu.html");
        // The page calls onMultResult on the object named control when a slice is picked.
        chartshow_wb.addJavascriptInterface(new JsInteration(), "control");
        hs_gridview = view.findViewById(R.id.hs_gridview);
        gridview = view.findViewById(R.id.gridview);
        layout_left = view.findViewById(R.id.left_layout);
        right_top_layout = view.findViewById(R.id.right_top_layout);
        loding_linear = view.findViewById(R.id.loding_linear);
        loding_iamge = view.findViewById(R.id.loding_image);
        loding_text = view.findViewById(R.id.loding_text);
        hs_gridview.setHorizontalScrollBarEnabled(false);
        reload = view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http();
            }
        });
        // Loding is handed the views it shows and hides for each loading state.
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        http();
        fragment = new TableView();

        return view;
    }

    /**
     * 表格布局,第一列数据
     */
    private View addView1(int leftindex) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_table_view_left_item, null);
        view1.setLayoutParams(layoutParams);
        LinearLayout left_item = view1.findViewById(R.id.left_item);
        TextView textView = new TextView(getContext());
        left_item.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Row 0 is the blank corner cell level with the top header row, so category rows start at
        // 1 and read categories at leftindex - 1; for example, leftindex 2 shows the second
        // category.
        if (leftindex == 0) {
            textView.setText("");
            textView.setBackgroundColor(getResources().getColor(R.color.title_table_left_background));
        } else {
            textView.setText(home_caiji_bean.getResultData().getCategories().get(leftindex - 1));
            textView.setBackgroundColor(getResources().getColor(R.color.title_table_left_background2));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_background));
        }
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 5, 0, 5);
        left_item.addView(textView);
        return view1;
    }

    /**
     * 表格布局,顶部表头
     */
    private View addView2(int righttopindex) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_table_view_listview_item_blue, null);
        view1.setLayoutParams(layoutParams);
        LinearLayout right_top_layout = view1.findViewById(R.id.right_top_layout);
        TextView textView = new TextView(getContext());
        right_top_layout.setGravity(Gravity.CENTER);
        // setTable sets itemw before addHeader runs, so the header cell has the same width as its
        // grid column.
        textView.setLayoutParams(new ViewGroup.LayoutParams(itemw, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(home_caiji_bean.getResultData().getSeries().get(righttopindex).getName());
        textView.setTextSize(16);
        textView.setBackgroundColor(getResources().getColor(R.color.title_table_left_background));
        textView.setTextColor(getResources().getColor(R.color.title_color));
        textView.setGravity(Gravity.CENTER);

        textView.setPadding(0, 5, 0, 5);
        right_top_layout.addView(textView);
        return view1;
    }

    /**
     * Rebuilds the grid on each successful answer: a fresh list and adapter drop the cells of any
     * earlier answer, then the grid is sized and the headers and cells are added.
     */
    private void setTable() {
        this.list = new ArrayList<>();
        this.booleans = new ArrayList<>();
        adapter = new TableAdapter();
        gridview.setAdapter(adapter);
        int columunwidth = list_time.size();
        int itemwidth = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each column is given 104 dp of grid width for a 100 dp column, which leaves room for the
        // 1-pixel spacing; with density 2 and 3 series, itemw is 200 px and the grid is 624 px
        // wide.
        int gridviewwidth = (int) (columunwidth * (itemwidth + 4) * (density));
        itemw = (int) (itemwidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewwidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridview.setLayoutParams(params);
        gridview.setColumnWidth(itemw);
        gridview.setHorizontalSpacing(1);
        // NO_STRETCH keeps every column at exactly itemw so that it stays aligned with the header
        // cells of the same width.
        gridview.setStretchMode(GridView.NO_STRETCH);
        int size = list_time.size();
        gridview.setNumColumns(size);
        gridview.setOnItemClickListener(this);
        addHeader();
        addData();
    }

    public void addHeader() {
        // The headers of an answer before this one are replaced.
        layout_left.removeAllViews();
        right_top_layout.removeAllViews();
        // One row more than there are categories, to hold the blank corner cell.
        for (int i = 0; i < list_Name.size() + 1; i++) {
            View view = addView1(i);
            layout_left.addView(view);
        }
        // One header cell per series, in the same order as the grid columns.
        for (int i = 0; i < home_caiji_bean.getResultData().getSeries().size(); i++) {
            View right = addView2(i);
            right_top_layout.addView(right);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the cells row by row: for each category j it adds one value from each series i, so
     * position j * n + i holds series i's value for category j, where n is the number of series.
     * With 3 series and 2 categories, positions 0 to 2 belong to category 0 and positions 3 to 5
     * to category 1.
     */
    public void addData() {
        for (int j = 0; j < list_Name.size(); j++) {
            for (int i = 0; i < list_time.size(); i++) {
                list.add(String.valueOf(home_caiji_bean.getResultData().getSeries().get(i).getData().get(j)));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the cells but keeps the headers and the adapter; list exists only after setTable has
     * run once.
     */
    public void RemoveAll() {

        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Row and column of the last clicked cell, set by ExtraItemNameId just before they are read.
     */
    private int hang, lie;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ExtraItemNameId(position);
        Intent intent = new Intent(getContext(), HomePublicActivity.class);
        intent.putExtra("tag", "11");
        intent.putExtra("irCountNum", 3);
        intent.putExtra("userToken", MyApplication.usertoken);
        intent.putExtra("dbConfigId", Integer.parseInt(dbConfigId));
        intent.putExtra("title", home_caiji_bean.getResultData().getTitle());
        intent.putExtra("extraSectionId", String.valueOf(home_caiji_bean.getResultData().getSectionId()));
        // The clicked column supplies its series name as the time and the clicked row supplies its
        // category; irCountNum 3 goes only on this grid path.
        intent.putExtra("extraTime", list_time.get(lie));
        intent.putExtra("extraCategory", list_Name.get(hang));
        intent.putExtra("condClass", "com.trs.om.section.collectstat.web.CollectStatSectionListCondBuilder");
        intent.putExtra("simOption", 0);
        getContext().startActivity(intent);
        Log.e("wang", "=======[hang=" + hang + ",lie=" + lie + "]=======");
    }

    /**
     * Turns a grid position into hang = position / n and lie = position % n, where n is the number
     * of series, through the cases below. For n = 3 and position 5, (5 + 1) % 3 is 0, so hang = 6
     * / 3 - 1 = 1 and lie = 2. For position 4, hang = 5 / 3 = 1 and lie = 5 % 3 - 1 = 1.
     */
    private void ExtraItemNameId(int position) {
        if (position < list_time.size()) {
            hang = 0;//第一行
            lie = position;
        } else {
            if ((position + 1) % list_time.size() == 0) {
                hang = (position + 1) / list_time.size() - 1;
                lie = list_time.size() - 1;
            } else {
                hang = (position + 1) / list_time.size();
                lie = (position + 1) % list_time.size() - 1;
            }
        }
    }

    /**
     * Shows list as grid cells; the count follows list, so cells appear only after addData and
     * disappear after RemoveAll.
     */
    class TableAdapter extends BaseAdapter {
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
            ViewHolder holder = null;
            // A new cell view gets its holder once; a recycled view brings its holder back through
            // the tag, so findViewById runs only for new views.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.grid_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.tv_item = convertView.findViewById(R.id.tv_item);
                holder.ll_item = convertView.findViewById(R.id.ll_item);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_item.setText(list.get(position));
            holder.tv_item.setBackgroundColor(Color.WHITE);
            holder.ll_item.setBackgroundColor(Color.parseColor("#D3D7DB"));

            return convertView;
        }

        /* 存放控件 的ViewHolder */
        class ViewHolder {
            private TextView tv_item;
            private LinearLayout ll_item;
        }
    }

    /**
     * Can run again from the reload view or, after a failure, from the loading text; each run
     * hides the chart and table area until an answer has been handled.
     */
    private void http() {
        my_scrollView.setVisibility(View.GONE);
        // The loading view is driven by state codes: 0 here while loading, 1 once data arrives, 2
        // on failure, and 3 when the response has no result data or no series.
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("sectionId", id);
        Log.e("wang", MyApplication.BondingUrl + url + "?userToken=" + MyApplication.usertoken + "&sectionId=" + id);
        MyApplication.http.send(HttpRequest.HttpMethod.POST,
                MyApplication.BondingUrl + url,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The user left the screen before the answer came: there is nothing to
                        // show it in.
                        if (getActivity() == null) {
                            return;
                        }
                        final String json = responseInfo.result;
                        Gson gson = new Gson();
                        Log.e("wang", "*首页--采集*" + responseInfo.result);
                        try {
                            home_caiji_bean = gson.fromJson(json, Home_CaiJi_Fragment_Bean.class);
                        } catch (JsonSyntaxException e) {
                            home_caiji_bean = null; // not JSON (an error page): read as an empty body
                        }
                        // An empty body (null) or an error answer (no result data) shows state 3.
                        if (home_caiji_bean == null || home_caiji_bean.getResultData() == null) {
                            my_scrollView.setVisibility(View.GONE);
                            loding.start_loding(3);
                            return;
                        }
                        // Stored for the two click handlers, which send it on to the detail
                        // screen.
                        dbConfigId = String.valueOf(home_caiji_bean.getResultData().getDbConfigId());
                        ArrayList<Home_CaiJi_Fragment_Bean.ResultDataBean.SeriesBean> list_data = new ArrayList<>();
                        // Only the first series fixes the shape of the data: the length of its
                        // data gives the number of rows, and categories is read at each of those
                        // indexes.
                        if (home_caiji_bean.getResultData().getSeries().size() > 0 && home_caiji_bean.getResultData().getSeries().get(0) != null) {
                            list_Data.clear();
                            list_Name.clear();
                            for (int i = 0; i < home_caiji_bean.getResultData().getSeries().get(0).getData().size(); i++) {
                                list_Name.add(home_caiji_bean.getResultData().getCategories().get(i));
                                list_Data.add("" + String.valueOf(home_caiji_bean.getResultData().getSeries().get(0).getData().get(i)));
                            }
                            // Cleared and refilled on each answer so that the column count matches
                            // only the current series.
                            list_time.clear();
                            for (int i = 0; i < home_caiji_bean.getResultData().getSeries().size(); i++) {
                                list_time.add(home_caiji_bean.getResultData().getSeries().get(i).getName());
                            }
                            my_scrollView.setVisibility(View.VISIBLE);
                            loding.start_loding(1);
                            chartshow_wb.setVisibility(View.VISIBLE);
                            gridview.setNumColumns(list_time.size());
                            // Both the chart and the table read the lists filled just above, so
                            // they must run after those loops.
                            setDataWebView();
                            setTable();
                        } else {
                            my_scrollView.setVisibility(View.GONE);
                            loding.start_loding(3);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        my_scrollView.setVisibility(View.GONE);
                        loding.start_loding(2);
                        // After a failure, tapping the loading text also retries, in addition to
                        // the reload view set up in onCreateView.
                        loding_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                http();
                            }
                        });
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    String listDataStr = "";

    /**
     * Builds one javascript: call, createChart('pie', data, names, [], []), from list_Data and
     * list_Name as formatted by ToolsColour. chartPage holds the call until the page can run it,
     * so each successful answer redraws the pie.
     */
    private void setDataWebView() {
        chartshow_wb.setFocusable(true);
        listDataStr = ToolsColour.setData_pie(list_Data, list_Name);
        chartPage.draw(chartshow_wb, "javascript:createChart('pie'," + listDataStr + "," + ToolsColour.setStringData(list_Name) + ",[],[]);");
        Log.e("wang", "拼接后的字符串-->" + listDataStr);
        Log.e("wang", "拼接后的字符串-->" + ToolsColour.setStringData(list_Name));
    }

    /**
     * Bridge registered under the name control; its method is called from the chart page, not from
     * the UI thread code in this class.
     */
    public class JsInteration {
        //注意：方法的参数需要和js调用时传入的参数类型一致，不然，可能接收不到值,当然也可以用String来接收值，到时候再自行转换类型使用
        @JavascriptInterface//本地代码
        public void onMultResult(String result) {
            Log.e("wang", result);
            // The page passes a slice label; the text before its first '=' is sent on as the
            // category.
            String[] strm = result.split("=");
            Intent intent = new Intent(getActivity(), HomePublicActivity.class);
            intent.putExtra("tag", "11");
            intent.putExtra("userToken", MyApplication.usertoken);
            // A slice can be picked only once a chart has been drawn, and that happens only after
            // a successful answer has set dbConfigId and home_caiji_bean.
            intent.putExtra("dbConfigId", Integer.parseInt(dbConfigId));
            intent.putExtra("title", home_caiji_bean.getResultData().getTitle());
            intent.putExtra("extraSectionId", String.valueOf(home_caiji_bean.getResultData().getSectionId()));
            // The chart path always sends this fixed time label and no irCountNum, unlike the grid
            // path, which sends the clicked column's series name.
            intent.putExtra("extraTime", "今日");
            intent.putExtra("extraCategory", strm[0]);
            intent.putExtra("condClass", "com.trs.om.section.collectstat.web.CollectStatSectionListCondBuilder");
            intent.putExtra("simOption", 0);
            getActivity().startActivity(intent);

        }
    }
}
