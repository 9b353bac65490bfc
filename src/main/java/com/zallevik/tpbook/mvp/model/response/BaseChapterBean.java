/*
 * Declares read-only getters for a chapter's index, name, URL, note URL and tag.
 */
package com.zallevik.tpbook.mvp.model.response;

public interface BaseChapterBean {
    int getDurChapterIndex();

    String getDurChapterName();

    String getDurChapterUrl();

    String getNoteUrl();

    String getTag();
}
