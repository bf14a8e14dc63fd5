package com.brivaro.zdcy.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the view fields and the map control clicks after
 * setContentView. Start this class, not MainActivity.
 */
public final class MainActivity_
        extends MainActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        this.tabBarLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.tabBar));
        this.serviceMenuLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.serviceMenu));
        this.gasStationCardLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.gasStationCard));
        this.parkCardLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parkCard));
        this.washCardLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.washCard));
        this.repairPanelLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.repairCard));
        this.topMenuLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.stationBar));
        this.bottomBarLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.refuelVg));
        this.bottomSheetLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.refuelSheet));
        this.stepHostLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.refuelSteps));
        this.stepOverlayLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.mapControls));
        this.goodsOrdersLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.goodsOrders));
        this.zoomLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.zoomVg));
        this.locateButton = ((ImageView) hasViews.internalFindViewById(R.id.locate));
        this.adIconView = ((ImageView) hasViews.internalFindViewById(R.id.adIcon));
        bindClick(hasViews, R.id.locate, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity_.this.locate();
            }
        });
        bindClick(hasViews, R.id.zoomIn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity_.this.zoomIn();
            }
        });
        bindClick(hasViews, R.id.zoomOut, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity_.this.zoomOut();
            }
        });
        bindClick(hasViews, R.id.search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity_.this.openSearch();
            }
        });
    }

    private static void bindClick(HasViews hasViews, int id, View.OnClickListener listener) {
        View view = hasViews.internalFindViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
