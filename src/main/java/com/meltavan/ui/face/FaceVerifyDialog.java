package com.meltavan.ui.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user to agree to the face capture before a verification starts; it shows itself when
 * made. Agreeing reaches the callback, cancelling does nothing.
 */
public class FaceVerifyDialog {

    public interface Callback {
        void onSuccess();
    }

    public FaceVerifyDialog(Activity activity, final Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("人脸验证")
                .setMessage("验证需要采集您的面部图像，是否继续？")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
