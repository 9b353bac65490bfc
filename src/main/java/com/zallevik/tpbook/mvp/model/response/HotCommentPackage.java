/*
 * Wraps HotCommentBean reviews in data.reviews alongside the common BaseBean fields; callers reach
 * them through getData().getReviews().
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 书评列表
 */
public class HotCommentPackage extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HotCommentBean> reviews;

        public List<HotCommentBean> getReviews() {
            return reviews;
        }
    }
}
