package com.zallevik.tpbook.event;

/**
 * EventBus 消息：msg 为指令名，status 为附带的数值。
 */
public class EventMsg {

    private int status;
    private String msg;

    public EventMsg(String msg) {
        this.msg = msg;
    }

    public EventMsg(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
