/*
 * Tests the photo plumbing of _BaseRxEventActivity under Robolectric through two small subclasses
 * that record what reaches them. A gallery pick's result must go to the ActivityResultHandler that
 * a subclass supplies. A capture must first request the camera permission, start the camera only
 * after the grant, and pass the file the camera wrote to takeSuccess.
 */
package com.zenvira.tlib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.model.TResult;
import com.zenvira.tlib.util.TakePhotoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    public static class PhotoActivity extends _BaseRxEventActivity {
        /**
         * Null until takeSuccess delivers a photo.
         */
        TResult result;

        @Override
        public void takeSuccess(TResult result) {
            this.result = result;
        }
    }

    public static class HandlerActivity extends PhotoActivity {
        final List<Integer> handled = new ArrayList<>();

        @Override
        protected ActivityResultHandler getResultHandler() {
            return new ActivityResultHandler() {
                @Override
                public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                    handled.add(resultCode);
                }
            };
        }
    }

    @Test
    public void aSubclassHandlerReceivesTheActivityResult() {
        HandlerActivity activity = Robolectric.buildActivity(HandlerActivity.class).setup().get();
        TakePhotoUtils.pickFromGallery(activity.getTakePhoto(), 300, 300, true, false);
        // The gallery pick starts an activity for result; its intent is the one whose answer is
        // faked next.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;

        shadowOf(activity).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        // Exactly one call, carrying the cancelled code, shows the result was routed to the
        // subclass's handler.
        assertEquals(List.of(Activity.RESULT_CANCELED), activity.handled);
    }

    @Test
    public void captureWaitsForTheCameraPermissionThenReturnsThePhoto() throws Exception {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        TakePhotoUtils.pickFromCapture(activity.getTakePhoto(), 300, 300, true, false);
        // Only the permission dialog opens, no camera yet.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivityForResult().intent.getAction());
        // The shadow records the permission request, so its request code can be echoed back.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Robolectric does not answer permission requests, so the test grants the permission in
        // the shadow application and then calls the callback itself with the recorded request
        // code.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The camera app writes the picture where it was asked to.
        String path = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(path, activity.result.getImage().getOriginalPath());
        assertEquals(3, new File(activity.result.getImage().getOriginalPath()).length());
    }
}
