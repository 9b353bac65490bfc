/*
 * Extends BaseBean with an unpaged list of BookStoreBean story entries as data. It uses the same
 * element type as the paged category and top-list responses.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

public class OnlyBooksListBean extends BaseBean {
    private List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> data;

    public List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> getData() {
        return data;
    }

    public void setData(List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> data) {
        this.data = data;
    }
}
