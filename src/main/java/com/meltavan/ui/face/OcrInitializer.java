/*
 * Requests the Baidu OCR SDK's access token and tracks progress in the static state field, so
 * repeated calls can skip the work. A call while ready reports success at once. A call while a
 * request is in flight is logged and dropped. A call from the not-started or failed state starts a
 * new token request, whose listener sets state and notifies the callback.
 */
package com.meltavan.ui.face;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.LogUtils;

public class OcrInitializer {

    // 1 = not started, 2 = in progress, 3 = ready, 4 = failed
    public static int state = 1;

    public interface OcrInitCallback {
        void onInitSuccess();

        void onInitFailure();
    }

    public static void init(Context context, OcrInitCallback callback) {
        if (state == 3) {
            if (callback != null)
                callback.onInitSuccess();
            return;
        }
        // The callback of this second caller is never invoked, so a caller that arrives during the
        // first request must not wait on it.
        if (state == 2) {
            LogUtils.logError(OcrInitializer.class, "STATE_ing");
            return;
        }

        // Set before the request is sent, so any init call that arrives before the listener fires
        // sees 2.
        state = 2;
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                state = 3;
                if (callback != null)
                    callback.onInitSuccess();
            }

            @Override
            public void onError(OCRError error) {
                AppContext.getInstance().toastDebug(error.getMessage());
                AppContext.getInstance().toast("初始化识别失败");
                state = 4;
                if (callback != null)
                    callback.onInitFailure();
            }
        }, context);
    }
}
