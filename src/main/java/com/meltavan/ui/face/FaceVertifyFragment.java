/*
 * Verifies the user's identity by matching a live face image against a name and an ID card number.
 * The name and number come either from a manual-entry result (request 2001) or from scanning the
 * card front with a camera activity and OCR (request 102); both entry paths pass through a dialog
 * and OCR initialisation first. Once both values validate, a liveness activity (request 2002)
 * returns a Base64 face image, which verifyIdentity sends to the server with the name and number.
 * verifyStep drives refreshView, which switches between the entry panel and a success or failure
 * result panel.
 */
package com.meltavan.ui.face;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aip.fp.utils.FileUtil;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ValidateUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.FaceVerify;
import com.meltavan.rest.model.User;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

import java.io.File;

public class FaceVertifyFragment extends BaseRxEventFragment {

    ViewGroup oriVg, resultVg;
    TextView resultInfo1, resultInfo2, back, retry;

    private int verifyStep = 1;//1 认证; 2 结果成功; 3 结果失败

    /**
     * These values are shared across the whole flow: OCR or manual entry fills userName and
     * idNumber, the liveness result fills bestImageBase64, and verifyIdentity reads all three.
     */
    private String userName = "", idNumber = "", bestImageBase64;
    /**
     * Shown in the result panel; on success it is set locally, and on failure it holds the
     * server's message.
     */
    private String statusMessage = "";

    @Override
    protected void initWidgets() {
        refreshView();
    }

    private void refreshView() {
        // Step 1 shows only the entry panel, and steps 2 and 3 show the result panel, with
        // resultInfo2 shown only on success and retry shown only on failure. For example,
        // verifyStep 3 gives the fail icon with retry visible and resultInfo2 hidden.
        oriVg.setVisibility(verifyStep == 1 ? View.VISIBLE : View.GONE);
        resultVg.setVisibility(verifyStep != 1 ? View.VISIBLE : View.GONE);
        resultInfo1.setText(statusMessage);
        ViewUtils.setDrawableTop(resultInfo1, verifyStep == 2 ? R.mipmap.z_face_ok : R.mipmap.z_face_fail);
        resultInfo2.setVisibility(verifyStep == 2 ? View.VISIBLE : View.GONE);
        retry.setVisibility(verifyStep == 3 ? View.VISIBLE : View.GONE);
    }

    void onManualInputClick() {
        // The loading dialog is hidden only by the OCR initialisation callbacks, which run only
        // after the dialog's onSuccess.
        showLoadingDialog(true);
        LogUtils.logPair(Object.class, "ceshi 1");
        new FaceVerifyDialog(getHostActivity(), new FaceVerifyDialog.Callback() {
            @Override
            public void onSuccess() {
                LogUtils.logPair(Object.class, "ceshi 2 ");
                OcrInitializer.init(getContext(), new OcrInitializer.OcrInitCallback() {
                    @Override
                    public void onInitSuccess() {
                        LogUtils.logPair(Object.class, "ceshi 3 ");
                        hideLoadingDialog();
                        // onActivityResult reads request 2001 results as the manual entry, using
                        // the same username and idnumber keys that FaceIdCardInputFragment sets.
                        Navigator.gotoIdCardConfirm(FaceVertifyFragment.this);
                    }

                    @Override
                    public void onInitFailure() {
                        LogUtils.logPair(Object.class, "ceshi 4 ");
                        hideLoadingDialog();
                        AppContext.getInstance().toastDebug("启动失败，请重启APP后重试");
                    }
                });
            }
        });
    }

    void onScanInputClick() {
        // Card scanning first goes through taskCamera; the scan itself starts in
        // onCameraPermissionGranted.
        taskCamera();
    }

