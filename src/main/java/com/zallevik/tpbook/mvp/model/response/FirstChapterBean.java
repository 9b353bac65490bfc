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

    public void setData(Data data) {
        this.data = data;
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

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getContentPath() {
            return contentPath;
        }

        public void setContentPath(String contentPath) {
            this.contentPath = contentPath;
        }

        public List<String> getFilterWords() {
            return filterWords;
        }

        public void setFilterWords(List<String> filterWords) {
            this.filterWords = filterWords;
        }

        public String getRemovePath() {
            return removePath;
        }

        public void setRemovePath(String removePath) {
            this.removePath = removePath;
        }
    }
}
