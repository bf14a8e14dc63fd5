/*
 * Shows a bottom detail panel for one Repair entry with no network call. showRepair binds its
 * fields through StationViews, loads its icon from the API base URL plus its icon id with a
 * default placeholder, and slides the panel up so it rests on the parent's bottom edge. hidePanel
 * slides it back below that edge, and the navigate button posts the entry as JSON on the default
 * EventBus under key 20034, the key the park and gas station panels also use.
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
import com.meltavan.rest.model.Repair;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class RepairPanel implements View.OnClickListener {
    private final _BaseRxEventActivity activity;
    private View panel;

    private View navigateButton;

    /**
     * Entry last shown, serialized whole when navigate is tapped; null until the first showRepair.
     */
    private Repair repair;

    private ViewGroup parent;
    private int panelHeight;

    public RepairPanel(_BaseRxEventActivity activity, View panelView, ViewGroup root){
        this.activity = activity;
        this.panel = panelView;
        this.parent = root;
        panelView.setVisibility(View.INVISIBLE);
        bindViews();
    }

    private void bindViews(){
        navigateButton = panel.findViewById(R.id.navigateTo);
        navigateButton.setOnClickListener(this);
    }

    /**
     * A null entry is ignored, so the panel keeps showing the previous one.
     */
    public void showRepair(Repair repair) {
        if(repair == null){
            return;
        }
        this.repair = repair;
        StationViews.bindStation(panel, repair, AppState.selectedTopMenuItem.id, true);

        // The icon URL is apiBaseUrl with iconUuid appended; the placeholder covers the load.
        ImageView stationIcon=(ImageView)panel.findViewById(R.id.icon);
        ImageUtils.loadImageWithPlaceholder(stationIcon,
                ServerUrls.apiBaseUrl+ repair.iconUuid, R.mipmap.z_ic_station_default_);

        // Posted so both heights are measured: y = parent height minus panel height, e.g. a 1800px
        // parent and a 450px panel give y = 1350.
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
     * Moves the panel's top to the parent's bottom edge without changing its visibility.
     */
    public void hidePanel() {
        panelHeight = parent.getMeasuredHeight();

        AnimatorUtils.animate(panel, 300, 0, 2, 0,
                new DecelerateInterpolator(),
                PropertyValuesHolder.ofFloat("y", panelHeight));
    }

    @Override
    public void onClick(View view){
        if (view == navigateButton) {
            HashMap<String, Object> msg = new HashMap<>();
            msg.put("key", 20034);
            msg.put("value", JsonUtil.gson.toJson(repair));
            EventBus.getDefault().post(msg);
        }
    }
}
