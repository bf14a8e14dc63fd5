/*
 * Turns each response into one handleResult call with a success flag. Null responses and errors
 * give false. A BaseResp succeeds only when its code equals the code_ok integer resource, and any
 * other type counts as success. Two failure codes also post an integer event on the default
 * EventBus, and toasts follow toastOnError.
 */
package com.zenvira.tlib.rx;

import com.b.a.b_2;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.rest.resp.BaseResp;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NetworkUtil;
import com.zenvira.tlib.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 统一处理接口返回结果的 Observer
 */

public abstract class ApiSubscriber<T> implements Observer<T> {
    /**
     * Subclasses can clear this to suppress the network, server and message toasts; the EventBus
     * posts are unaffected.
     */
    protected boolean toastOnError = true;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logError(ApiSubscriber.class, "onError");
        b_2.a(e, "error");

        // The handler learns of the failure before any toast. The network toast appears only when
        // the device is offline, so other errors show nothing.
        dispatchResult(false, null);

        if (!NetworkUtil.isConnected(AppContext.getInstance()) &&
                toastOnError) {
            AppContext.getInstance().toast(R.string.http_error_network);
        }
    }

    @Override
    public void onNext(T t) {
        if (t == null) {
            dispatchResult(false, null);
            b_2.a("response is null");
            if (toastOnError) {
                AppContext.getInstance().toast(R.string.http_error_server);
            }
            return;
        }
        if (t instanceof BaseResp) {
            int ret = ((BaseResp) t).getCode();
            if (ret == ResourceUtils.getInteger(R.integer.code_ok)) {
                dispatchResult(true, t);
            } else if (ret == ResourceUtils.getInteger(R.integer.code_bad_auth)) {
                dispatchResult(false, t);
                EventBus.getDefault().post(10001);
            } else if (ret == ResourceUtils.getInteger(R.integer.code_toRegister)) {
                dispatchResult(false, t);
                EventBus.getDefault().post(10003);
            } else {
                // An unrecognized code shows the server's getMsg text before the failure reaches
                // handleResult.
                if (toastOnError) {
                    AppContext.getInstance().toast(((BaseResp) t).getMsg());
                }
                dispatchResult(false, t);
            }
        } else {
            AppContext.getInstance().toastDebug("not BaseResp");
            dispatchResult(true, t);
        }
    }

    /**
     * Exceptions from handleResult are logged here and not rethrown, so they never leave onNext or
     * onError.
     */
    protected void dispatchResult(final boolean success, final T t) {
        try {
            handleResult(success, t);
        } catch (Exception e) {
            LogUtils.logError(ApiSubscriber.class, "BaseObserver onResponseTry  ", e);
            AppContext.getInstance().toastDebug("BaseObserver onResponseTry  " + e);
        }
    }

    /**
     * @param success 请求成功且后台数据正常时为 true
     * @param t       后台返回的数据，请求出错时为 null
     */
    public abstract void handleResult(final boolean success, final T t);
}
