/*
 * Base observer that lets subclasses implement only onNext and onError; the Disposable passed to
 * onSubscribe is not kept.
 */
package com.zallevik.tpbook.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer 基类：onSubscribe 和 onComplete 已实现，子类实现 onNext/onError。
 */
public abstract class MyObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
