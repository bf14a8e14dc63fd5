/*
 * Static helpers for station screens: a label for a pay-method code, a panel height per tab, and
 * binding of a ComDot station into an item view. bindStationFull fills the icon, name, franchise
 * tag, feature chips, distance, duration, address and favourite state. When the station lacks a
 * distance or duration, it asks DriveRouteHelper for a route and writes the result back onto the
 * ComDot, so later binds of that object reuse it.
 */
package com.meltavan.ui.panel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.zdcy.R;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.ImageUtils;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.rest.model.ComDot;
import com.brivaro.zdcy.activity.DriveRouteHelper;

public class StationViews {

	/**
	 * A null code and any unlisted code fall through to the final return.
	 */
	public static String describePayMethod(Integer payMethod) {
		if (payMethod != null) {
			switch (payMethod) {
				case 1:
					return "";
				case 2:
					return "";
				case 3:
					return "";
				case 4:
					return "";
				case 5:
					return "";
				case 10:
					return "";
				case 11:
					return "";
				case 100:
					return "";
				case 101:
					return "";
			}
		}
		return "";
	}

	public static float panelHeight() {
		// Unknown tab indices take the default label, which shares case 0 and yields 0 px. Tab 1
		// yields 290 dp and tabs 2 to 4 yield 225 dp, each converted to pixels through dip2px.
		switch (AppState.tabIndex) {
			default:
			case 0:
				return AppContext.dip2px(0);
			case 1:
				return AppContext.dip2px(290);
			case 2:
				return AppContext.dip2px(225);
			case 3:
				return AppContext.dip2px(225);
			case 4:
				return AppContext.dip2px(225);
		}
	}

	public static void bindStation(final View view, final ComDot p, int index, boolean showAddr) {
		bindStationFull(view, p, index, showAddr, false);
	}

	public static void bindStationFull(final View view, final ComDot p, int index, boolean showAddr, boolean isFav) {
		ImageUtils.loadImageWithPlaceholder((ImageView) view.findViewById(R.id.icon), p.iconUrl, com.brivaro.zdcy.R.mipmap.z_ic_station_default_);
		ViewUtils.setTextById(view, com.zenvira.tlib.R.id.name, p.name);
		// The tag is visible only for stations whose franchiser flag is false.
		view.findViewById(com.brivaro.zdcy.R.id.tag).setVisibility(p.franchiser ? View.GONE : View.VISIBLE);

		ViewGroup featureVg = (ViewGroup) view.findViewById(com.brivaro.zdcy.R.id.featureVg);
		// Cleared first, so binding the same view again does not stack a second set of feature
		// chips.
		featureVg.removeAllViews();
		LogUtils.logError(StationViews.class, "featurzzzzzzze");
		if (p.features != null) {
			for (int feature : p.features) {
				LogUtils.logError(StationViews.class, "feature",feature);
				// Each feature adds a 16 dp icon and a label before the switch runs. A code
				// outside 1 to 4 therefore still adds both views but leaves them without image or
				// text.
				ImageView icon = new ImageView(view.getContext());
				icon.setLayoutParams(new ViewGroup.LayoutParams(AppContext.dip2px(16), AppContext.dip2px(16)));
				featureVg.addView(icon);
				TextView textView = new TextView(view.getContext());
				textView.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_66));
				textView.setTextSize(11);
				textView.setPadding(AppContext.dip2px(3), 0, AppContext.dip2px(10), 0);
				featureVg.addView(textView);
				switch (feature) {
					case 1:
						ImageUtils.showResource(icon,com.brivaro.zdcy.R.mipmap.z_ic_bianlidian );
						textView.setText("");
						break;
					case 2:
						ImageUtils.showResource(icon, com.brivaro.zdcy.R.mipmap.z_ic_weishengjian);
						textView.setText("");
						break;
					case 3:
						ImageUtils.showResource(icon, com.brivaro.zdcy.R.mipmap.z_ic_xiche);
						textView.setText("");
						break;
					case 4:
						ImageUtils.showResource(icon, com.brivaro.zdcy.R.mipmap.z_ic_24h);
						textView.setText("");
						break;
				}
			}
		}
		// Blanked first, so a view bound again never shows the previous station's values while a
		// route search is pending.
		ViewUtils.setTextById(view, com.brivaro.zdcy.R.id.distance, "");
		ViewUtils.setTextById(view, com.brivaro.zdcy.R.id.duration, "");
		// The search runs when either value is empty. The callback stores both values on p, so the
		// next bind of the same ComDot takes the else branch.
		if (TextUtils.isEmpty(p.distance) || TextUtils.isEmpty(p.duration)) {
			new DriveRouteHelper(view.getContext(), p, AppState.currentLocation, new DriveRouteHelper.RouteCallback() {
				@Override
				public void onRouteSearched(ComDot route) {
					p.distance = route.distance;
					p.duration = route.duration;
					ViewUtils.setTextById(view, com.brivaro.zdcy.R.id.distance, route.distance);
					ViewUtils.setTextById(view, com.brivaro.zdcy.R.id.duration, route.duration + "");
				}
			});
		} else {
			ViewUtils.setTextById(view, com.brivaro.zdcy.R.id.distance, p.distance);
			ViewUtils.setTextById(view, com.brivaro.zdcy.R.id.duration, "" + p.duration);
		}

		ViewUtils.setTextById(view, com.brivaro.zdcy.R.id.address, p.address);

		TextView favView = (TextView) view.findViewById(com.brivaro.zdcy.R.id.favorite);
		// The favourite view may be absent from the layout. When present, its icon and text follow
		// p.isFav.
		if (favView != null) {
			ViewUtils.setDrawableLeft(favView,
					p.isFav ? com.brivaro.zdcy.R.mipmap.z_ic_favorite : com.brivaro.zdcy.R.mipmap.z_ic_favorite_no);
			favView.setText(p.isFav ? "" : "");
		}
	}

}
