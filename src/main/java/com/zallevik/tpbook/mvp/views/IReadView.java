/*
 * Reading screen callbacks: receive the chapter list, or learn that chapter loading failed or
 * finished.
 */
package com.zallevik.tpbook.mvp.views;

import com.zallevik.tpbook.mvp.model.response.BookChapterBean;

import java.util.List;

public interface IReadView extends IBaseView{
    void showCategory(List<BookChapterBean> chapters);
    void errorChapter();
    void finishChapter();
}
