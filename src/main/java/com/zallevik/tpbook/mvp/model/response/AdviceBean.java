/*
 * Response for the user's feedback history: BaseBean supplies status and message, and data.list
 * holds one entry per item with its time, text, image links and any reply.
 */
package com.zallevik.tpbook.mvp.model.response;

import java.util.List;

/**
 * @desc : 我的反馈列表
 */
public class AdviceBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * images : url|url|url|
             */
            private String createTime;
            private String feedbackData;
            /**
             * Ends with a trailing pipe, so splitting "a|b|" on an escaped pipe gives [a, b], as
             * String.split drops trailing empty strings.
             */
            private String images;
            private String replyData;

            public String getCreateTime() {
                return createTime;
            }

            public String getFeedbackData() {
                return feedbackData;
            }

            public String getImages() {
                return images;
            }

            public String getReplyData() {
                return replyData;
            }
        }
    }
}
