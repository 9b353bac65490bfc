/*
 * Models a paged book listing on top of BaseBean. The outer bean holds one DataBean, whose five
 * int counters describe a page and whose list carries the book entries as BookStoreBean story
 * entries. Every member is a plain field behind a getter and setter, so nothing is computed,
 * checked or converted on the way in or out. The nested ListBean describes one book with its own
 * fields, but it is not the element type of list.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

public class CategoryBooksBean extends BaseBean {
    /**
     * Stays null until setData is called, so a caller reading getData().getList() has to handle a
     * missing payload first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page envelope. All five counters start at 0 and list starts null, and no setter validates
     * its input. A page with total 0 and a page whose list is null can both occur, and they look
     * different to callers.
     */
    public static class DataBean {
        /**
         * The counters are stored independently. Nothing here checks that pages equals total
         * divided by pageSize rounded up (total 45 with pageSize 20 would give 3). Nothing checks
         * that size matches the length of list either.
         */
        private int total;
        private int pageNum;
        private int pageSize;
        private int pages;
        private int size;
        /**
         * Typed to BookStoreBean's story entry, so the entries here share one type with
         * OnlyBooksListBean, SearchBookBean, RecommendBookListPackage and TopListBean.
         */
        private List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Returns the stored list itself rather than a copy, so entries a caller adds or removes
         * show up through this bean. Returns null if setList was never called.
         */
        public List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> getList() {
            return list;
        }

        public void setList(List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> list) {
            this.list = list;
        }

        /**
         * Per-book record whose fields parallel TopListBean's ListBean, except that lastChapterNum
         * is a String here and an int there.
         */
        public static class ListBean {
            /**
             * id and gender default to 0 until set. gender is a bare int with no mapping to any
             * meaning defined in this class.
             */
            private int id;
            private int gender;
            private String name;
            /**
             * These four values are kept as raw strings. urlJson in particular is not parsed here,
             * so any structure inside it has to be decoded by the caller.
             */
            private String imageUrl;
            private String defaultUrl;
            private String defaultSource;
            private String urlJson;
            private String intro;
            private String author;
            /**
             * wordsCount, popularity and star are held as text. Any numeric comparison or sort
             * needs a parse by the caller, and that caller must also handle a null or non-numeric
             * value.
             */
            private String wordsCount;
            private String popularity;
            private String star;
            private int readerRetain;
            private String plate;
            private String lastChapterTime;
            /**
             * A String in this class, unlike the int of the same name in TopListBean's ListBean.
             * Moving a value between the two needs an explicit conversion.
             */
            private String lastChapterNum;
            private String lastChapterName;
            /**
             * Any int the setter receives is stored as is, because this class defines no constants
             * or checks for writeStatus.
             */
            private int writeStatus;
            private int storeNum;
            /**
             * The click and recommend counters are plain ints that default to 0. An unset counter
             * therefore can't be told apart from a real zero.
             */
            private int clickWeek;
            private int clickMonth;
            private int clickAll;
            private int recommendWeek;
            private int recommendMonth;
            /**
             * Typed Object, while the other click and recommend counters are int. Callers must
             * check its runtime type before treating it as a number, and it stays null until set.
             */
            private Object recommendAll;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getDefaultUrl() {
                return defaultUrl;
            }

            public void setDefaultUrl(String defaultUrl) {
                this.defaultUrl = defaultUrl;
            }

            public String getDefaultSource() {
                return defaultSource;
            }

            public void setDefaultSource(String defaultSource) {
                this.defaultSource = defaultSource;
            }

            public String getUrlJson() {
                return urlJson;
            }

            public void setUrlJson(String urlJson) {
                this.urlJson = urlJson;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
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

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public int getReaderRetain() {
                return readerRetain;
            }

            public void setReaderRetain(int readerRetain) {
                this.readerRetain = readerRetain;
            }

            public String getPlate() {
                return plate;
            }

            public void setPlate(String plate) {
                this.plate = plate;
            }

            public String getLastChapterTime() {
                return lastChapterTime;
            }

            public void setLastChapterTime(String lastChapterTime) {
                this.lastChapterTime = lastChapterTime;
            }

            public String getLastChapterNum() {
                return lastChapterNum;
            }

            public void setLastChapterNum(String lastChapterNum) {
                this.lastChapterNum = lastChapterNum;
            }

            public String getLastChapterName() {
                return lastChapterName;
            }

            public void setLastChapterName(String lastChapterName) {
                this.lastChapterName = lastChapterName;
            }

            public int getWriteStatus() {
                return writeStatus;
            }

            public void setWriteStatus(int writeStatus) {
                this.writeStatus = writeStatus;
            }

            /**
             * The accessor pair is named storyNum but reads and writes the field storeNum. Code
             * that works by field name and code that works by property name therefore see
             * different names.
             */
            public int getStoryNum() {
                return storeNum;
            }

            public void setStoryNum(int storeNum) {
                this.storeNum = storeNum;
            }

            public int getClickWeek() {
                return clickWeek;
            }

            public void setClickWeek(int clickWeek) {
                this.clickWeek = clickWeek;
            }

            public int getClickMonth() {
                return clickMonth;
            }

            public void setClickMonth(int clickMonth) {
                this.clickMonth = clickMonth;
            }

            public int getClickAll() {
                return clickAll;
            }

            public void setClickAll(int clickAll) {
                this.clickAll = clickAll;
            }

            public int getRecommendWeek() {
                return recommendWeek;
            }

            public void setRecommendWeek(int recommendWeek) {
                this.recommendWeek = recommendWeek;
            }

            public int getRecommendMonth() {
                return recommendMonth;
            }

            public void setRecommendMonth(int recommendMonth) {
                this.recommendMonth = recommendMonth;
            }

            public Object getRecommendAll() {
                return recommendAll;
            }

            public void setRecommendAll(Object recommendAll) {
                this.recommendAll = recommendAll;
            }
        }
    }
}
