/*
 * Shows the selected station's name with fuel and shopping actions as a panel that fades in only
 * while tab 1 is active at step 10, and fades out otherwise. refresh is the entry point. Both
 * animations recheck isStationMode when they start or end, so a mode change during a fade decides
 * the final visibility instead of the requested one.
 */
package com.meltavan.ui.panel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.zenvira.tlib.util.AnimatorUtils;
import com.zenvira.tlib.util.LogUtils;
import com.meltavan.AppState;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

public class StationPanel {

	private View root;
	private TextView stationNameView;
	private View carNumberGroup;
	private TextView carNumberView;
	private View fuelButton;
	private View shoppingButton;

	/**
	 * Static flag read by refresh to decide whether the car number row is shown.
	 */
	public static boolean stationSelected;

	public StationPanel(final View rootView) {
		root = rootView;
		// INVISIBLE rather than GONE, both here and when hiding, keeps the panel's layout space
		// while alpha animates.
		root.setVisibility(View.INVISIBLE);
		stationNameView = (TextView) rootView.findViewById(R.id.stationName);
		carNumberGroup = rootView.findViewById(R.id.carNumberVg);
		carNumberView = (TextView) rootView.findViewById(R.id.carNumber);
		fuelButton = rootView.findViewById(R.id.fuel);
		shoppingButton = rootView.findViewById(R.id.shopping);
		fuelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fuel commits the selected station as lastGasStation and moves to step 20. That
				// ends station mode, so the next refresh hides the panel.
				AppState.needsRefresh = false;
				AppState.lastGasStation = AppState.selectedGasStation;
				AppState.step = 20;
				org.greenrobot.eventbus.EventBus.getDefault().post(20041);
			}
		});
		shoppingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user with goods sets needsRefresh and posts 20043 instead of opening the
				// station screen.
				if (AppState.loadUser().hasGoods()) {
					AppState.needsRefresh = true;
					org.greenrobot.eventbus.EventBus.getDefault().post(20043);
				} else {
					Navigator.openStation(rootView.getContext(), AppState.selectedGasStation);
				}
			}
		});
	}

	public void refresh() {
		LogUtils.logError(StationPanel.class, "update", AppState.tabIndex, AppState.step);
		if (isStationMode()) {
			stationNameView.setText(AppState.selectedGasStation.name);
			carNumberGroup.setVisibility(stationSelected ? View.VISIBLE : View.GONE);
			showAnimated();
		} else {
			hideAnimated();
		}
	}

	public boolean isStationMode() {
		return AppState.tabIndex == 1 && AppState.step == 10;
	}

	public void showAnimated() {
		// Posting to the view queue delays the fade until pending layout runs. VISIBLE is applied
		// at animation start only if station mode still holds then.
		root.post(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator animator = AnimatorUtils.createAnimator(root, 250, 0, 2, 0, new DecelerateInterpolator(), PropertyValuesHolder.ofFloat("alpha", 1f));
				animator.addListener(new AnimatorUtils.EmptyAnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						LogUtils.logError(StationPanel.class, "show");
						if (isStationMode()) {
							root.setVisibility(View.VISIBLE);
						}
					}
				});
				animator.start();
			}
		});
	}

	public void hideAnimated() {
		// Runs immediately, unlike showAnimated. The panel is made INVISIBLE at the end only if
		// station mode has not come back meanwhile.
		ObjectAnimator animator = AnimatorUtils.createAnimator(root, 250, 0, 2, 0, new DecelerateInterpolator(), PropertyValuesHolder.ofFloat("alpha", 0f));
		animator.addListener(new AnimatorUtils.EmptyAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				LogUtils.logError(StationPanel.class, "hide");
				if (!isStationMode()) {
					root.setVisibility(View.INVISIBLE);
				}
			}
		});
		animator.start();
	}

}
