/*
 * Carries a list of notices in data. Each notice has an id, a description, a type code and a URL,
 * and only the description and type can change after reading.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 公告
 */
public class NoticeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * noticeType : 2 书籍（id 为书籍id），3 网页（noticeUrl），110 本地反馈入口
         */
        private String id;
        private String noticeDes;
        /**
         * An int code, so a missing type reads as 0, which is none of the listed codes.
         */
        private int noticeType;
        private String noticeUrl;

        public String getId() {
            return id;
        }

        public String getNoticeDes() {
            return noticeDes;
        }

        public void setNoticeDes(String noticeDes) {
            this.noticeDes = noticeDes;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }
    }
}
