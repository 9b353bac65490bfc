/*
 * Holds one book review as read from a reply: the author's avatar and nickname, a title, the
 * content, two timestamps and a star count, with getters only.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 书评
 */
public class HotCommentBean {
    /**
     * content : Base64 编码的评论内容
     */
    private String avatar;
    private String nickName;
    private String title;
    private String content;
    private String updated;
    private String created;
    /**
     * An int, so a missing count reads as 0.
     */
    private int starNum;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUpdated() {
        return updated;
    }

    public String getCreated() {
        return created;
    }

    public int getStarNum() {
        return starNum;
    }
}
