/*
 * Fetches the face tracker from the FaceSDKManager singleton and applies one fixed set of
 * thresholds and flags to it as soon as an instance is constructed, so constructing the object is
 * its whole use; nothing is read back.
 */
package com.meltavan.ui.face;

import android.content.Context;

import com.baidu.aip.FaceSDKManager;
import com.baidu.idl.facesdk.FaceTracker;

public class FaceTrackerConfigurer {

    private Context context;

    public FaceTrackerConfigurer(Context context) {
        this.context = context;
        configure();
    }

    /**
     * Every value is a constant, so constructing this class more than once simply reapplies the
     * same settings.
     */
    private void configure() {
        FaceTracker tracker = FaceSDKManager.getInstance().getFaceTracker(context);
        tracker.set_blur_thr(0.5F);
        tracker.set_illum_thr(40.0F);
        tracker.set_cropFaceSize(100);
        tracker.set_eulur_angle_thr(45, 45, 45);
        tracker.set_min_face_size(100);
        tracker.set_notFace_thr(0.6F);
        tracker.set_occlu_thr(0.5F);
        tracker.set_isCheckQuality(true);
        tracker.set_isVerifyLive(false);
    }
}
