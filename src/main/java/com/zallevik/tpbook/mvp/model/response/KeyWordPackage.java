package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 搜索联想词
 */
public class KeyWordPackage extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
