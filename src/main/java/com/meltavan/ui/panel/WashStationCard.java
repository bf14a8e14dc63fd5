/*
 * Card for one wash station that slides up from the bottom of its container. showWash stores the
 * station, binds it through StationViews with the selected top menu item's id, loads its icon,
 * then after layout makes the card visible and moves it so its bottom meets the container's
 * bottom. slideIn moves the card's top to the container's bottom edge. Tapping the navigate button
 * posts a map holding 20034 and the station as JSON on the EventBus.
 */
package com.meltavan.ui.panel;

import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.util.AnimatorUtils;
import com.zenvira.tlib.util.ImageUtils;
import com.zenvira.tlib.util.JsonUtil;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.model.Wash;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 洗车
 */
public class WashStationCard implements View.OnClickListener {
    private final _BaseRxEventActivity activity;
    private View cardView;
    private ViewGroup container;
    private View navigateButton;
    private int panelHeight;

    /**
     * Last station given to showWash; onClick serialises it, so it is still null if navigate is
     * tapped before any showWash.
     */
    private Wash wash;

    public WashStationCard(_BaseRxEventActivity activity, View cardView, ViewGroup container) {
        this.activity = activity;
        this.cardView = cardView;
        this.container = container;
        // INVISIBLE, not GONE, keeps the card measured, so showWash can read its height.
        cardView.setVisibility(View.INVISIBLE);
        bindViews();
    }

    private void bindViews() {
        navigateButton = cardView.findViewById(R.id.navigateTo);
        navigateButton.setOnClickListener(this);
    }

    public void showWash(Wash wash) {
        // A null station is ignored, leaving the previous card content and wash in place.
        if (wash == null) return;
        this.wash = wash;
        StationViews.bindStation(cardView, wash, AppState.selectedTopMenuItem.id, true);
        ImageUtils.loadImageWithPlaceholder((ImageView)cardView.findViewById(R.id.icon), ServerUrls.apiBaseUrl + wash.iconUuid, R.mipmap.z_ic_station_default_);
        // Posted so both heights are measured; e.g. a 1200 px container and a 300 px card put the
        // card's top at y 900.
        cardView.post(new Runnable() {
            @Override
            public void run() {
                cardView.setVisibility(View.VISIBLE);
                panelHeight = container.getMeasuredHeight();
                int cardHeight = cardView.getMeasuredHeight();

                AnimatorUtils.animate(cardView, 300, 0,
                        2, 0, new DecelerateInterpolator(),
                        PropertyValuesHolder.ofFloat("y", panelHeight - cardHeight));
            }
        });
    }

    public void slideIn() {
        panelHeight = container.getMeasuredHeight();
        AnimatorUtils.animate(cardView, 300, 0,
                2, 0, new DecelerateInterpolator(),
                PropertyValuesHolder.ofFloat("y", panelHeight));
    }

    @Override
    public void onClick(View v) {
        if (v == navigateButton) {
            // The map carries the event number under key and the station JSON under value, both on
            // a single posted object.
            HashMap hashMap = new HashMap();
            hashMap.put("key", 20034);
            hashMap.put("value", JsonUtil.gson.toJson(wash));
            EventBus.getDefault().post(hashMap);
        }
    }
}
