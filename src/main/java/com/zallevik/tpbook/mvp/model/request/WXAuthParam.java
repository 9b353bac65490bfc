/*
 * Holds the identity returned by a third-party sign-in; openid is the only field that can be read
 * back.
 */
package com.zallevik.tpbook.mvp.model.request;

import java.io.Serializable;

/**
 * @desc : 微信/QQ 授权信息，由第三方平台返回的 Map 经 Gson 转换而来
 */
public class WXAuthParam implements Serializable {
    private String openid;
    /** 平台返回的昵称, 服务端存为 wechatNick */
    private String name;

    public String getOpenid() {
        return openid;
    }
}
