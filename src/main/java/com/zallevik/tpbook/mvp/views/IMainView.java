/*
 * Adds showing and hiding a loading indicator to the base result callbacks.
 */
package com.zallevik.tpbook.mvp.views;

public interface IMainView extends IBaseView{

    void showLoading(String message);

    void hideLoading();
}
