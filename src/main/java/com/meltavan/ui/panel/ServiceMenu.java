/*
 * Four-tab service menu whose highlighted tab follows AppState.tabIndex. A tap hands the tab's
 * number to MainActivity.updateMenuSelected, then calls refreshSelection, which redraws from
 * AppState, so the highlight moves only if that call updates tabIndex. refreshSelection resets
 * every tab, highlights the selected one, picks a vertical offset from tabIndex, AppState.step and
 * StationPanel.stationSelected, then fades the menu in at that offset. fadeOut fades the menu to
 * transparent and then removes it from layout.
 */
package com.meltavan.ui.panel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.AnimatorUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.brivaro.zdcy.R;
import com.brivaro.zdcy.activity.MainActivity;

public class ServiceMenu {

    private MainActivity mainActivity;

    private ViewGroup refuelItem;
    private ViewGroup parkingItem;
    private ViewGroup washItem;
    private ViewGroup repairItem;

    private TextView refuelLabel;
    private TextView parkingLabel;
    private TextView washLabel;
    private TextView repairLabel;

    /**
     * Root view holding the four items; both animations act on it.
     */
    private View container;
    private ViewGroup parentLayout;
    private int panelHeight;

    /**
     * Target y in dp for fadeIn, set by refreshSelection and converted to pixels only when the
     * animator is built.
     */
    private float offsetY = 0;

    /**
     * Views are bound before the first refreshSelection, which also starts a fade-in, so a new
     * menu animates into place at once.
     */
    public ServiceMenu(MainActivity mainActivity, ViewGroup container, ViewGroup parentLayout) {
        this.mainActivity = mainActivity;
        this.container = container;
        this.parentLayout = parentLayout;

        bindViews();

        refreshSelection();

        // The numbers 1 to 4 passed here must match the cases in refreshSelection.
        refuelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.updateMenuSelected(1);
                refreshSelection();
            }
        });

        parkingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.updateMenuSelected(2);
                refreshSelection();
            }
        });

        washItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.updateMenuSelected(3);
                refreshSelection();
            }
        });

        repairItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.updateMenuSelected(4);
                refreshSelection();
            }
        });
    }

    /**
     * Finds each item group and its label under container; refreshSelection needs all eight.
     */
    private void bindViews() {
        refuelItem = (ViewGroup) container.findViewById(R.id.jiayouVg);
        refuelLabel = (TextView) container.findViewById(R.id.jiayou);
        parkingItem = (ViewGroup) container.findViewById(R.id.tingcheVg);
        parkingLabel = (TextView) container.findViewById(R.id.tingche);
        washItem = (ViewGroup) container.findViewById(R.id.xicheVg);
        washLabel = (TextView)container.findViewById(R.id.xiche);
        repairItem = (ViewGroup) container.findViewById(R.id.weixiuVg);
        repairLabel = (TextView)container.findViewById(R.id.weixiu);
    }

    /**
     * Every tab is first reset to its plain icon and text size 0, so unselected labels show no
     * text; only the tab matching tabIndex gets its selected icon and size 11. A tabIndex outside
     * 1 to 4 leaves every tab unselected.
     */
    public void refreshSelection() {
        ViewUtils.setDrawableTop(refuelLabel, R.mipmap.z_ic_jiayou1);
        ViewUtils.setDrawableTop(parkingLabel, R.mipmap.z_ic_tingche1);
        ViewUtils.setDrawableTop(washLabel, R.mipmap.z_ic_xiche1);
        ViewUtils.setDrawableTop(repairLabel, R.mipmap.z_ic_weixiu1);

        refuelLabel.setTextSize(0);
        parkingLabel.setTextSize(0);
        washLabel.setTextSize(0);
        repairLabel.setTextSize(0);

        switch (AppState.tabIndex) {
            case 1:
                ViewUtils.setDrawableTop(refuelLabel, R.mipmap.z_ic_jiayou1_selected);
                refuelLabel.setTextSize(11);
                break;
            case 2:
                ViewUtils.setDrawableTop(parkingLabel, R.mipmap.z_ic_tingche1_selected);
                parkingLabel.setTextSize(11);
                break;
            case 3:
                ViewUtils.setDrawableTop(washLabel, R.mipmap.z_ic_xiche1_selected);
                washLabel.setTextSize(11);
                break;
            case 4:
                ViewUtils.setDrawableTop(repairLabel, R.mipmap.z_ic_weixiu1_selected);
                repairLabel.setTextSize(11);
                break;
        }

        // The selected item is 60 dp tall and the others 50 dp; e.g. tabIndex 2 makes parking 60
        // dp and the other three 50 dp. Setting the params again is what makes the new height take
        // effect.
        ViewGroup.LayoutParams refuelParams = refuelItem.getLayoutParams();
        refuelParams.height = AppContext.dip2px(AppState.tabIndex == 1 ? 60 : 50);
        refuelItem.setLayoutParams(refuelParams);

        ViewGroup.LayoutParams parkingParams = parkingItem.getLayoutParams();
        parkingParams.height = AppContext.dip2px(AppState.tabIndex == 2 ? 60 : 50);
        parkingItem.setLayoutParams(parkingParams);

        ViewGroup.LayoutParams washParams = washItem.getLayoutParams();
        washParams.height = AppContext.dip2px(AppState.tabIndex == 3 ? 60 : 50);
        washItem.setLayoutParams(washParams);

        ViewGroup.LayoutParams repairParams = repairItem.getLayoutParams();
        repairParams.height = AppContext.dip2px(AppState.tabIndex == 4 ? 60 : 50);
        repairItem.setLayoutParams(repairParams);

        // The y offset in dp depends on what sits above the menu: 155 with a station selected, 123
        // without, both only on the refuel tab while step is 10; 6 otherwise.
        if (AppState.tabIndex == 1 && AppState.step == 10) {
            if (StationPanel.stationSelected) {
                offsetY = 155;
            } else {
                offsetY = 123;
            }
        } else {
            offsetY = 6;
        }

        // Runs on every refresh, so tapping a tab replays the fade-in even when the menu is
        // already visible.
        fadeIn();
    }

    /**
     * Posted to the container so the parent has been measured first. Animates alpha to 1 and y to
     * offsetY in pixels with a decelerating curve.
     */
    public void fadeIn() {
        container.post(new Runnable() {
            @Override
            public void run() {
                panelHeight = parentLayout.getMeasuredHeight();

                ObjectAnimator animator = AnimatorUtils.createAnimator(container,
                        150, 0, 2, 0, new DecelerateInterpolator(),
                        PropertyValuesHolder.ofFloat("alpha", 1.0f),
                        PropertyValuesHolder.ofFloat("y", AppContext.dip2px(offsetY))
                );

                animator.addListener(new AnimatorUtils.EmptyAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Becoming VISIBLE at the start lets a menu hidden with GONE by fadeOut
                        // fade back in.
                        container.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            }
        });
    }

    /**
     * Runs at once without posting and changes only alpha, leaving y as it was; GONE is set at the
     * end, so the menu keeps its layout space while fading.
     */
    public void fadeOut() {
        panelHeight = parentLayout.getMeasuredHeight();

        ObjectAnimator animator = AnimatorUtils.createAnimator(container,
                150, 0, 2, 0, new DecelerateInterpolator(),
                PropertyValuesHolder.ofFloat("alpha", 0.0f)
        );

        animator.addListener(new AnimatorUtils.EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                container.setVisibility(View.GONE);
            }
        });
        animator.start();
    }


}
