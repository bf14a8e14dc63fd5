/*
 * Shows an invitation tip whose reward amount is larger and in the primary dark colour, and shares
 * an app invitation when a share target is clicked.
 */
package com.meltavan.ui.slidemenu;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.domain.share.ShareHelper;
import com.meltavan.domain.model.ShareInfo;

public class FriendFragment extends BaseRxEventFragment {

    TextView tipView;

    @Override
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.fragment_friend;
    }

    @Override
    protected void initWidgets() {
        // The span bounds come from string lengths taken while the text is built: the first part
        // is 20 characters, so startLen is 20, endLen is 23 after "30元", and totalLen is 27; sizes
        // 14, 16 and 14 then cover [0,20), [20,23) and [23,27).
        String tip = "邀请好友注册\n首次加油支付成功，可获得 ";
        int startLen = tip.length();
        tip += "30元";

        int endLen = tip.length();

        tip += " 优惠券";

        int totalLen = tip.length();

        SpannableString spannableString = new SpannableString(tip);
        ViewUtils.setSpanStyle(spannableString, 14, 0, startLen, ResourceUtils.getColor(R.color.black_66));
        ViewUtils.setSpanStyle(spannableString, 16, startLen, endLen, ResourceUtils.getColor(com.brivaro.zdcy.R.color.colorPrimaryDark));
        ViewUtils.setSpanStyle(spannableString, 14, endLen, totalLen, ResourceUtils.getColor(R.color.black_66));

        tipView.setText(spannableString);
    }

    public void shareInvite(final View view) {
        String content = "邀请您下载"+ResourceUtils.getString(com.brivaro.zdcy.R.string.app_name);
        // The clicked view's tag must be a String holding an integer, because it selects the share
        // type; any other tag makes the cast or Integer.valueOf throw.
        ShareInfo shareInfo = new ShareInfo(Integer.valueOf((String) view.getTag()),
                "APP邀请",
                content,
                "http://d.hiphotos.baidu.com/image/pic/item/6159252dd42a2834a75bb01156b5c9ea15cebf2f.jpg",
                "http://www.baidu.com",
                null);

        ShareHelper shareHelper = new ShareHelper(getActivity());
        shareHelper.share(shareInfo);

    }

}
