/*
 * Models the cloud bookshelf reply as data.list, where each ListBean entry describes one shelf
 * book. Most fields are read-only; only id and name have setters. Counts such as popularity and
 * readerRetain arrive as strings and are not parsed here, while lastChapterNum and cpFlag are
 * ints.
 */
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

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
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
            /**
             * A display string, not a number.
             */
            private String wordsCount;
            private String popularity;
            private String readerRetain;
            private String star;
            private String lastChapterName;
            private String lastChapterTime;
            private int lastChapterNum;
            /**
             * Stored as intro but exposed through getInfo, so a search for getIntro finds nothing.
             */
            private String intro;
            private String urlJson;
            /**
             * An int flag with no named constants here; it reads as 0 when absent.
             */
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

            public String getImageUrl() {
                return imageUrl;
            }

            public String getPlate() {
                return plate;
            }

            public String getWordsCount() {
                return wordsCount;
            }

            public String getPopularity() {
                return popularity;
            }

            public String getReaderRetain() {
                return readerRetain;
            }

            public String getStar() {
                return star;
            }

            public String getLastChapterName() {
                return lastChapterName;
            }

            public String getLastChapterTime() {
                return lastChapterTime;
            }

            public int getLastChapterNum() {
                return lastChapterNum;
            }

            public String getInfo() {
                return intro;
            }

            public String getUrlJson() {
                return urlJson;
            }

            public int getCpFlag() {
                return cpFlag;
            }
        }
    }
}
