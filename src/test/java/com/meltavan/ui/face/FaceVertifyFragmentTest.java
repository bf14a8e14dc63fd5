package com.meltavan.ui.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.meltavan.ui.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FaceVertifyFragmentTest {

    @Test
    public void idCardPageAnswersTheVerifyPageWhichThenStartsLiveness() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FaceVertifyFragment_ page = new FaceVertifyFragment_();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        shadowOf(Looper.getMainLooper()).idle();

        Navigator.gotoIdCardConfirm(page);
        ShadowActivity.IntentForResult idCardPage = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(idCardPage.intent, Activity.RESULT_OK,
                new Intent().putExtra("username", "张三").putExtra("idnumber", "110101199003077571"));

        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(TFaceLivenessActivity.class.getName(), next.getComponent().getClassName());
    }
}
