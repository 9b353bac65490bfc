/*
 * Holds the parameters of a paged ranking search. gender and topType start at 1, and pageNum and
 * pageSize start at 0 until they are set.
 */
package com.zallevik.tpbook.mvp.model.request;

public class StoryTopSearchReq {
    private int gender = 1;
    private int topType=1;
    /**
     * A boxed Integer, unlike the other fields, so it can stay null until a caller sets it.
     */
    private Integer timeType;
    private int pageNum;
    private int pageSize;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getTopType() {
        return topType;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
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
}
