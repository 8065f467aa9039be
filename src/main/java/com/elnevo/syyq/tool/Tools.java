/*
 * Holds the relative request paths for the app's server calls, each appended to a base URL such as
 * MyApplication.BondingUrl, plus three fully qualified Java class names in the condClass fields.
 * Every path ends in .clientJson. All fields are public, static and not final, so any code can
 * reassign them at runtime. Several fields hold the same path, so changing one field leaves the
 * others with the old string.
 */
package com.elnevo.syyq.tool;

public class Tools {
    /**
     * Binding, login and user agreement paths, outside the section and topic groups.
     */
    public static String bond_reqest_url ="/client/bound.clientJson";
    public static String login_reqest="/client/login.clientJson";
    public static String user_service="/client/userAgreement.clientJson";
    /**
     * Home subscription list; subscription updates use home_dingyue further down.
     */
    public static String home_list="/client/subscribe/list.clientJson";
    /**
     * Section paths sit under /client/section/. Most sections have a search or index path, and
     * some have a second list or data path.
     */
    public static String xinxi_lanmu="/client/section/information/search.clientJson";//信息的搜索
    public static String home_xinxi_second="/client/section/information/list.clientJson";//信息的二级菜单
    public static String relei_lanmu="/client/section/clu/search.clientJson";// 热点的搜索
    public static String url_redian_second="/client/section/clu/list.clientJson";// 热点的二级菜单
    public static String caiji_lanmu="/client/section/collectStat/index.clientJson";// 采集

    public static String weibo_lanmu="/client/section/weiboInfo/search.clientJson";// 微博的搜索
    public static String home_weibo_second="/client/section/weiboInfo/list.clientJson";//微博的二级菜单
    public static String yuqing_lanmu="/client/section/opinionIndex/index.clientJson";// 舆情的搜索

    public static String zhuzhuang_lanmu="/client/section/bar/index.clientJson";// 柱状图的搜索
    public static String url_zhuzhuang_lanmu="/client/section/bar/data.clientJson";//柱状图的二级菜单
    public static String tuijian_lanmu="/client/section/historyWord/search.clientJson";// 推荐词的搜索
    public static String url_tuijian_second="/client/section/historyWord/list.clientJson";// 推荐词的二级菜单
    public static String dianzi_lanmu="/client/section/epaper/search.clientJson";// 电子报的搜索
    public static String url_dianzi_second="/client/section/epaper/list.clientJson";// 电子报的二级菜单
    public static String qushi_lanmu="/client/section/trend/index.clientJson";// 趋势的搜索
    public static String reci_lanmu="/client/section/hotwordAnaly/index.clientJson";// 热词分析的搜索
    public static String reci_lanmu2="/client/section/hotwordAnaly/data.clientJson";// 热词分析的请求数据
    public static String bingtu_lanmu="/client/section/pie/index.clientJson";// 饼图的搜索
    /**
     * The same /client/common/list/show path is also held by home_zhaun_url_public and
     * topic_url_xinxi_list.
     */
    public static String home_public_lanmu="/client/common/list/show.clientJson";//公共的请求url
    public static String home_dingyue="/client/subscribe/update.clientJson";//订阅
    public static String home_search_name="/client/search/subSection.clientJson";//首页搜索获取名字
    public static String home_search_public_url="/client/search/commonSearch.clientJson";//首页公共搜索列表的url
    /**
     * Not a path but a fully qualified class name, identical to home_zhuan_condClass.
     */
    public static String search_condClass="com.trs.om.details.web.CommomListCondBuilder";

