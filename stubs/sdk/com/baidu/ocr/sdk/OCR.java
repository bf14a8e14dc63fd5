// Stand-in for the Baidu OCR SDK's OCR: there is neither the licence file the OCR service checks
// nor a recognition engine here. initAccessToken always answers onError (the licence check stays
// in force); an ID card is answered with onError (nothing recognised), unless a test's own call
// has handed a result.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {

    private static final OCR INSTANCE = new OCR();
    private IDCardResult idCardResult;

    public static OCR getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: what the next ID cards read as.
     */
    public void setIDCardResult(IDCardResult result) {
        idCardResult = result;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError("no OCR licence on this device"));
    }

    /**
     * The licence for the camera's on-device card check; none here.
     */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        if (idCardResult != null) {
            listener.onResult(idCardResult);
        } else {
            listener.onError(new OCRError("nothing recognised in " + params.getImageFile()));
        }
    }
}
