/*
 * Shows the app's version name, plus the contact phone and email taken from loaded settings. The
 * three TextViews are assigned by AboutUsFragment_ in onViewChanged before it calls init.
 */
package com.meltavan.ui.slidemenu;

import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.util.PackageUtils;
import com.meltavan.helper.SettingLoader;
import com.brivaro.zdcy.R;

import java.util.HashMap;

public class AboutUsFragment extends BaseRxEventFragment {

    TextView versionText;

    TextView phoneText;

    TextView emailText;

    @Override
    protected void initWidgets() {
        versionText.setText("版本号：" + PackageUtils.getVersionName(AppContext.getInstance()));

        HashMap<String, String> map = SettingLoader.loadSettings();
        // A null settings map closes the host activity instead of showing the screen with blank
        // fields.
        if (map == null) {
            finishHostActivity();
            return;
        }

        // If a key is absent, that field keeps whatever text the layout gave it.
        if (map.containsKey("APP_CONTACT_PHONE"))
            phoneText.setText(map.get("APP_CONTACT_PHONE"));
        if (map.containsKey("APP_CONTACT_EMAIL"))
            emailText.setText(map.get("APP_CONTACT_EMAIL"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aboutus;
    }

}
