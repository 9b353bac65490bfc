/*
 * Carries one list of BookStoreBean story entries and does not extend BaseBean, unlike most
 * responses here.
 */
package com.zallevik.tpbook.mvp.model.response;

public class RecommendBookListPackage {
    private java.util.List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> data;

    /**
     * Named booklists, but it reads and writes the field called data.
     */
    public java.util.List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> getBooklists() {
        return data;
    }

    public void setBooklists(java.util.List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> data) {
        this.data = data;
    }
}
