// Stand-in for the Umeng share / sign-in SDK (com.umeng.socialize), written for this project; it reaches no network.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only six of the SDK's many platforms.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}
