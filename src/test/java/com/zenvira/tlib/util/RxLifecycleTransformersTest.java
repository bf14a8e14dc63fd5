/*
 * Checks the activity transformer of RxLifecycleTransformers on an activity that has only been
 * created: a stream's value reaches the subscriber on the main looper's thread, and a stream that
 * never ends completes when the activity is destroyed.
 */
package com.zenvira.tlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvira.tlib.base._BasePermActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxLifecycleTransformersTest {

    @Test
    public void activityRequestAnswersOnMainThreadAndEndsAtDestroy() throws Exception {
        ActivityController<_BasePermActivity> controller = Robolectric.buildActivity(_BasePermActivity.class).create();
        List<Thread> threads = new ArrayList<>();
        Observable.just("ok").compose(RxLifecycleTransformers.getInstance().bindActivity(controller.get()))
                .subscribe(result -> threads.add(Thread.currentThread()));
        // Delivery is posted to the main looper, so the test idles it up to 500 times, 10 ms
        // apart, until a value arrives.
        for (int i = 0; i < 500 && threads.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(Looper.getMainLooper().getThread()), threads);

        // An array, so the completion lambda can set it.
        boolean[] completed = {false};
        Observable.never().compose(RxLifecycleTransformers.getInstance().bindActivity(controller.get()))
                .subscribe(result -> { }, error -> { }, () -> completed[0] = true);
        // never() emits nothing, so only the transformer's binding to destroy can complete the
        // stream.
        controller.destroy();
        assertTrue(completed[0]);
    }
}
