/*
 * Carries the hot-word reply as a list of name-only entries in data; KeyWordPackage reuses this
 * same shape.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 热门搜索词
 */
public class HotWordPackage extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
