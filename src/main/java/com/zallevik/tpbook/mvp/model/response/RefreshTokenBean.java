/*
 * Holds the token-refresh reply. Unlike LoginBean, the three token fields sit at the top level and
 * there is no user id.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 刷新 token，字段在顶层，无 data
 */
public class RefreshTokenBean extends BaseBean {
    private String access_token;
    private String refresh_token;
    private String jti;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getJti() {
        return jti;
    }
}
