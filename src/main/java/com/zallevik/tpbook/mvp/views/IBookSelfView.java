/*
 * Shelf screen callbacks: a refreshed collected-book list, an error tip, and update completion.
 */
package com.zallevik.tpbook.mvp.views;

import com.zallevik.tpbook.mvp.model.response.CollBookBean;

import java.util.List;

public interface IBookSelfView extends IBaseView{
    void finishRefresh(List<CollBookBean> collBookBeans);
    void showErrorTip(String error);
    void finishUpdate();
}
