/*
 * Builds the message screen: a ViewPager of child list fragments with a SlidingTabLayout strip
 * whose tab set depends on the sendOut and sendIn flags from the "data" preferences and on the
 * public isShowClass. onCreateView only binds views and reads the flags, while initData, run on
 * every onResume and on changeUser, rebuilds titles, fragments and a new adapter each time.
 * sendOut is checked before sendIn: it gives two tabs, sendIn gives five tabs or, with isShowClass
 * false, one push tab with the strip hidden, and neither flag gives five tabs. Each child fragment
 * receives its tab title as the "name" argument.
 */
package com.elnevo.syyq.Father.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.message.fragment.MessageListFragment;
import com.elnevo.syyq.message.fragment.MessageMyPushListFragment;
import com.elnevo.syyq.message.fragment.MessageSysListFragment;
import com.elnevo.syyq.message.fragment.adapter.MessageChannelPagerAdapter;
import com.elnevo.syyq.tool.Loding;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {
    View view;


    private ViewPager calendar_fangyuan_detail_viewPager;
    private SlidingTabLayout calendar_fangyuan_detail_sliding_tab;
    private MessageChannelPagerAdapter channelPagerAdapter;
    /**
     * Tab titles, index-aligned with mFragments; the adapter is built from both lists.
     */
    private List<String> channels = new ArrayList<>();
    /**
     * Replaced by a fresh list on every initData, so each rebuild hands the adapter new fragment
     * instances.
     */
    private ArrayList<Fragment> mFragments;

    private int currentPosition = 0;

    private int count = 1;


    private TextView loding_text,reload;
    private ImageView loding_iamge;
    private LinearLayout loding_linear,sliding_tab_lin;
    private BaseAdapter adapter;
    private Loding loding;
    /**
     * Only consulted when sendIn is true and sendOut is false; callers must set it before onResume
     * or changeUser for it to take effect.
     */
    public boolean isShowClass = true;


    /**
     * Read once in onCreateView; initData and changeUser reuse these cached values and never
     * reread preferences.
     */
    private boolean sendIn,sendOut;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message,container,false);
        getwidget();

        SharedPreferences data = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

        // Both flags default to false when the key is absent, which selects the final five-tab
        // branch.
        sendIn = data.getBoolean("sendIn",false);
        sendOut = data.getBoolean("sendOut",false);

        // initData uses these views, so it is only valid after onCreateView; onResume guarantees
        // that order.
        calendar_fangyuan_detail_sliding_tab = (SlidingTabLayout) view.findViewById(R.id.calendar_fangyuan_detail_sliding_tab);

        calendar_fangyuan_detail_viewPager = (ViewPager) view.findViewById(R.id.calendar_fangyuan_detail_viewPager);

        sliding_tab_lin = (LinearLayout) view.findViewById(R.id.sliding_tab_lin);

        return view;
    }

    /**
     * Rebuilds the whole tab set from the cached flags; the previous adapter and fragments are
     * simply replaced.
     */
    private void initData() {
        
        if(sendOut){//信息推出
            sliding_tab_lin.setVisibility(View.VISIBLE);
            // channels is a field reused across resumes, so without clearing it the titles would
            // pile up on each rebuild.
            channels.clear();
            channels.add("系统消息");
            channels.add("我的推送");
            mFragments = new ArrayList<>();
            MessageSysListFragment sysFragment = new MessageSysListFragment();
            Bundle sysbundle = new Bundle();
            sysbundle.putString("name","系统消息");
            sysFragment.setArguments(sysbundle);
            mFragments.add(sysFragment);

            MessageMyPushListFragment myPushFragment = new MessageMyPushListFragment();
            Bundle myPush = new Bundle();
            myPush.putString("name","我的推送");
            myPushFragment.setArguments(myPush);
            mFragments.add(myPushFragment);
            
            // Child fragment manager, because the pages live inside this fragment rather than
            // directly in the activity.
            channelPagerAdapter = new MessageChannelPagerAdapter(getChildFragmentManager(), mFragments,channels);
            calendar_fangyuan_detail_viewPager.setAdapter(channelPagerAdapter);
            // Keeping as many offscreen pages as there are tabs (2 here, 5 in the larger sets)
            // leaves every page alive while swiping.
            calendar_fangyuan_detail_viewPager.setOffscreenPageLimit(channels.size());
            // Linked after setAdapter so the strip can read the page count and titles from the
            // pager's adapter.
            calendar_fangyuan_detail_sliding_tab.setViewPager(calendar_fangyuan_detail_viewPager);

            calendar_fangyuan_detail_sliding_tab.setTabSpaceEqual(true);

            currentPosition = 4;

        }else if(sendIn){
            // With isShowClass true, sendIn gets the same five tabs as the no-flag case.
            if(isShowClass){
                sliding_tab_lin.setVisibility(View.VISIBLE);
                calendar_fangyuan_detail_sliding_tab.setVisibility(View.VISIBLE);
                channels.clear();
                channels.add("系统消息");
                channels.add("我的舆情");
                channels.add("不需处置");
                channels.add("处置中");
                channels.add("处置完毕");
                mFragments = new ArrayList<>();
                MessageSysListFragment sysFragment = new MessageSysListFragment();
                Bundle sysbundle = new Bundle();
                sysbundle.putString("name","系统消息");
                sysFragment.setArguments(sysbundle);
                mFragments.add(sysFragment);

                MessageListFragment myMsgFragment = new MessageListFragment();
                Bundle myMsgbundle = new Bundle();
                myMsgbundle.putString("name","我的舆情");
                myMsgFragment.setArguments(myMsgbundle);
                mFragments.add(myMsgFragment);

                MessageListFragment neednotFragment = new MessageListFragment();
                Bundle neednotgbundle = new Bundle();
                neednotgbundle.putString("name","不需处置");
                neednotFragment.setArguments(neednotgbundle);
                mFragments.add(neednotFragment);

                MessageListFragment doingFragment = new MessageListFragment();
                Bundle doingbundle = new Bundle();
                doingbundle.putString("name","处置中");
                doingFragment.setArguments(doingbundle);
                mFragments.add(doingFragment);

                MessageListFragment haveFragment = new MessageListFragment();
                Bundle havebundle = new Bundle();
                havebundle.putString("name","处置完毕");
                haveFragment.setArguments(havebundle);
                mFragments.add(haveFragment);

                channelPagerAdapter = new MessageChannelPagerAdapter(getChildFragmentManager(), mFragments,channels);
                calendar_fangyuan_detail_viewPager.setAdapter(channelPagerAdapter);
                calendar_fangyuan_detail_viewPager.setOffscreenPageLimit(channels.size());
                calendar_fangyuan_detail_sliding_tab.setViewPager(calendar_fangyuan_detail_viewPager);

                calendar_fangyuan_detail_sliding_tab.setTabSpaceEqual(true);

                currentPosition = 4;
            }else{
                // A single page needs no tab strip, so it is hidden while the pager still holds
                // the one push list.
                calendar_fangyuan_detail_sliding_tab.setVisibility(View.GONE);
                channels.clear();
                channels.add("我的推送");

                mFragments = new ArrayList<>();
                MessageMyPushListFragment myPushFragment = new MessageMyPushListFragment();
                Bundle myPush = new Bundle();
                myPush.putString("name","我的推送");
                myPushFragment.setArguments(myPush);
                mFragments.add(myPushFragment);

                channelPagerAdapter = new MessageChannelPagerAdapter(getChildFragmentManager(), mFragments,channels);
                calendar_fangyuan_detail_viewPager.setAdapter(channelPagerAdapter);
                // With one channel the offscreen limit is 1.
                calendar_fangyuan_detail_viewPager.setOffscreenPageLimit(channels.size());
                calendar_fangyuan_detail_sliding_tab.setViewPager(calendar_fangyuan_detail_viewPager);

                calendar_fangyuan_detail_sliding_tab.setTabSpaceEqual(true);
            }
        }else{
            sliding_tab_lin.setVisibility(View.VISIBLE);
            channels.clear();
            channels.add("系统消息");
            channels.add("我的舆情");
            channels.add("不需处置");
            channels.add("处置中");
            channels.add("处置完毕");
            mFragments = new ArrayList<>();
            MessageSysListFragment sysFragment = new MessageSysListFragment();
            Bundle sysbundle = new Bundle();
            sysbundle.putString("name","系统消息");
            sysFragment.setArguments(sysbundle);
            mFragments.add(sysFragment);

            MessageListFragment myMsgFragment = new MessageListFragment();
            Bundle myMsgbundle = new Bundle();
            myMsgbundle.putString("name","我的舆情");
            myMsgFragment.setArguments(myMsgbundle);
            mFragments.add(myMsgFragment);

            MessageListFragment neednotFragment = new MessageListFragment();
            Bundle neednotgbundle = new Bundle();
            neednotgbundle.putString("name","不需处置");
            neednotFragment.setArguments(neednotgbundle);
            mFragments.add(neednotFragment);

            MessageListFragment doingFragment = new MessageListFragment();
            Bundle doingbundle = new Bundle();
            doingbundle.putString("name","处置中");
            doingFragment.setArguments(doingbundle);
            mFragments.add(doingFragment);

            MessageListFragment haveFragment = new MessageListFragment();
            Bundle havebundle = new Bundle();
            havebundle.putString("name","处置完毕");
            haveFragment.setArguments(havebundle);
            mFragments.add(haveFragment);

            channelPagerAdapter = new MessageChannelPagerAdapter(getChildFragmentManager(), mFragments,channels);
            calendar_fangyuan_detail_viewPager.setAdapter(channelPagerAdapter);
            calendar_fangyuan_detail_viewPager.setOffscreenPageLimit(channels.size());
            calendar_fangyuan_detail_sliding_tab.setViewPager(calendar_fangyuan_detail_viewPager);

            calendar_fangyuan_detail_sliding_tab.setTabSpaceEqual(true);

            currentPosition = 4;
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here means the tabs are recreated each time the fragment comes back to the
        // foreground.
        initData();
    }

    /**
     * Lets the host rebuild the tabs without waiting for a resume, still from the flags cached at
     * view creation.
     */
    public void changeUser(){
        initData();
    }

    /**
     * Binds the loading-state widgets and the reload label; it reads from view, so it must run
     * after inflation.
     */
    public void getwidget(){
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
