/*
 * A Retrofit callback that writes a downloaded response body to a file and reports progress. The
 * constructor subscribes to FileLoadingInfo events on RxBus and delivers them to onProgress on the
 * main thread; other code must post those events as bytes arrive. On a response, onResponse stops
 * listening first. saveResponse then creates the directory, copies the body to dirPath/fileName in
 * 20 KB chunks and calls onSaved. Any exception while saving goes to onFailure, which subclasses
 * implement along with onProgress and onSaved.
 */
package com.zenvira.tlib.rest;

import com.zenvira.tlib.rest.model.FileLoadingInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.schedulers.Schedulers;

public abstract class FileDownloadCallback implements Callback<ResponseBody> {
    /**
     * Holds the progress subscription so onResponse can cancel it. Once unsubscribed, a
     * CompositeSubscription also unsubscribes anything added later, so an instance listens for
     * progress only once.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private String dirPath;
    private String fileName;

    public abstract void onProgress(long progress, long total);

    public abstract void onSaved(File file);

    public FileDownloadCallback(String path, String fileName) {
        dirPath = path;
        this.fileName = fileName;
        subscribeProgress();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The body has been read by now, so progress listening ends here; a save failure goes to
        // onFailure.
        unsubscribeProgress();
        try {
            saveResponse(response);
        } catch (Exception ex) {
            ex.printStackTrace();
            onFailure(call, ex);
        }
    }

    public File saveResponse(Response<ResponseBody> response) throws Exception {
        File file = null;
        InputStream inStream = null;
        FileOutputStream fos = null;
        // Each read fills at most 20480 bytes. A 50000-byte body therefore takes three reads
        // (20480, 20480, 9040) before read returns -1.
        byte[] fileReader = new byte[1024 * 20];
        int len = 0;
        try {
            //创建目录
            File dir = new File(dirPath);
            if (!dir.exists())
                dir.mkdirs();
            inStream = response.body().byteStream();
            file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            while ((len = inStream.read(fileReader)) != -1) {
                fos.write(fileReader, 0, len);
            }
            // Called only when the copy completes, and before the finally block closes both
            // streams.
            onSaved(file);
        } finally {
            if (inStream != null)
                inStream.close();
            if (fos != null)
                fos.close();
        }
        return file;
    }

    private void subscribeProgress() {
        // onBackpressureBuffer queues events that arrive faster than the main thread handles them
        // instead of signalling an error.
        subscriptions.add(RxBus.getInstance().observe(FileLoadingInfo.class).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        // The raw Action1 delivers Object, so the event is cast back; ofType has
                        // already filtered the stream to FileLoadingInfo.
                        reportProgress((FileLoadingInfo) event);
                    }

                    public void reportProgress(FileLoadingInfo event) {
                        onProgress(event.getProgress(), event.getTotal());
                    }
                }));
    }

    private void unsubscribeProgress() {
        if (!subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
    }
}
