package com.zenvira.tlib.rx.callback;

/**
 * 结果回调接口
 */
public interface ResultCallback<T> {
    /**
     * 当网络请求成功时回调
     *
     * @param result 服务器返回的结果
     */
    void onSucceed(T result);

    /**
     * 当请求失败或者执行过程中发生异常的时候回调
     */
    void onFailed();
}
