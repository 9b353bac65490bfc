/*
 * Shape of a chapter response: an ok flag and a nested chapter with a title and body.
 */
package com.zallevik.tpbook.book.entity;

/**
 * @desc : 第三方章节内容接口回参（ApiStores.getChapterRead，未使用）
 */
public class ChapterRead {
    private boolean ok;
    private Chapter chapter;

    public static class Chapter {
        private String title;
        private String body;
    }
}
