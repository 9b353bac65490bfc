package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 搜索书籍（BookApi，未使用）
 */
public class MoreBookListBean extends SearchResponseBean {
}
