/*
 * Callbacks for a book-detail screen: recommended books, hot comments, one refreshed book record,
 * and the waiting, success and error stages of adding a book to the shelf.
 */
package com.zallevik.tpbook.mvp.views;

import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.HotCommentBean;

import java.util.List;

public interface IBookDatailView extends IBaseView{
    void finishRecommendBookList(List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> books);
    void finishHotComment(List<HotCommentBean> comments);
    void finishRefresh(BookStoreBean.DataBean.TemplateListBean.StoryListBean book);
    void waitToBookShelf();
    void succeedToBookShelf();
    void errorToBookShelf();
}
