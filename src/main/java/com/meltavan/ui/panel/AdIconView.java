/*
 * Controls a single advertising icon view. refresh hides the icon, then, for a logged-in user,
 * reads the cached advert response and shows and wires the icon when it carries an icon URL, and
 * finally sets the icon's top margin from the shared AppState tab and step and
 * StationPanel.stationSelected. The icon starts invisible and stays so until a refresh finds icon
 * data.
 */
package com.meltavan.ui.panel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.util.ImageUtils;
import com.zenvira.tlib.util.LogUtils;
import com.meltavan.AppState;
import com.meltavan.db.cache.CacheStore;
import com.meltavan.rest.model.AdvertInfo;
import com.meltavan.ui.Navigator;

import java.lang.reflect.Type;

public class AdIconView {
    private ImageView adIcon;

    public AdIconView(ImageView itemView){
        this.adIcon = itemView;
        adIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Hiding first means a refresh with no login, no cached success or no icon data leaves the
     * icon invisible. The login check passes false, unlike the menu entries that pass true.
     * Returning early for a logged-out user or null advert data also skips the margin update
     * below, so the previous margin stays.
     */
    public void refresh() {
        adIcon.setVisibility(View.INVISIBLE);
        if (!Navigator.checkLogin(adIcon.getContext(), false)) {
            return;
        }

        // The TypeToken hands CacheStore.loadObject the full generic type PublicResp<AdvertInfo>
        // for the entry stored under "AdverInfo".
        Type type = new TypeToken<PublicResp<AdvertInfo>>() {}.getType();
        PublicResp advertResp = (PublicResp) CacheStore.loadObject("AdverInfo", type);
        if(advertResp!=null && advertResp.isSuccess()){
            final AdvertInfo advertInfo = (AdvertInfo) advertResp.getData();
            if(advertInfo==null) return;
            if (advertInfo.ICON_AD!=null && advertInfo.ICON_AD.iconUrl!= null) {//有图标数据的情况
                adIcon.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(adIcon, advertInfo.ICON_AD.iconUrl);
                // Each refresh replaces the click listener; it opens the url of the advertInfo
                // captured in this refresh.
                adIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openUrlWithTitle(adIcon.getContext(), "", advertInfo.ICON_AD.url);
                    }
                });
            }
        }
        LogUtils.logError(AdIconView.class, "update", AppState.tabIndex, AppState.step);
        // Margin cases: in visible mode, 160dp while a station is selected, else 130dp; outside
        // visible mode, 8dp.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adIcon.getLayoutParams();
        if (isAdVisibleMode()) {
            if (StationPanel.stationSelected) {
                lp.topMargin = AppContext.dip2px(160); //根据底部UI动态调整图标位置
            } else {
                lp.topMargin = AppContext.dip2px(130);
            }
        } else {
            lp.topMargin = AppContext.dip2px(8);
        }
        adIcon.setLayoutParams(lp);
    }

    public boolean isAdVisibleMode() {
        // Visible mode holds only on tab 1 with step exactly 10; any other pair uses the
        // small 8dp margin.
        return AppState.tabIndex == 1 && AppState.step == 10;
    }
}
