package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 我的书架（云端）
 */
public class MyBookListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * popularity : 人气，数字字符串
             * readerRetain : 留存率，数字字符串
             * intro : 简介，访问器为 getInfo()
             */
            private int id;
            private String name;
            private String author;
            private String imageUrl;
            private String plate;
            private String wordsCount;
            private String popularity;
            private String readerRetain;
            private String star;
            private String lastChapterName;
            private String lastChapterTime;
            private int lastChapterNum;
            private String intro;
            private String urlJson;
            private int cpFlag;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getPlate() {
                return plate;
            }

            public void setPlate(String plate) {
                this.plate = plate;
            }

            public String getWordsCount() {
                return wordsCount;
            }

            public void setWordsCount(String wordsCount) {
                this.wordsCount = wordsCount;
            }

            public String getPopularity() {
                return popularity;
            }

            public void setPopularity(String popularity) {
                this.popularity = popularity;
            }

            public String getReaderRetain() {
                return readerRetain;
            }

            public void setReaderRetain(String readerRetain) {
                this.readerRetain = readerRetain;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public String getLastChapterName() {
                return lastChapterName;
            }

            public void setLastChapterName(String lastChapterName) {
                this.lastChapterName = lastChapterName;
            }

            public String getLastChapterTime() {
                return lastChapterTime;
            }

            public void setLastChapterTime(String lastChapterTime) {
                this.lastChapterTime = lastChapterTime;
            }

            public int getLastChapterNum() {
                return lastChapterNum;
            }

            public void setLastChapterNum(int lastChapterNum) {
                this.lastChapterNum = lastChapterNum;
            }

            public String getInfo() {
                return intro;
            }

            public void setInfo(String intro) {
                this.intro = intro;
            }

            public String getUrlJson() {
                return urlJson;
            }

            public void setUrlJson(String urlJson) {
                this.urlJson = urlJson;
            }

            public int getCpFlag() {
                return cpFlag;
            }

            public void setCpFlag(int cpFlag) {
                this.cpFlag = cpFlag;
            }
        }
    }
}
