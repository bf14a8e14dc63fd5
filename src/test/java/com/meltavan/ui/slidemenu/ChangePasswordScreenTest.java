package com.meltavan.ui.slidemenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivaro.zdcy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordScreenTest {

    @Test
    public void screenShowsItsFieldsAndTheClearIconOnceTyped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ChangePasswordFragment_()).commit();
        shadowOf(Looper.getMainLooper()).idle();

        TextView okButton = activity.findViewById(R.id.okBtn);
        assertEquals("确定", okButton.getText().toString());
        EditText oldPassword = activity.findViewById(R.id.oldPassword);
        View clear = activity.findViewById(R.id.oldPasswordDel);
        assertEquals(View.GONE, clear.getVisibility());

        oldPassword.setText("abc123");
        assertEquals(View.VISIBLE, clear.getVisibility());
    }
}
