/*
 * Drives a three-tab bottom bar whose middle tab follows the shared AppState.tabIndex.
 * updateLabels swaps its icon and text for tab values 1 to 4, and onClick opens the matching page
 * for the same value, so the two switches must stay in step. The first and third tabs always lead
 * to fixed pages behind a login check. peekBar and hideBar slide the whole bar vertically inside
 * parent, leaving its top 90dp showing or pushing it to the parent's bottom edge.
 */
package com.meltavan.ui.panel;

import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.AnimatorUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

public class BottomBar implements View.OnClickListener {
    private ViewGroup firstTab, secondTab, thirdTab;
    private TextView firstLabel, secondLabel, thirdLabel;
    private View firstTip, secondTip, thirdTip;
    private View root;
    private ViewGroup parent;

    /**
     * Parent height in pixels, re-read before each slide rather than kept from construction.
     */
    private int bottomHeight;

    public BottomBar(View root, ViewGroup parent){
        this.root = root;
        this.parent = parent;
        bindViews();
        updateLabels();
    }

    private void bindViews(){

        firstTab=(ViewGroup)root.findViewById(R.id.bottom_vg1);
        secondTab=(ViewGroup)root.findViewById(R.id.bottom_vg2);
        thirdTab=(ViewGroup)root.findViewById(R.id.bottom_vg3);

        firstLabel=(TextView)root.findViewById(R.id.bottom_btn1);
        secondLabel=(TextView)root.findViewById(R.id.bottom_btn2);
        thirdLabel=(TextView)root.findViewById(R.id.bottom_btn3);

        firstTip=root.findViewById(R.id.bottom_tip1);
        secondTip=root.findViewById(R.id.bottom_tip2);
        thirdTip=root.findViewById(R.id.bottom_tip3);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
    }

    /**
     * Posted to the bar's queue so the parent has been measured before its height is read. The
     * target y leaves 90dp of the bar above the parent's bottom: with a 1920px parent and
     * dip2px(90) at 270px, y = 1920 - 270 = 1650.
     */
    public void peekBar() {
        root.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = parent.getMeasuredHeight();
                AnimatorUtils.animate(root, 300, 0, 2, 0,
                        new DecelerateInterpolator(),
                        PropertyValuesHolder.ofFloat("y", bottomHeight - AppContext.dip2px(90)));
            }
        });
    }

    /**
     * Unlike peekBar this runs at once, so it relies on parent already having a measured height;
     * the target y is the parent height minus dip2px(0).
     */
    public void hideBar() {
        bottomHeight = parent.getMeasuredHeight();
        AnimatorUtils.animate(root, 300, 0, 2, 0,
                new DecelerateInterpolator(),
                PropertyValuesHolder.ofFloat("y", bottomHeight - AppContext.dip2px(0)));
    }

    @Override
    public void onClick(View view){
        if (view == firstTab){
            if (Navigator.checkLogin(root.getContext(), true)) {
                Navigator.openUrlWithTitle(root.getContext(), "", ServerUrls.discoverUrl); }
        } else if (view == secondTab) {
            switch (AppState.tabIndex) {
                case 1:
                    if (Navigator.checkLogin(root.getContext(), true)) {
                        Navigator.openUrlWithTitle(root.getContext(), "", ServerUrls.refuelUrl); }
                    break;
                case 2:
                    if (Navigator.checkLogin(root.getContext(), true)) {
                        Navigator.openUrlWithTitle(root.getContext(), "", ServerUrls.parkUrl); }
                    break;
                case 3:
                    if (Navigator.checkLogin(root.getContext(), true)) {
                        Navigator.openUrlWithTitle(root.getContext(), "", ServerUrls.washUrl); }
                    break;
                case 4:
                    if (Navigator.checkLogin(root.getContext(), true)) {
                        Navigator.openUrlWithTitle(root.getContext(), "", ServerUrls.repairUrl); }
                    break;
            }
        } else if (view == thirdTab) {
            if (Navigator.checkLogin(root.getContext(), true)) {
                Navigator.openUrlWithTitle(root.getContext(), "", ServerUrls.helperUrl); }
        }
        updateLabels();
    }

    /**
     * Any tabIndex outside 1 to 4 leaves the middle label's icon and text as they were.
     */
    public void updateLabels() {
        switch (AppState.tabIndex) {
            case 1:
                ViewUtils.setDrawableTop(secondLabel, R.mipmap.z_ic_home_oil);
                secondLabel.setText("加油");
                break;
            case 2:
                ViewUtils.setDrawableTop(secondLabel, R.mipmap.z_ic_home_tingche);
                secondLabel.setText("停车");
                break;
            case 3:
                ViewUtils.setDrawableTop(secondLabel, R.mipmap.z_ic_home_xiche);
                secondLabel.setText("洗车");
                break;
            case 4:
                ViewUtils.setDrawableTop(secondLabel, R.mipmap.z_ic_home_weixiu);
                secondLabel.setText("维修");
                break;

        }

    }
}
