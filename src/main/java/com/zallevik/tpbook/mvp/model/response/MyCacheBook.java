/*
 * Holds the reading history as a list of entries. Each entry pairs a CollBookBean with a visit
 * time and a chapter name. Every level has setters, so the list can be built and rewritten in
 * code.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 阅读记录（本地 SharedPreferences 中的 JSON）
 */
public class MyCacheBook {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * time : yyyy-MM-dd HH:mm:ss
         * chapter : 章节名，可为空串
         */
        private CollBookBean book;
        /**
         * Kept as text. Sorting these strings also sorts by time, because the stated pattern runs
         * from year down to seconds with fixed-width parts.
         */
        private String time;
        private String chapter;

        public CollBookBean getBook() {
            return book;
        }

        public void setBook(CollBookBean book) {
            this.book = book;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getChapter() {
            return chapter;
        }

        public void setChapter(String chapter) {
            this.chapter = chapter;
        }
    }
}
