/*
 * Gives presenters a view reference and one shared set of subscriptions. Requests subscribe on the
 * io scheduler, deliver on the main thread, and are collected in a CompositeDisposable so
 * detachView can cancel them together.
 */
package com.zallevik.tpbook.mvp.presenters;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V> {

    public V mvpView;
    /**
     * Created per presenter from the shared Retrofit, so it uses whatever base URL is current when
     * the presenter is constructed.
     */
    protected ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
    private CompositeDisposable mCompositeDisposable;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
        // 已释放的 CompositeDisposable 保留，之后加入的订阅会被立即取消
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void addSubscription(Disposable disposable) {
        // Created lazily, so a presenter that never subscribes never allocates one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
}
