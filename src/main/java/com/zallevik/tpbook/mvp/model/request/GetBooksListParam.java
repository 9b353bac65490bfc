/*
 * Request for one page of book lists, filtered by list type and reader gender.
 */
package com.zallevik.tpbook.mvp.model.request;

/**
 * @desc : 书单列表
 */
public class GetBooksListParam {
    /**
     * type : 1 最热，2 最新，3 收藏
     * gender : 1 男，2 女
     */
    private int type;
    /**
     * Starts at 1, so a request made without setGender still carries a valid gender value.
     */
    private int gender = 1;
    private int pageNum;
    private int pageSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
