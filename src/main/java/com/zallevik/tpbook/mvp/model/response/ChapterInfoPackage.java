/*
 * Wraps a single ChapterInfoBean in the chapter field and adds no other state or logic.
 */
package com.zallevik.tpbook.mvp.model.response;

public class ChapterInfoPackage {
    private ChapterInfoBean chapter;

    public ChapterInfoBean getChapter() {
        return chapter;
    }

    public void setChapter(ChapterInfoBean chapter) {
        this.chapter = chapter;
    }
}
