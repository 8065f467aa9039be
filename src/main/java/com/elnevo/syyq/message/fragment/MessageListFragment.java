package com.elnevo.syyq.message.fragment;

/**
 * 督办列表的一页(我的舆情/不需处置/处置中/处置完毕): 按参数"name"只显示这一状态,
 * 列表、分页与点击都沿用MessageMyPushListFragment
 */
public class MessageListFragment extends MessageMyPushListFragment {
}
