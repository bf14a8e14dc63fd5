/*
 * Checks that RxBus sends each posted object only to subscribers that observe its class, and that
 * a subscriber stops receiving once unsubscribed.
 */
package com.zenvira.tlib.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zenvira.tlib.rest.model.FileLoadingInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Subscription;

public class RxBusTest {

    @Test
    public void eventsReachOnlySubscribersOfTheirType() {
        List<FileLoadingInfo> progress = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        Subscription a = RxBus.getInstance().observe(FileLoadingInfo.class).subscribe(progress::add);
        Subscription b = RxBus.getInstance().observe(String.class).subscribe(texts::add);

        FileLoadingInfo info = new FileLoadingInfo(100, 40);
        RxBus.getInstance().post(info);
        RxBus.getInstance().post("done");
        // a is unsubscribed before the second FileLoadingInfo is posted, so progress keeps only
        // the first, and assertSame shows it is the very object that was posted.
        a.unsubscribe();
        RxBus.getInstance().post(new FileLoadingInfo(100, 100));
        b.unsubscribe();

        assertEquals(1, progress.size());
        assertSame(info, progress.get(0));
        assertEquals(List.of("done"), texts);
    }
}
