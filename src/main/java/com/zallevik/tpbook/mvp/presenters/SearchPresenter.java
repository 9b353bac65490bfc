/*
 * Sends the search screen's three requests (hot words, keyword suggestions and book search)
 * through the inherited apiStores and addSubscription, and forwards each successful payload to the
 * matching ISearchView callback. A failure with code 401 and message "11" makes each method call
 * itself again with the same arguments, and this repeats for as long as that failure keeps coming
 * back.
 */
package com.zallevik.tpbook.mvp.presenters;

import android.content.Context;
import android.util.Log;

import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.response.HotWordPackage;
import com.zallevik.tpbook.mvp.model.response.KeyWordPackage;
import com.zallevik.tpbook.mvp.model.response.SearchResponseBean;
import com.zallevik.tpbook.mvp.views.ISearchView;
import com.zallevik.tpbook.utils.SharedPreUtils;

public class SearchPresenter extends BasePresenter<ISearchView> {

    public SearchPresenter(ISearchView baseView){
        attachView(baseView);
    }

    public void searchHotWord(GetBookStoreParam param){
        addSubscription(apiStores.getHotWordPackage(param),new ApiCallback<HotWordPackage>() {

            @Override
            public void onSuccess(HotWordPackage model) {
                mvpView.finishHotWords(model.getData());
            }

            @Override
            public void onFailure(String msg, int code) {
                if(code==401&&msg.equals("11")){
                    searchHotWord(param);
                }
                // Every failure is logged, including the one that just triggered a new request.
                Log.e("error",code+":"+msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void searchKeyWord(String query){
        addSubscription(apiStores.getKeyWordPacakge(query), new ApiCallback<KeyWordPackage>() {

            @Override
            public void onSuccess(KeyWordPackage model) {
                mvpView.finishKeyWords(model.getData());
            }

            @Override
            public void onFailure(String msg,int code) {
                // Any other failure is dropped without a view callback or a log entry.
                if(code==401&&msg.equals("11")){
                    searchKeyWord(query);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void searchBook(Context context, GetBookStoreParam param){
        // History is saved before the request, so each 401 repeat through searchBook saves the
        // same name again.
        SharedPreUtils.saveSearchHistory(context,param.getName());
        addSubscription(apiStores.searchBook(param), new ApiCallback<SearchResponseBean>() {

            @Override
            public void onSuccess(SearchResponseBean model) {
                mvpView.finishBooks(model.getData().getList());
            }

            @Override
            public void onFailure(String msg,int code) {
                if(code==401&&msg.equals("11")){
                    searchBook(context,param);
                }
                // errorBooks runs on every failure, even when a repeat has just been sent, so the
                // view may show an error before the repeated result arrives.
                mvpView.errorBooks();
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
