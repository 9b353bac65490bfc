/*
 * Search screen callbacks: the matching books or a failure, plus hot-word and keyword suggestion
 * lists, each given as the response beans' inner data lists.
 */
package com.zallevik.tpbook.mvp.views;

import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.HotWordPackage;
import com.zallevik.tpbook.mvp.model.response.KeyWordPackage;

import java.util.List;

public interface ISearchView extends IBaseView{
    void finishBooks(List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> storyListBeans);
    void errorBooks();
    void finishHotWords(List<HotWordPackage.DataBean> dataBeans);
    void finishKeyWords(List<KeyWordPackage.DataBean> dataBeans);
}
