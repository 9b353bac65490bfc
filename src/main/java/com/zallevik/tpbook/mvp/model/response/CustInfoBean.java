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
         */
        private String nickName;
        private String loginname;
        private String wechatNick;
        private String userImage;
        private int vipNum;
        private int readDayNum;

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
    }
}
