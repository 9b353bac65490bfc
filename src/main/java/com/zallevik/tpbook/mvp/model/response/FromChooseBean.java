/*
 * Pairs a source name with that source's latest-chapter details for the source-switch list. Only
 * name and thisSourceFlag have setters, so those two can still change after the chapter details
 * are read.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 换源列表项，由 CollBookBean.urlJson 解析而来（key 为书源名）
 */
public class FromChooseBean {
    private String name;
    private DataBean data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String lastChapterName;
        private String lastChapterTime;
        /**
         * Defaults to false and is the only DataBean value with a setter.
         */
        private boolean thisSourceFlag;

        public String getLastChapterName() {
            return lastChapterName;
        }

        public String getLastChapterTime() {
            return lastChapterTime;
        }

        public boolean isThisSourceFlag() {
            return thisSourceFlag;
        }

        public void setThisSourceFlag(boolean thisSourceFlag) {
            this.thisSourceFlag = thisSourceFlag;
        }
    }
}
