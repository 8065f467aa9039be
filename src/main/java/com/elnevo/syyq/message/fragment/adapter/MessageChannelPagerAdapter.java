/*
 * Adapts the message page's fragments to a ViewPager by handing them, together with a new
 * ArrayList of the channel names, to HomeFragmentPagerAdapter.
 */
package com.elnevo.syyq.message.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elnevo.syyq.adapter.HomeFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页的ViewPager适配器,页标题即标签名
 */
public class MessageChannelPagerAdapter extends HomeFragmentPagerAdapter {

    public MessageChannelPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> channels) {
        super(fm, fragments, new ArrayList<>(channels));
    }
}
