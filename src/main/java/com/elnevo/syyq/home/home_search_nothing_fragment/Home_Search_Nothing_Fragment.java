/*
 * Runs a filtered search and shows the results page by page in a pull-to-refresh list. getStateBy
 * stores the filters before the view is built, and onActivityCreated sends the first request with
 * them. requestData posts the filters and the current page, adds any returned rows to all_list and
 * puts a new adapter over the whole list. Pulling down clears all_list and asks for page 1 again;
 * pulling up asks for the next page. Tapping a row opens a detail activity with that row's fields.
 */
package com.elnevo.syyq.home.home_search_nothing_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Home_Search_Nothing_Fragment_Adapter;
import com.elnevo.syyq.empty.home_search.Home_Search_Nothing_Fragment_Bean;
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

public class Home_Search_Nothing_Fragment extends Fragment {
    private View view;
    private PullToRefreshListView listview;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    private Loding loding;
    /**
     * Rows from every page loaded so far, in arrival order; only a pull-down clears it, so each
     * new page is added after the earlier ones.
     */
    ArrayList<Home_Search_Nothing_Fragment_Bean.DataList> all_list = new ArrayList<>();
    /**
     * Page number, starting at 1: a pull-up adds one, a pull-down sets it back to 1, and an empty
     * later page takes it back down by one.
     */
    int page = 1;
    int xinxi_type;
    String keyword, sectionId, sectionType, tabId, timetype, start, end, field, set_paichong, set_paixu; // 过滤条件--关键词
    /**
     * Must run before onActivityCreated, because the first requestData reads these fields. Null
     * keyword, sectionId, tabId, timetype, start or end is left out of the request, but field,
     * set_paichong and set_paixu are always sent as given.
     */
    public void getStateBy(int xinxi_type, String keyword, String sectionId, String sectionType, String tabId, String timetype, String start, String end, String field, String set_paichong, String set_paixu) {
        this.xinxi_type = xinxi_type;
        this.keyword = keyword;
        this.sectionId = sectionId;
        this.sectionType = sectionType;
        this.tabId = tabId;
        this.timetype = timetype;
        this.start = start;
        this.end = end;
        this.field = field;
        this.set_paichong = set_paichong;
        this.set_paixu = set_paixu;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_search_nothing_fragment, container, false);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        // The listener is set before loding is assigned below; that is fine because a click only
        // happens after onCreateView has returned.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same filters and the same page again, so after a failure the page that
                // failed is asked for again.
                loding.start_loding(0);
                requestData();
            }
        });
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up here rather than in onCreateView; requestData uses it straight away, so this
        // has to come before the call.
        listview = (PullToRefreshListView) view.findViewById(R.id.home_search_nothing_fragment_listview);
        requestData();
    }

    private void requestData() {
        listview.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        if (keyword != null) {
            params.addBodyParameter("keyword", keyword);
        }
        if (sectionId != null) {
            // sectionType is only sent together with sectionId, even when it is null.
            params.addBodyParameter("sectionId", sectionId);
            params.addBodyParameter("sectionType", sectionType);
        }
        if (tabId != null) {
            params.addBodyParameter("tabId", tabId);
        }
        // With "custom", only the start and end bounds are sent and timeType is left out; with any
        // other non-null value, that value is sent as timeType and start and end are ignored.
        if ("custom".equals(timetype)) {
            if (start != null)
                params.addBodyParameter("start", start);
            if (end != null)
                params.addBodyParameter("end", end);
        } else {
            if (timetype != null)
                params.addBodyParameter("timeType", timetype);
        }
        // A type of 0 sends an empty infoType; any other value goes as its decimal text, for
        // example 2 becomes "2".
        if (xinxi_type == 0) {
            params.addBodyParameter("infoType", "");
        } else {
            params.addBodyParameter("infoType", xinxi_type + "");
        }
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("condClass", Tools.search_condClass);
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("field", field);
        params.addBodyParameter("simOption", set_paichong);
        params.addBodyParameter("sort", set_paixu);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_search_public_url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, so the next line checks both nothing_bean
                // and resultData before reading dataList.
                final Home_Search_Nothing_Fragment_Bean nothing_bean = gson.fromJson(responseInfo.result, Home_Search_Nothing_Fragment_Bean.class);
                ArrayList<Home_Search_Nothing_Fragment_Bean.DataList> dataList = nothing_bean == null || nothing_bean.resultData == null ? null : nothing_bean.resultData.dataList;
                // An empty or missing dataList shows loading state 3 only when nothing is loaded;
                // pulling up past the last page keeps the rows and steps the page back.
                if (dataList == null || dataList.size() == 0) {
                    if (all_list.size() == 0) {
                        listview.setVisibility(View.GONE);
                        loding.start_loding(3);
                    } else {
                        // Example: a pull-up takes page from 2 to 3; if page 3 comes back empty,
                        // page returns to 2, so the next pull-up asks for page 3 again.
                        page--;
                        listview.setVisibility(View.VISIBLE);
                        loding.start_loding(1);
                    }
                } else {
                    listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    // A new adapter is built over the whole of all_list each time, so the list
                    // shows every page loaded so far.
                    all_list.addAll(dataList);
                    Home_Search_Nothing_Fragment_Adapter nothing_adapter = new Home_Search_Nothing_Fragment_Adapter(getActivity(), all_list, keyword);
                    listview.setAdapter(nothing_adapter);
                    // The listener captures this response's bean, so dbConfigId comes from the
                    // most recent non-empty answer.
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), Home_XinXi_DianZi_TuiJian_InformetionActivity.class);
                            intent.putExtra("dbConfigId", nothing_bean.resultData.dbConfigId);
                            // The click position is one more than the row's index in all_list, so
                            // every lookup here subtracts one.
                            intent.putExtra("rid", all_list.get(position - 1).rid);
                            intent.putExtra("syMd5tag", all_list.get(position - 1).syMd5tag);
                            intent.putExtra("articleUrlName", all_list.get(position - 1).articleUrlName);
                            intent.putExtra("num", all_list.get(position - 1).irCount1);
                            intent.putExtra("favorite", all_list.get(position - 1).favorite);
                            intent.putExtra("irUrlName", all_list.get(position - 1).irUrlName);
                            intent.putExtra("irUrlTime", all_list.get(position - 1).irUrlTime); // 发布时间
                            intent.putExtra("irUrlTitle", all_list.get(position - 1).irUrlTitle);
                            intent.putExtra("irSiteName", all_list.get(position - 1).irSiteName);
                            getActivity().startActivity(intent);
                        }
                    });
                    // Both pull directions, and the refresh listener, are set up only after the
                    // first non-empty answer.
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                    listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                            // all_list is cleared before the request, so the reloaded first page
                            // is not added after the old rows.
                            all_list.clear();
                            page = 1;
                            requestData();
                            listview.onRefreshComplete();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            page++;
                            requestData();
                            listview.onRefreshComplete();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure page keeps its value, so a reload asks for the same page.
                listview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }
}
