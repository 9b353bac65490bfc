/*
 * Wraps one BookChapterBean as the data payload, on top of whatever BaseBean holds.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 阅读章节
 */
public class BookCaptersBean extends BaseBean{
    private BookChapterBean data;

    public BookChapterBean getData() {
        return data;
    }

    public void setData(BookChapterBean data) {
        this.data = data;
    }
}
