/*
 * Defines a greenDAO entity for stored push messages: an auto-incremented id, a title, HTML info,
 * a time string and a read flag. The read accessors are named getIsRead and setIsRead after the
 * isRead field, not isRead().
 */
package com.zallevik.tpbook.mvp.model.response;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * @desc : 推送消息（表 UMENG_MSGBEAN，见 UMengMSGBeanDao）
 */
@Entity
public class UMengMSGBean {
    /**
     * Inserting with a null id lets the database assign the next value; the boxed Long is what
     * allows that null.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;
    /**
     * info : 消息内容（HTML）
     */
    private String info;
    private String time;
    private boolean isRead;

    public UMengMSGBean(Long id, String title, String info, String time, boolean isRead) {
        this.id = id;
        this.title = title;
        this.info = info;
        this.time = time;
        this.isRead = isRead;
    }

    public UMengMSGBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
