/*
 * Placeholder page that picks an image and a tip text from the int "type" argument: 1 for points,
 * 2 for coupons, 3 for balance.
 */
package com.meltavan.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.brivaro.zdcy.R;

public class EmptyPagerFragment extends BaseRxEventFragment {
    ImageView image;
    TextView tipText;

    @Override
    protected void initWidgets() {
        int type = getArguments().getInt("type");
        // Any other type leaves the layout's own image and text; image and tipText must already be
        // bound to views.
        switch (type){
            case 1://积分
                image.setImageResource(R.mipmap.z_empty_point);
                tipText.setText("积分功能尚未开通...");
                break;
            case 2://优惠券
                image.setImageResource(R.mipmap.z_empty_ticket);
                tipText.setText("优惠券功能尚未开通...");
                break;
            case 3://余额
                image.setImageResource(R.mipmap.z_empty_balance);
                tipText.setText("余额功能尚未开通...");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }
}
