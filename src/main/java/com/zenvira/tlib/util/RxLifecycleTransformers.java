/*
 * Builds Observable transformers that move subscription and unsubscription to the io scheduler and
 * deliver items on the Android main thread. They also end the stream when the given activity or
 * fragment reaches DESTROY. getInstance lazily creates one shared instance under synchronization.
 * Because it returns the raw type, the element type T is fixed where the transformer is composed.
 */
package com.zenvira.tlib.util;

import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxLifecycleTransformers<T> {

    private static RxLifecycleTransformers sInstance;

    public static synchronized RxLifecycleTransformers getInstance() {

        if (sInstance == null) {
            sInstance = new RxLifecycleTransformers();
        }

        return sInstance;
    }

    public Observable.Transformer<T, T> bindActivity(final RxAppCompatActivity activity) {

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // The lifecycle binding is composed last, after the thread switches. Items emitted
                // after the activity's DESTROY event are therefore not delivered.
                return tObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY));
            }
        };
    }

    public Observable.Transformer<T, T> bindFragment(final RxFragment fragment) {

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // Same chain as bindActivity, but it ends on the fragment's DESTROY event.
                return tObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.bindUntilEvent(fragment.lifecycle(), FragmentEvent.DESTROY));
            }
        };
    }
}