    @Override
    public void onCameraPermissionGranted() {
        super.onCameraPermissionGranted();
        showLoadingDialog(true);
        LogUtils.logPair(Object.class, "ceshi 1");
        new FaceVerifyDialog(getHostActivity(), new FaceVerifyDialog.Callback() {
            @Override
            public void onSuccess() {
                LogUtils.logPair(Object.class, "ceshi 2 ");
                OcrInitializer.init(getContext(), new OcrInitializer.OcrInitCallback() {
                    @Override
                    public void onInitSuccess() {
                        LogUtils.logPair(Object.class, "ceshi 3 ");
                        hideLoadingDialog();
                        Intent intent = new Intent(getContext(), CameraActivity.class);
                        // The camera writes the card photo to the save file, and onActivityResult
                        // later derives the same path again from FileUtil.getSaveFile instead of
                        // reading it from the result.
                        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getContext()).getAbsolutePath());
                        intent.putExtra("contentType", "IDCardFront");
                        intent.putExtra("nativeToken", OCR.getInstance().getLicense());
                        intent.putExtra("nativeEnable", true);
                        startActivityForResult(intent, 102);
                    }

                    @Override
                    public void onInitFailure() {
                        LogUtils.logPair(Object.class, "ceshi 4 ");
                        hideLoadingDialog();
                        AppContext.getInstance().toastDebug("启动失败，请重启APP后重试");
                    }
                });
            }
        });
    }

    private void recognizeIdCard(String side, String filePath) {
        showWaitingDialog("识别中...");
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(side);
        param.setDetectDirection(true);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // Only non-null words overwrite the stored values, so a field that OCR misses
                // keeps its earlier value. A null result skips the liveness step but still closes
                // the waiting dialog.
                if (result != null) {
                    Word idNumber = result.getIdNumber();
                    Word name = result.getName();
                    if (idNumber != null) {
                        FaceVertifyFragment.this.idNumber = idNumber.getWords();
                    }
                    if (name != null) {
                        FaceVertifyFragment.this.userName = name.getWords();
                    }
                    AppContext.getInstance().toastDebug("姓名：" + FaceVertifyFragment.this.userName + "\n"
                            + "身份证号：" + FaceVertifyFragment.this.idNumber);
                    checkAndStartLiveness();
                }
                hideWaitingDialog();
            }

            @Override
            public void onError(OCRError error) {
                AppContext.getInstance().toast("识别失败");
                hideWaitingDialog();
            }
        });
    }

    private void checkAndStartLiveness() {
        // If either field fails validation the flow ends silently; nothing is shown and verifyStep
        // stays 1.
        if (ValidateUtils.isValidName(userName, false)) {
            if (ValidateUtils.isValidIdCard(idNumber, false)) {
                startActivityForResult(
                        new Intent(getContext(), TFaceLivenessActivity.class), 2002);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, and the screen stays as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 102) {//ocr完成
                String contentType = data.getStringExtra("contentType");
                String filePath = FileUtil.getSaveFile(getContext()).getAbsolutePath();
                // Only the front and back content types start recognition; the scan launched here
                // always asks for IDCardFront.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recognizeIdCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recognizeIdCard("back", filePath);
                    }
                }
            } else if (requestCode == 2001) {//手动
                userName = data.getStringExtra("username");
                idNumber = data.getStringExtra("idnumber");
                checkAndStartLiveness();
            } else if (requestCode == 2002) {//活体完成
                bestImageBase64 = data.getStringExtra("bestimageBase64");
                // An empty face image moves straight to the failure panel with the previous
                // statusMessage, without calling the server.
                if (TextUtils.isEmpty(bestImageBase64)) {
                    verifyStep = 3;
                    refreshView();
                } else {
                    verifyIdentity();
                }
            }
        }
    }

    private void verifyIdentity() {
        FaceVerify faceVerify = new FaceVerify();
        faceVerify.name = userName;
        faceVerify.idNumber = idNumber;
        faceVerify.imageContent = bestImageBase64;
        // The request body is the FaceVerify JSON turned into bytes by TextCodec, carrying the
        // name, the idNumber and the Base64 image.
        byte[] bytes = TextCodec.stringToBytes(JsonUtil.gson.toJson(faceVerify));
        showWaitingDialog("公安验证中......");
        ServiceFactory.getUserApi().verifyFace(bytes)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(FaceVertifyFragment.this))
                .subscribe(new ApiSubscriber<PrivateResp>() {
                    @Override
                    public void handleResult(boolean success, PrivateResp response) {
                        hideWaitingDialog();
                        LogUtils.logError(FaceVertifyFragment.this, "verify", JsonUtil.toJson(response));
                        // Success needs both the call to succeed and the response to report
                        // success. Then the stored user's verifyState becomes 2 and event 20004 is
                        // posted on the default EventBus.
                        if (success && response.isSuccess()) {
                            verifyStep = 2;
                            statusMessage = "公安验证身份成功";
                            User user = AppState.loadUser();
                            user.verifyState = 2;
                            AppState.saveUser(user);
                            org.greenrobot.eventbus.EventBus.getDefault().post(20004);
                        } else {
                            verifyStep = 3;
                            statusMessage = response.getMsg();
                        }
                        refreshView();
                    }
                });
    }

    void onRetryClick() {
        // Retry only returns to the entry panel; userName, idNumber and the old image stay until a
        // new scan, entry or liveness result replaces them.
        verifyStep = 1;
        refreshView();
    }

    void onBackClick() {
        finishHostActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_verify;
    }

}
