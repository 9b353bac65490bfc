/*
 * Lists ranking categories, each with a display name, an int topType and a boxed timeType.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 排行榜分类
 */
public class TopCategoryBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * name : 分类名
         * topType : 对应 StoryTopSearchReq.topType
         * timeType : 对应 StoryTopSearchReq.timeType，可为空
         */
        private String name;
        private int topType;
        /**
         * Boxed rather than int so an absent value stays null instead of becoming 0; unboxing it
         * without a null check throws.
         */
        private Integer timeType;

        public String getName() {
            return name;
        }

        public int getTopType() {
            return topType;
        }

        public Integer getTimeType() {
            return timeType;
        }
    }
}
