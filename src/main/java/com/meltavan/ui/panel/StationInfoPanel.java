/*
 * Shows the current station's name and, when the selected business carries one, its vehicle
 * number, once AppState.step is above 10. The data comes from AppState.selectedBiz when present,
 * otherwise from AppState.lastGasStation. The shopping button marks a refresh and posts event
 * 20043 when the loaded user has goods, and otherwise opens the station screen.
 */
package com.meltavan.ui.panel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.meltavan.AppState;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

public class StationInfoPanel {
    private View root;

    private TextView stationNameLabel;

    private TextView stationNameText;

    private View carNumberContainer;

    private TextView carNumberText;

    private View fuelView;

    private ImageView fuelBackground;

    private View shoppingButton;

    /**
     * Starts hidden; update decides visibility from AppState.step each time it is
     * called.
     */
    public StationInfoPanel(View root) {
        this.root = root;
        root.setVisibility(View.GONE);

        stationNameLabel = (TextView) root.findViewById(R.id.stationNameHead);
        stationNameText = (TextView) root.findViewById(R.id.stationName);

        carNumberContainer = root.findViewById(R.id.carNumberVg);
        carNumberText = (TextView) root.findViewById(R.id.carNumber);

        fuelBackground = (ImageView) root.findViewById(R.id.fuelBg);
        fuelView = root.findViewById(R.id.fuel);

        shoppingButton = root.findViewById(R.id.shopping);
        shoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The user is loaded at click time, so the branch follows AppState as it is at
                // that moment, not as it was when the panel was built.
                if (AppState.loadUser().hasGoods()) {
                    AppState.needsRefresh = true;
                    EventBus.getDefault().post(20043);
                } else {
                    Navigator.openStation(root.getContext(), AppState.lastGasStation);
                }
            }
        });
    }

    public void update() {
        // The label and the disabled fuel image are reset on every call, even when the panel ends
        // up hidden.
        stationNameLabel.setText("加油油站：");
        fuelBackground.setImageResource(R.mipmap.y_sc_disable);

        // Shown only while step is above 10; at 10 or below the panel is hidden and the
        // station fields are left untouched.
        if (AppState.step > 10) {
            root.setVisibility(View.VISIBLE);
            updateStation();
        } else {
            root.setVisibility(View.GONE);
        }
    }

    private void updateStation() {
        // The vehicle row is hidden first, so it only comes back for a business with a non-empty
        // vehicleNumber. If selectedBiz and lastGasStation are both null, the name text keeps its
        // previous value.
        carNumberContainer.setVisibility(View.GONE);
        if (AppState.selectedBiz != null) {
            LogUtils.logError(StationInfoPanel.class,"vvvvv1", JsonUtil.toJson(AppState.selectedBiz));
            stationNameText.setText(AppState.selectedBiz.stationName);
            if (!TextUtils.isEmpty(AppState.selectedBiz.vehicleNumber)) {
                carNumberContainer.setVisibility(View.VISIBLE);
                carNumberText.setText(AppState.selectedBiz.vehicleNumber);
            }
        } else if (AppState.lastGasStation != null) {
            LogUtils.logError(StationInfoPanel.class,"vvvvv2", JsonUtil.toJson(AppState.lastGasStation));
            stationNameText.setText(AppState.lastGasStation.name);
        }
    }
}
