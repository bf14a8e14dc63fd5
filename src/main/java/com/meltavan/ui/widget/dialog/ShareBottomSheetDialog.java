package com.meltavan.ui.widget.dialog;

import android.support.v4.app.FragmentManager;

import com.zenvira.tlib.widget.dialog.BottomSheetDialogFragmentBase;
import com.meltavan.domain.model.ShareInfo;
import com.meltavan.domain.share.ShareHelper;

import java.util.Arrays;

/**
 * Lets the user pick where a page is shared: the position picked gives the share type (1 QQ,
 * 2 WeChat chat, 3 WeChat timeline), and ShareHelper sends it.
 */
public class ShareBottomSheetDialog extends BottomSheetDialogFragmentBase {

    /**
     * info is changed in place: its type is overwritten with the one picked.
     */
    public void show(FragmentManager manager, final ShareInfo info) {
        setData("取消", Arrays.asList("QQ", "微信好友", "微信朋友圈"), new BottomSheetListener() {
            @Override
            public void onItemSelected(int position) {
                // Positions 0, 1, 2 become share types 1, 2, 3, so the list order above must match
                // the type numbers.
                info.setType(position + 1);
                new ShareHelper(getActivity()).share(info);
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onConfirm() {
            }
        });
        // The dialog is added under the tag "share".
        show(manager, "share");
    }
}
