/*
 * Shows a BottomSheetDialogFragmentBase with two choices and checks that its list holds them in
 * order. A tap on a choice must reach the listener with its position, close the dialog and detach
 * the fragment.
 */
package com.zenvira.tlib.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zenvira.tlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetDialogFragmentBaseTest {

    @Test
    public void sheetListsTheChoicesAndAPickReachesTheListenerAndClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Integer> picks = new ArrayList<>();
        BottomSheetDialogFragmentBase sheet = new BottomSheetDialogFragmentBase();
        sheet.setData("取消", Arrays.asList("拍照", "从相册选择"), new BottomSheetDialogFragmentBase.BottomSheetListener() {
            @Override
            public void onItemSelected(int position) {
                picks.add(position);
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onConfirm() {
            }
        });
        // show only queues a fragment transaction; idling the main looper on the next line runs
        // it, so that the dialog exists.
        sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        assertEquals("从相册选择", list.getAdapter().getItem(1));
        // A click at position 1 must report 1, dismiss the dialog and remove the fragment, which
        // leaves it with no fragment manager.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(1), picks);
        assertFalse(dialog.isShowing());
        assertNull(sheet.getFragmentManager());
    }
}
