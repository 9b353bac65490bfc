/*
 * Carries the first-chapter reply under data: a chapter name and link, a content path, a list of
 * filter words and a remove path, all read-only.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 第一章信息
 */
public class FirstChapterBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String link;
        private String contentPath;
        private List<String> filterWords;
        private String removePath;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public String getContentPath() {
            return contentPath;
        }

        /**
         * Returns the field itself, so changes made to the returned list change this object.
         */
        public List<String> getFilterWords() {
            return filterWords;
        }

        public String getRemovePath() {
            return removePath;
        }
    }
}
