/*
 * Holds the login reply under data: an access token, a refresh token, a jti value and the numeric
 * user id, all read-only.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 登录
 */
public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id : 用户id
         */
        private String access_token;
        private String refresh_token;
        private String jti;
        /**
         * An int, so an absent id reads as 0.
         */
        private int id;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getJti() {
            return jti;
        }

        public int getId() {
            return id;
        }
    }
}
