/*
 * Profile update request; sex is an Integer rather than an int, so leaving it unset keeps it null
 * instead of sending 0.
 */
package com.zallevik.tpbook.mvp.model.request;

/**
 * @desc : 修改用户信息，未设置的字段为 null，不发送
 */
public class UserInfoParam {
    private String nickName;
    private String userImage;
    /**
     * sex : 1 男，2 女
     */
    private Integer sex;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
