/*
 * Extends BaseBean with a DataBean of four stored values: an openid string, a failure message and
 * two boolean flags. There is no logic beyond the getters and setters.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * describe：短信接口返回bean
 */

public class SMSResponseBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String openid;
        /**
         * Stays null unless set, and nothing here ties it to smsFlag. A caller must check the
         * message and the flag separately.
         */
        private String failMsg;
        /**
         * Both flags default to false, so a DataBean whose flags were never set reads as smsFlag
         * false and userCheck false.
         */
        private boolean smsFlag;
        private boolean userCheck;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getFailMsg() {
            return failMsg;
        }

        public void setFailMsg(String failMsg) {
            this.failMsg = failMsg;
        }

        public boolean isSmsFlag() {
            return smsFlag;
        }

        public void setSmsFlag(boolean smsFlag) {
            this.smsFlag = smsFlag;
        }

        public boolean isUserCheck() {
            return userCheck;
        }

        public void setUserCheck(boolean userCheck) {
            this.userCheck = userCheck;
        }
    }
}
