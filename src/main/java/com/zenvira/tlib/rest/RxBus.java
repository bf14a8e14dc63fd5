/*
 * A process-wide event bus: post pushes any object into one serialized PublishSubject, and observe
 * returns that stream filtered to one class. Subscribers receive only events posted after they
 * subscribe.
 */
package com.zenvira.tlib.rest;

import rx.Observable;

public class RxBus {

    private static volatile RxBus instance;
    private final rx.subjects.Subject<Object, Object> subject;

    private RxBus() {
        // PublishSubject只会把在订阅发生的时间点之后来自原始Observable的数据发射给观察者
        this.subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    // 单例RxBus
    public static RxBus getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        RxBus rxBus = instance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (rxBus == null) {
                    rxBus = new RxBus();
                    instance = rxBus;
                }
            }
        }
        return rxBus;
    }

    // 提供了一个新的事件
    public void post(Object o) {
        subject.onNext(o);
    }

    public <T> Observable<T> observe(Class<T> clazz){
        // 提供了一个统一的Observable给用户用，只需要传入事件Clazz
        return subject.ofType(clazz);
    }
}
