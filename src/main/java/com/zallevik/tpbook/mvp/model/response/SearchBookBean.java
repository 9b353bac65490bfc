/*
 * Extends BaseBean with a single BookStoreBean story entry as data, rather than a list like the
 * other book responses here.
 */
package com.zallevik.tpbook.mvp.model.response;

public class SearchBookBean extends BaseBean {
    private BookStoreBean.DataBean.TemplateListBean.StoryListBean data;

    public BookStoreBean.DataBean.TemplateListBean.StoryListBean getData() {
        return data;
    }

    public void setData(BookStoreBean.DataBean.TemplateListBean.StoryListBean data) {
        this.data = data;
    }
}
