package com.zallevik.tpbook.event;

/**
 * 书单收藏变化，书单列表重新加载第一页。
 */
public class RecommendBooksEvent {
}
