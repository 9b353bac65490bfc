/*
 * Response for one book list's detail: whether the current user has saved it, and the books it
 * contains.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 书单详情
 */
public class BooksListDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * status : 0 表示当前用户已收藏该书单
         */
        private int status;
        /**
         * Reuses BookStoreBean's nested entry type, so any change to that type also changes how
         * these items parse.
         */
        private List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> list;

        public int getStatus() {
            return status;
        }

        public List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> getList() {
            return list;
        }
    }
}
