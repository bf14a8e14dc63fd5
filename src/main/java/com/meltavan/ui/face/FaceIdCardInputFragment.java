/*
 * Lets the user type a name and an ID card number and hands them back to the host activity.
 * Submitting goes through taskCamera; onCameraPermissionGranted then trims and validates both
 * fields and, if both pass, returns them as "username" and "idnumber" extras with RESULT_OK before
 * finishing the host.
 */
package com.meltavan.ui.face;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.util.ValidateUtils;
import com.brivaro.zdcy.R;

public class FaceIdCardInputFragment extends BaseRxEventFragment {

    protected EditText nameInput, idCardInput;


    void onSubmitClick() {
        taskCamera();
    }

    @Override
    public void onCameraPermissionGranted() {
        super.onCameraPermissionGranted();
        String userName = nameInput.getText().toString().trim();
        String idNumber = idCardInput.getText().toString().trim();
        // If either check fails the method returns silently, so no result is set and the host
        // stays open.
        if (!ValidateUtils.isValidName(userName, false)) {
            return;
        }
        if (!ValidateUtils.isValidIdCard(idNumber, false)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("username", userName);
        intent.putExtra("idnumber", idNumber);
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        finishHostActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_face_idcard_input;
    }

    @Override
    protected void initWidgets() {

    }
}
