/*
 * Superclass of the response beans, so any response can be checked through getStatus before its
 * data is read; type alone has a setter, since the client fills it in.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 回参基类，status 为 0 表示成功
 */
public class BaseBean {
    private int status;
    private String message;
    private String details;
    /**
     * 客户端标记，不由服务端下发：110 = 短信校验，120 = 微信授权/绑定
     */
    private int type;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