    public static String home_zhaun_url_public="/client/common/list/show.clientJson";//首页专题列表的url
    public static String home_zhuan_condClass="com.trs.om.details.web.CommomListCondBuilder";//专题condClass
    /**
     * Class name for hotspot list conditions, different from the two common ones.
     */
    public static String home_re_condClass="com.trs.om.section.clu.web.CluSectionClusterListCondBuilder";//热点condClass
    /**
     * Favorite add and delete paths; the favorite list itself is fetched with me_save_url.
     */
    public static String home_save ="/client/favorite/add-doc.clientJson";//收藏
    public static String home_cancle_save ="/client/favorite/delete-doc.clientJson";//取消收藏
    /**
     * Topic paths live under /client/event/, except topic_url_xinxi_list, which holds the common
     * list path.
     */
    public static String topic_url ="/client/event/search.clientJson";//专题的搜索
    public static String topic_url_xinxi ="/client/event/info/list.clientJson";//信息列表数据
    public static String topic_url_genzong ="/client/event/tendencychart-data.clientJson";//专题跟踪的数据
    public static String topic_url_redian ="/client/event/every-hotarticle.clientJson";//专题的相关热点
    public static String topic_url_redianpaihang_weibo ="/client/event/hotweibo-list.clientJson";//热点排行微博列表数据
    public static String topic_url_redianpaihang_xinwen ="/client/event/hotnews-list.clientJson";//热点排行新闻列表数据
    public static String topic_url_ciyun ="/client/event/keyword-data.clientJson";//词云数据
    public static String topic_url_guandian ="/client/event/weibo-bb-piechart-data.clientJson";//观点数据
    public static String topic_url_xinxi_list ="/client/common/list/show.clientJson";//列表数据
    /**
     * Forum and blog data share one media-barchart path; only the field names differ.
     */
    public static String topic_url_wangmin_luntan_list ="/client/event/media-barchart-data.clientJson";//网民数据--论坛---柱状图
    public static String topic_url_wangmin_boke_list ="/client/event/media-barchart-data.clientJson";//网民数据--博客---柱状图
    public static String topic_url_wangmin_miaoshou_list ="/client/event/forum-author-list.clientJson";//网民数据--网络水军
    public static String topic_url_sheshi_zuzhi_list ="/client/event/org-piechart-data.clientJson";//设施组织饼图
    public static String topic_url_sheshi_renwu_list ="/client/event/people-data.clientJson";//设施人物柱状图
    public static String topic_url_weibo_shijian_list ="/client/event/weibo-trendchart-data.clientJson";//专题-微博传播事件
    public static String topic_url_weibo_canyu_list ="/client/event/weibo-author-trendchart-data.clientJson";//专题-微博公众参与度/公众参与效果
    public static String topic_url_weibo_yijia_list ="/client/event/weibo-leader-barchart-data.clientJson";//专题-微博意见领袖

    /**
     * Path used by the report search list screen, appended to MyApplication.BondingUrl and posted
     * with userToken and title.
     */
    public static String repot_url ="/client/report/search.clientJson";//舆情简报

    /**
     * User profile and avatar paths.
     */
    public static String me_user_message="/client/user/search.clientJson";// 获取个人信息
    public static String me_send_headerimage="/client/user/updateString.clientJson";// 设置用户头像
    public static String me_save_url="/client/favorite/search.clientJson";// 获取收藏列表
    /**
     * Message paths: system messages sit under /client/message/ and supervision messages under
     * /client/supervise/.
     */
    public static String message_list="/client/message/list.clientJson";// 获取消息列表
    public static String message_send_list="/client/supervise/message/sendList.clientJson";// 督办获取已发送消息列表
    public static String receiveList_send_list="/client/supervise/message/receiveList.clientJson";// 督办获取督办列表
    public static String message_no_read="/client/supervise/message/count.clientJson";// 未读信息
    public static String message_updata="/client/message/update.clientJson";// 更新系统消息状态
    public static String message_system_detail_list="/client/message/system-detail.clientJson";// 获取系统消息详情
    public static String message_duuban_detail_list="/client/supervise/message/csp-detail.clientJson";// 获取督办消息详情
    public static String message_tuisong_detail_list="/client/supervise/message/omp-detail.clientJson";// 获取推送消息详情
    public static String message_duuban_user_list="/client/supervise/user/list.clientJson";// 获取督办消息发送用户
    public static String message_duuban_submit="/client/supervise/message/update.clientJson";// 督办消息提交
    public static String message_duuban_tuisong="/client/supervise/message/add.clientJson";// 重新推送
    /**
     * Outgoing paths for system messages, SMS and email, plus the list of users to push to.
     */
    public static String push_system="/client/message/add.clientJson";// 发送系统消息
    public static String push_message="/client/message/send-sms.clientJson";// 发送短信
    public static String push_emile="/client/message/email.clientJson";// 发送邮件
    public static String push_system_users="/client/user/list.clientJson";// 获取推送人列表

    /**
     * Registration settings: one path reads them and the other updates them.
     */
    public static String getMessageRegistration="/client/registration/search.clientJson";// 获取
    public static String setMessageRegistration="/client/registration/update.clientJson";// 设置
}
