/*
 * Shows a loading dialog for the life of an Rx request and forwards results to a ResultCallback.
 * onStart shows the dialog, onNext passes each item to onSucceed, and onCompleted or onError hide
 * it, with onError also calling onFailed. The Context is held weakly, and the dialog is built in
 * the constructor. A cancelable dialog unsubscribes the request when it is cancelled.
 */
package com.zenvira.tlib.rx.subscriber;

import android.content.Context;
import android.content.DialogInterface;

import com.zenvira.tlib.R;
import com.zenvira.tlib.rx.callback.ResultCallback;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.widget.LoadingDialog;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class LoadingSubscriber<T> extends Subscriber<T> {

    private LoadingDialog loadingDialog;

    /**
     * Held weakly so a pending request does not keep the Context alive. Once the Context is
     * collected, no dialog is shown and onError skips the callback.
     */
    private WeakReference<Context> contextRef;

    private ResultCallback callback;

    private boolean cancelable;

    /**
     * Initialized before the constructor body runs, so a null loadingMessage argument keeps this
     * resource string.
     */
    private String loadingMessage = ResourceUtils.getString(R.string.data_loading);

    public LoadingSubscriber(ResultCallback callback, Context context, boolean cancelable, String loadingMessage) {
        this.callback = callback;
        this.contextRef = new WeakReference<>(context);
        this.cancelable = cancelable;
        if (loadingMessage != null) {
            this.loadingMessage = loadingMessage;
        }
        createDialog();
    }

    public LoadingSubscriber(ResultCallback callback, Context context) {
        this(callback, context, false, null);
    }

    private void createDialog() {
        Context context = contextRef.get();
        // Built only once, and only while the Context still exists; otherwise loadingDialog stays
        // null and showing or dismissing does nothing.
        if (loadingDialog == null && context != null) {
            loadingDialog = new LoadingDialog(context, R.style.t_dialog);
            loadingDialog.setCancelable(cancelable);
            if (cancelable) {
                // Cancelling unsubscribes through cancelRequest; no ResultCallback method is
                // called for the cancellation.
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        LoadingSubscriber.this.cancelRequest();
                    }
                });
            }
            loadingDialog.setMessage(loadingMessage);
        }
    }

    private void showDialog() {
        final Context context = contextRef.get();
        if (loadingDialog != null && context != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            //context 被回收或是dialog为null
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        showDialog();
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        final Context context = contextRef.get();
        // If the Context was collected, returns early: the callback is not told of the failure and
        // the dialog is not dismissed.
        if (context == null) {
            return;
        } else {
            if (e instanceof SocketTimeoutException) {
                //连接超时异常时
            } else if (e instanceof ConnectException) {
                //连接异常
            }
            if (callback != null) {
                callback.onFailed();
            }
            dismissDialog();
        }
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSucceed(t);
        }
    }

    /**
     * 对外暴露的取消请求方法，对话框被用户取消时也会调用
     */
    public void cancelRequest() {
        // The check turns repeated calls, for example from both the dialog and outside code, into
        // no-ops.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
