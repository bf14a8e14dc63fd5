// Stand-in for the Baidu face SDK's FaceError: why a face call failed.
package com.baidu.aip.fl.exception;

public class FaceError extends Exception {

    public FaceError(String message) {
        super(message);
    }
}
