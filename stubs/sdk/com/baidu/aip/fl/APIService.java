// Stand-in for the Baidu face SDK's APIService: the face cloud is not reachable from here, so a
// registration answers onError, unless a test's own call has handed it a result.
package com.baidu.aip.fl;

import com.baidu.aip.fl.exception.FaceError;
import com.baidu.aip.fl.model.RegResult;
import com.baidu.aip.fl.utils.OnResultListener;

import java.io.File;

public class APIService {

    private static final APIService INSTANCE = new APIService();
    private RegResult regResult;

    public static APIService getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: the answer the next registrations get.
     */
    public void setRegResult(RegResult result) {
        regResult = result;
    }

    public void reg(OnResultListener<RegResult> listener, File file, String uid, String username) {
        if (regResult != null) {
            listener.onResult(regResult);
        } else {
            listener.onError(new FaceError("face service not reachable"));
        }
    }
}
