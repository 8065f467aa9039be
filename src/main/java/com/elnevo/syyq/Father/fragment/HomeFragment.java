/*
 * Builds the home tab: a header with the customer's short name and buttons to the search and
 * subscription-editing screens, above a tab strip and a ViewPager of subscribed sections.
 * onCreateView binds the views and wires the buttons, then calls requestData, which posts the user
 * token and, on success, passes the section list to setPages. setPages sorts the sections by
 * displayOrder and asks newPage for one fragment per section. It then installs those fragments and
 * their names in a HomeFragmentPagerAdapter linked to the tab strip. The Loding helper tracks the
 * request's state, and its reload button runs requestData again.
 */
package com.elnevo.syyq.Father.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.HomeFragmentPagerAdapter;
import com.elnevo.syyq.empty.DaoHang;
import com.elnevo.syyq.home.HomeJiaListActivity;
import com.elnevo.syyq.home.HomeSearchActivity;
import com.elnevo.syyq.home.homefragment.Home_BingTu_Fragment;
import com.elnevo.syyq.home.homefragment.Home_CaiJi_Fragment;
import com.elnevo.syyq.home.homefragment.Home_DianZi_Fragment;
import com.elnevo.syyq.home.homefragment.Home_QuShi_Fragment;
import com.elnevo.syyq.home.homefragment.Home_ReCi_Fragment;
import com.elnevo.syyq.home.homefragment.Home_ReDian_Fragment;
import com.elnevo.syyq.home.homefragment.Home_TuiJian_Fragment;
import com.elnevo.syyq.home.homefragment.Home_WeiBo_Fragment;
import com.elnevo.syyq.home.homefragment.Home_XinXi_Fragment;
import com.elnevo.syyq.home.homefragment.Home_YuQing_Fragment;
import com.elnevo.syyq.home.homefragment.Home_ZhuZhuang_Fragment;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 首页fragment: 一个订阅栏目一页,按displayOrder排列,页面按栏目的sectionType创建
 */
public class HomeFragment extends Fragment {

