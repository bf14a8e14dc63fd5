/*
 * Picks the nearby gas station with the shortest straight-line distance to the current location.
 * If that station lies within the search radius, it becomes AppState.selectedGasStation, and a
 * step of 0 moves to 10 with event 20041 posted. Otherwise selectedIndex is reset to -1.
 */
package com.meltavan.ui.panel;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zenvira.tlib.util.LogUtils;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.model.GasStation;
import com.brivaro.zdcy.activity.MainActivity;

public class NearestStationFinder {

	private final MainActivity activity;
	private int selectedIndex = -1;

	public NearestStationFinder(MainActivity activity) {
		this.activity = activity;
	}

	public void selectNearest() {
		if (AppState.nearbyGasStations == null) {
			return;
		}
		// Starting at Float.MAX_VALUE lets any finite distance replace it, and the strict <
		// comparison keeps the earliest of equal distances.
		float min = Float.MAX_VALUE;
		for (int i = 0; i < AppState.nearbyGasStations.size(); i++) {
			GasStation gasStation = AppState.nearbyGasStations.get(i);
			LatLng target = new LatLng(gasStation.latitude.floatValue(), gasStation.longitude.floatValue());
			float distance = AMapUtils.calculateLineDistance(AppState.currentLocation, target);
			if (distance < min) {
				selectedIndex = i;
				min = distance;
			}
		}
		LogUtils.logError(NearestStationFinder.class, "min == ", min, AppState.step);
		// The radius is set to 500 metres on every call, so a nearest station 600 m away clears
		// selectedIndex and leaves the previous selection untouched.
		ServerUrls.searchRadiusMeters = 500.0;
		if (selectedIndex > -1 && min < ServerUrls.searchRadiusMeters) {
			AppState.selectedGasStation = AppState.nearbyGasStations.get(selectedIndex);
			if (AppState.step == 0) {
				AppState.step = 10;
				org.greenrobot.eventbus.EventBus.getDefault().post(20041);
			}
		} else {
			selectedIndex = -1;
		}
	}
}
