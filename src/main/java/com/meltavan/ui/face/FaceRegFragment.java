/*
 * Registers the current user's face. It makes sure camera permission is granted, shows the stored
 * user's name, launches a liveness activity and uploads the best captured image under that name. A
 * granted permission re-enters initWidgets, and the liveness result arrives in onActivityResult.
 * checkAndRegister then waits one second before registerFace sends the image with a user id
 * derived by MD5. The text in userNameView is the only source of the name used for both validation
 * and registration.
 */
package com.meltavan.ui.face;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.baidu.aip.fl.APIService;
import com.baidu.aip.fl.TOfflineFaceLivenessActivity;
import com.baidu.aip.fl.exception.FaceError;
import com.baidu.aip.fl.model.RegResult;
import com.baidu.aip.fl.utils.Md5;
import com.baidu.aip.fl.utils.OnResultListener;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.meltavan.AppState;
import com.brivaro.zdcy.R;

import java.io.File;

/**
 * 人脸注册页面
 */
@Deprecated
public class FaceRegFragment extends BaseRxEventFragment {

    TextView userNameView;

    @Override
    protected void initWidgets() {
        // Without camera permission the request is made and setup stops; the user name is shown
        // and liveness starts once onRequestPermissionsResult reports the grant.
        String permissionCamera = Manifest.permission.CAMERA;
        if (ActivityCompat.checkSelfPermission(getActivity(), permissionCamera)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permissionCamera}, 100);
            return;
        }
        showUserName();
        startLivenessActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is also used for the liveness activity, but permission results and
        // activity results arrive through separate callbacks; a denial does nothing further.
        if (requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initWidgets();
        }
    }

    private void startLivenessActivity() {
        Intent intent = new Intent(getContext(), TOfflineFaceLivenessActivity.class);
        startActivityForResult(intent, 100);
    }

    private void showUserName() {
        // With no stored user, the view's text is left unchanged.
        if (AppState.loadUser() != null) {
            userNameView.setText(AppState.loadUser().name);
        }
    }

    private String bestImagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 100 and data goes ahead whatever its result code; a null data
        // intent finishes the host.
        if (requestCode == 100 && data != null) {
            bestImagePath = data.getStringExtra("bestimage_path");
            if (TextUtils.isEmpty(bestImagePath)) {
                AppContext.getInstance().toast("离线活体图片没找到");
                finishHostActivity();
                return;
            }
            BitmapFactory.decodeFile(bestImagePath);
            checkAndRegister(bestImagePath);
        } else {
            finishHostActivity();
        }
    }

    private void checkAndRegister(String bestImagePath) {
        // Applies the face tracker settings; the instance is discarded.
        new FaceTrackerConfigurer(getActivity());
        // An empty name or a missing image file stops here with a toast, and the host stays open.
        String userName = userNameView.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            AppContext.getInstance().toast("姓名不能为空");
            return;
        }
        final File file = new File(bestImagePath);
        if (!file.exists()) {
            AppContext.getInstance().toast("文件不存在");
            return;
        }
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                registerFace(file);
            }
        };
        // Registration runs one second later on the calling thread's handler and reads the name
        // again at that time.
        handler.postDelayed(runnable, 1000);
    }

    private void registerFace(File file) {
        String userName = userNameView.getText().toString().trim();
        // The user id is the MD5 of the trimmed name in UTF-8, so the same name always maps to the
        // same id.
        String userId = Md5.MD5(userName, "utf-8");

        APIService.getInstance().reg(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                Log.i("wtf", "orientation->" + result.getJsonRes());
                AppContext.getInstance().toast("注册成功");
                finishHostActivity();
            }

            @Override
            public void onError(FaceError error) {
                // On error only a toast is shown; the host is not finished.
                AppContext.getInstance().toast("注册失败");
            }
        }, file, userId, userName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_reg;
    }
}
