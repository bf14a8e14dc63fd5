package com.meltavan.ui.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.baidu.aip.fl.TOfflineFaceLivenessActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Runs the liveness check and answers the best face image in base64 under "bestimageBase64", the
 * form the identity check sends. Without a face it answers RESULT_CANCELED.
 */
public class TFaceLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(this, TOfflineFaceLivenessActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String image = null;
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("bestimage_path") != null) {
            image = readBase64(new File(data.getStringExtra("bestimage_path")));
        }
        if (image == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            onFaceCaptured(image);
        }
    }

    protected void onFaceCaptured(String imageBase64) {
        setResult(RESULT_OK, new Intent().putExtra("bestimageBase64", imageBase64));
        finish();
    }

    private static String readBase64(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
