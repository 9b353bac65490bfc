package com.zallevik.tpbook.event;

/**
 * 书架刷新/加载推荐书籍；id 为登录用户 id。
 */
public class RecommendBookEvent {

    public int id;

    public RecommendBookEvent() {
    }

    public RecommendBookEvent(int id) {
        this.id = id;
    }
}
