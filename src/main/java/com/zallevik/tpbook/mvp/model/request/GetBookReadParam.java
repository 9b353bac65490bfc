/*
 * Names the chapter whose content is requested, by a numeric book id and a string chapter id, with
 * a title that can be read back.
 */
package com.zallevik.tpbook.mvp.model.request;

/**
 * @desc : 获取章节内容
 */
public class GetBookReadParam {
    private int storyId;
    private String chapterId;
    private String title;

    public int getStoryId() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }
}
