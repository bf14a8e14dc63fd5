package com.meltavan.ui.face;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.util.JsonUtil;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.FaceVerify;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Face login: the face the liveness check captures is searched among the verified users; the
 * screen closes with the answer.
 */
public class TDetectLoginActivity extends TFaceLivenessActivity {

    @Override
    protected void onFaceCaptured(String imageBase64) {
        FaceVerify face = new FaceVerify();
        face.imageContent = imageBase64;
        // Sent as the FaceVerify JSON converted by TextCodec, as the identity check sends it.
        ServiceFactory.getUserApi().searchFace(TextCodec.stringToBytes(JsonUtil.gson.toJson(face)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PrivateResp>() {
                    @Override
                    public void handleResult(boolean success, PrivateResp response) {
                        if (success && response.isSuccess()) {
                            AppContext.getInstance().toast("人脸识别成功");
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
    }
}
