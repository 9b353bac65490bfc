/*
 * Response for a page of book lists, each entry carrying its id, name, intro, cover sources and
 * two counts in data.list.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * @desc : 书单列表
 */
public class BooksListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable, so an entry can be passed on as one serialised object; only id and name
         * can be changed after parsing.
         */
        public static class ListBean implements Serializable {
            /**
             * covers : 封面地址，逗号分隔 "a,b,c,"
             * imageUrl : 备用封面
             */
            private String id;
            private String name;
            private String intro;
            /**
             * Ends with a trailing comma, so "a,b,c,".split(",") yields three URLs, as
             * String.split drops the trailing empty string.
             */
            private String covers;
            private String imageUrl;
            private int storyNum;
            private int storeNum;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIntro() {
                return intro;
            }

            public String getCovers() {
                return covers;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getStoryNum() {
                return storyNum;
            }

            public int getStoreNum() {
                return storeNum;
            }
        }
    }
}
