/*
 * Wraps store story entries in data.list, reusing BookStoreBean's StoryListBean type so search
 * results share the shape of store listings; MoreBookListBean extends it unchanged.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 搜索/更多书籍
 */
public class SearchResponseBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> list;

        public List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> getList() {
            return list;
        }
    }
}
