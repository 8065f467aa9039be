package com.elnevo.syyq.message.fragment;

/**
 * 系统消息一页(参数"name"为"系统消息"): 未读消息点开前先标为已读,
 * 列表、分页与点击都沿用MessageMyPushListFragment
 */
public class MessageSysListFragment extends MessageMyPushListFragment {
}
