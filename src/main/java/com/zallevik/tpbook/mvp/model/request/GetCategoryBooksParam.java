/*
 * Request for one page of a category's books: plate picks the category, topType the ordering,
 * pageNum the page.
 */
package com.zallevik.tpbook.mvp.model.request;

/**
 * @desc : 分类书籍
 */
public class GetCategoryBooksParam {
    /**
     * plate : 分类名
     * topType : 1 最热，2 最新，3 评分，4 完结
     */
    private String plate;
    private int topType;
    private int pageNum;

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
