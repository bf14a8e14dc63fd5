// Stand-in for the X5 (Tencent TBS) ValueCallback: receives a value later (e.g. the files
// picked for an upload field).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
