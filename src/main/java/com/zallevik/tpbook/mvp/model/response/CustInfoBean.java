/*
 * Holds the user-profile reply, with the profile nested in DataBean under data. Nothing in this
 * code sets any field; the values are only read through getters.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 用户信息
 */
public class CustInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * vipNum : VIP 剩余天数
         * readDayNum : 阅读天数
         * sex : 1 男, 2 女, 0 未设置
         */
        private String nickName;
        private String loginname;
        private String wechatNick;
        private String userImage;
        private int vipNum;
        private int readDayNum;
        /**
         * Read as an int code, so an absent value reads as 0, the same as the documented unset
         * case.
         */
        private int sex;

        public String getNickName() {
            return nickName;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getWechatNick() {
            return wechatNick;
        }

        public String getUserImage() {
            return userImage;
        }

        public int getVipNum() {
            return vipNum;
        }

        public int getReadDayNum() {
            return readDayNum;
        }

        public int getSex() {
            return sex;
        }
    }
}
