/*
 * Shares one in-process event stream. post pushes any object into it, and toObservable gives
 * subscribers only the events of a chosen type.
 */
package com.zallevik.tpbook.base;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：非粘性，在发送者线程同步投递，没有订阅者的事件被丢弃。
 */
public class RxBus {

    private static final RxBus sInstance = new RxBus();
    /**
     * toSerialized lets post be called from several threads at once without deliveries
     * overlapping.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return sInstance;
    }

    private RxBus() {
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType keeps events that are instances of eventType, so subclasses of the requested type
        // are delivered too.
        return mBus.ofType(eventType);
    }
}
