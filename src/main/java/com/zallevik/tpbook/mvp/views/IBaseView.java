/*
 * Callback pair through which presenters report a request's result or failure message.
 */
package com.zallevik.tpbook.mvp.views;

public interface IBaseView {


    void getDataSuccess(Object data);

    void getDataFail(String msg);

}
