package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 用户信息
 */
public class CustInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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
        private int sex;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLoginname() {
            return loginname;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public String getWechatNick() {
            return wechatNick;
        }

        public void setWechatNick(String wechatNick) {
            this.wechatNick = wechatNick;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public int getVipNum() {
            return vipNum;
        }

        public void setVipNum(int vipNum) {
            this.vipNum = vipNum;
        }

        public int getReadDayNum() {
            return readDayNum;
        }

        public void setReadDayNum(int readDayNum) {
            this.readDayNum = readDayNum;
        }

        public int getSex() {
            return sex;
        }
    }
}
