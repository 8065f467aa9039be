// Stand-in for the Umeng share SDK, not the real library: the platforms the app offers in its share dialog.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
