// Stand-in for the Baidu face SDK's OnResultListener: the answer of a face service call.
package com.baidu.aip.fl.utils;

import com.baidu.aip.fl.exception.FaceError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceError error);
}