    /**
     * Root of the inflated layout; getwidget looks every widget up inside it, so it must be set
     * before getwidget runs.
     */
    View view;
    private TextView header_home_title_text, header_home_title_edit, fragment_home_jia;
    private TabLayout fragment_home_tabs;
    private ViewPager fragment_home_viewpager;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text, reload;
    private Loding loding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        getwidget();
        // A null name becomes empty. A name over six characters keeps its first five plus two
        // dots, so ABCDEFG shows as ABCDE.., while a six-character name is shown whole.
        String jiancheng = MyApplication.jiancheng == null ? "" : MyApplication.jiancheng;
        header_home_title_text.setText(jiancheng.length() > 6 ? jiancheng.substring(0, 5) + ".." : jiancheng);
        header_home_title_text.getPaint().setFakeBoldText(true);
        header_home_title_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeSearchActivity.class));
            }
        });
        //编辑订阅栏目
        fragment_home_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeJiaListActivity.class));
            }
        });
        // A reload runs the whole request again, and a successful reply replaces the pager's
        // adapter with a new set of pages.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        // Built before the first requestData, which calls start_loding straight away and would
        // otherwise dereference a null field.
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        requestData();
        return view;
    }

    public void getwidget() {
        header_home_title_text = (TextView) view.findViewById(R.id.header_home_title_text);
        header_home_title_edit = (TextView) view.findViewById(R.id.header_home_title_edit);
        fragment_home_jia = (TextView) view.findViewById(R.id.fragment_home_jia);
        fragment_home_tabs = (TabLayout) view.findViewById(R.id.fragment_home_tabs);
        fragment_home_viewpager = (ViewPager) view.findViewById(R.id.fragment_home_viewpager);
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
    }

    /**
     * 获取订阅的栏目
     */
    private void requestData() {
        // State 0 is set before sending. The callback later sets 1 when sections arrive, 3 when
        // the reply parses without usable data, and 2 when the request fails.
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_list, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DaoHang bean = new Gson().fromJson(responseInfo.result, DaoHang.class);
                // A null bean, or a missing resultData or subSection, ends at state 3. An empty
                // subSection list is not caught here, so it reaches setPages and gives a pager
                // with no pages.
                if (bean == null || bean.resultData == null || bean.resultData.subSection == null) {
                    loding.start_loding(3);
                } else {
                    loding.start_loding(1);
                    setPages(bean.resultData.subSection);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loding.start_loding(2);
            }
        });
    }

    private void setPages(ArrayList<DaoHang.SubSection> subSection) {
        // Sorts the server's list in place, ascending by displayOrder read as an integer: orders
        // "3", "1", "2" give pages 1, 2, 3. A displayOrder that is null or not a number throws
        // NumberFormatException out of the sort.
        Collections.sort(subSection, new Comparator<DaoHang.SubSection>() {
            @Override
            public int compare(DaoHang.SubSection a, DaoHang.SubSection b) {
                return Integer.parseInt(a.displayOrder) - Integer.parseInt(b.displayOrder);
            }
        });
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (DaoHang.SubSection sub : subSection) {
            // Sections whose type newPage does not know come back null and are dropped together
            // with their name. This keeps fragments and titles the same length and aligned by
            // position.
            Fragment page = newPage(sub.sectionType, sub.sectionId);
            if (page != null) {
                fragments.add(page);
                titles.add(sub.sectionName);
            }
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        fragment_home_viewpager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        //每页都保留,页面的列表不会重建
        fragment_home_viewpager.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter so that the tab strip builds one tab per page from getPageTitle,
        // that is, from the section names.
        fragment_home_tabs.setupWithViewPager(fragment_home_viewpager);
    }

    /**
     * sectionType是栏目一级路径里的词,每种栏目一个fragment和它的一级url
     */
    private Fragment newPage(String sectionType, String sectionId) {
        // Switching on a String throws NullPointerException when sectionType is null. Each known
        // type gets a fresh fragment, and getIdandUrl passes it the section id and that type's
        // path constant from Tools. Any other value returns null.
        switch (sectionType) {
            case "information":
                Home_XinXi_Fragment xinxi = new Home_XinXi_Fragment();
                xinxi.getIdandUrl(sectionId, Tools.xinxi_lanmu);
                return xinxi;
            case "clu":
                Home_ReDian_Fragment redian = new Home_ReDian_Fragment();
                redian.getIdandUrl(sectionId, Tools.relei_lanmu);
                return redian;
            case "collectStat":
                Home_CaiJi_Fragment caiji = new Home_CaiJi_Fragment();
                caiji.getIdandUrl(sectionId, Tools.caiji_lanmu);
                return caiji;
            case "weiboInfo":
                Home_WeiBo_Fragment weibo = new Home_WeiBo_Fragment();
                weibo.getIdandUrl(sectionId, Tools.weibo_lanmu);
                return weibo;
            case "opinionIndex":
                Home_YuQing_Fragment yuqing = new Home_YuQing_Fragment();
                yuqing.getIdandUrl(sectionId, Tools.yuqing_lanmu);
                return yuqing;
            case "bar":
                Home_ZhuZhuang_Fragment zhuzhuang = new Home_ZhuZhuang_Fragment();
                zhuzhuang.getIdandUrl(sectionId, Tools.zhuzhuang_lanmu);
                return zhuzhuang;
            case "historyWord":
                Home_TuiJian_Fragment tuijian = new Home_TuiJian_Fragment();
                tuijian.getIdandUrl(sectionId, Tools.tuijian_lanmu);
                return tuijian;
            case "epaper":
                Home_DianZi_Fragment dianzi = new Home_DianZi_Fragment();
                dianzi.getIdandUrl(sectionId, Tools.dianzi_lanmu);
                return dianzi;
            case "trend":
                Home_QuShi_Fragment qushi = new Home_QuShi_Fragment();
                qushi.getIdandUrl(sectionId, Tools.qushi_lanmu);
                return qushi;
            case "hotwordAnaly":
                Home_ReCi_Fragment reci = new Home_ReCi_Fragment();
                reci.getIdandUrl(sectionId, Tools.reci_lanmu);
                return reci;
            case "pie":
                Home_BingTu_Fragment bingtu = new Home_BingTu_Fragment();
                bingtu.getIdandUrl(sectionId, Tools.bingtu_lanmu);
                return bingtu;
            default:
                return null;
        }
    }
}
