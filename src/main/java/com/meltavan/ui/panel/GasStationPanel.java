/*
 * Shows a bottom detail panel for one gas station. showStation binds the given station at once,
 * asks the station API for its details and slides the panel up; when the reply arrives for the
 * same station, it replaces the stored station and fillOilPrices rebuilds the horizontal row of
 * price items from it. The navigate button posts the station as JSON on the default EventBus under
 * key 20034, and the other button opens a detail page for the station's number. The panel starts
 * invisible and becomes visible on the first show.
 */
package com.meltavan.ui.panel;

import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.util.AnimatorUtils;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.GasStation;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class GasStationPanel implements View.OnClickListener {
    private final _BaseRxEventActivity activity;
    private View panel;
    private LinearLayout scrollContainer;
    private View navigateButton;
    private View comButton;
    /**
     * Station currently shown; loadStationDetail also compares against it to drop stale replies.
     */
    private GasStation station;

    private ViewGroup parent;
    /**
     * Parent height in pixels, re-read before each slide.
     */
    private int panelHeight;

    public GasStationPanel(_BaseRxEventActivity activity, View panelView, ViewGroup root){
        this.activity = activity;
        this.panel = panelView;
        this.parent = root;
        panelView.setVisibility(View.INVISIBLE);

        bindViews();
    }

    private void bindViews(){
        scrollContainer = (LinearLayout) panel.findViewById(R.id.bottomScrollVg);
        navigateButton = panel.findViewById(R.id.navigateTo);
        comButton = panel.findViewById(R.id.comVg);

        navigateButton.setOnClickListener(this);
        comButton.setOnClickListener(this);
    }

    /**
     * A null station is ignored and keeps whatever is shown. loadStationDetail clears the price
     * row before binding, so prices from the previous station never sit under the new one.
     */
    public void showStation(GasStation station) {
        if (station == null){
            return;
        }
        this.station = station;
        loadStationDetail();

        StationViews.bindStation(panel, station, AppState.selectedTopMenuItem.id, true);
        // Posted so measurements are ready: y becomes parent height minus panel height, which
        // bottom-aligns the panel, e.g. a 1800px parent and a 500px panel give y = 1300.
        panel.post(new Runnable() {
            @Override
            public void run() {
                panel.setVisibility(View.VISIBLE);
                panelHeight = parent.getMeasuredHeight();
                int height = panel.getMeasuredHeight();

                AnimatorUtils.animate(panel, 300, 0, 2, 0,
                        new DecelerateInterpolator(),
                        PropertyValuesHolder.ofFloat("y", panelHeight - height));
            }
        });
    }

    /**
     * Moves the panel's top to the parent's bottom edge without setting it invisible; the next
     * showStation slides it back up.
     */
    public void hidePanel() {
        panelHeight = parent.getMeasuredHeight();

        AnimatorUtils.animate(panel, 300, 0, 2, 0,
                new DecelerateInterpolator(),
                PropertyValuesHolder.ofFloat("y", panelHeight));
    }

    /**
     * Re-binds the panel with the station from the detail reply, then on the container's queue
     * clears and rebuilds the price row: one item per entry of station.oil, in array order.
     */
    private void fillOilPrices() {
        StationViews.bindStation(panel, station, AppState.selectedTopMenuItem.id,true);
        scrollContainer.post(new Runnable() {
            @Override
            public void run() {
                scrollContainer.removeAllViews();

                LogUtils.logError(GasStationPanel.class, "upate ", JsonUtil.toJson(station));

                for (int i = 0; i < station.oil.length; i++) {
                    GasStation.StationOil priceInfo = station.oil[i];

                    View v = ViewUtils.inflateView(scrollContainer.getContext(), R.layout.z_comm_station1_item);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Only the first item gets a 4dp left margin, padding the start of the row.
                    if (i == 0) {
                        lp.leftMargin = AppContext.dip2px(4);
                    }
                    v.setLayoutParams(lp);
                    scrollContainer.addView(v);


                    ViewUtils.setTextById(v, R.id.tv1, priceInfo.oilName);
                    // The price is formatted by NumberUtils.formatDecimal from its float value
                    // with true, then wrapped in a currency sign and a per-unit suffix.
                    ViewUtils.setTextById(v, R.id.tv2, "￥"+NumberUtils.formatDecimal(priceInfo.price.floatValue(), true)+"/升");
                }
            }
        });
    }

    private void loadStationDetail() {
        scrollContainer.removeAllViews();

        // Captures the station this request is for; the callback compares it by reference with the
        // current station.
        final GasStation requested = station;
        ServiceFactory.getStationApi().getStationDetail(station.number)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PublicResp<GasStation>>() {
                    @Override
                    public void handleResult(boolean success, PublicResp<GasStation> resp) {
                        LogUtils.logError(GasStationPanel.class, "getStationDetail", JsonUtil.toJson(resp));
                        // A late reply for a station shown before the current one is dropped.
                        if (success && resp.isSuccess() && station == requested) {
                            // The reply's data replaces the stored station, so later taps send and
                            // open this detailed object.
                            station = resp.getData();
                            fillOilPrices();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view){
        // The event is a plain map holding "key" 20034 and "value", the station serialized by
        // JsonUtil.gson; EventBus delivers it to subscribers of the HashMap type.
        if (view == navigateButton) {
            HashMap<String, Object> msg = new HashMap<>();
            msg.put("key", 20034);
            msg.put("value", JsonUtil.gson.toJson(station));

            EventBus.getDefault().post(msg);
        } else if (view == comButton) {
            // The detail URL is refuelDetailUrl with the station number appended.
            Navigator.openWebPage(activity, "", ServerUrls.refuelDetailUrl+station.number, true);
        }
    }
}
