/*
 * Carries one review post: the book id, a star count and the encoded comment, all set by the
 * caller with no getters.
 */
package com.zallevik.tpbook.mvp.model.request;

/**
 * @desc : 发表书评
 */
public class AddReviewParam {
    /**
     * comment : Base64 编码后的评论内容
     */
    private String storyId;
    private int starNum;
    private String comment;

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
