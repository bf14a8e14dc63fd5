/*
 * Drives the settings screen. It hides the security and exit rows when no user is stored, shows
 * the current cache size on each resume and clears the cache on request. The other rows go to
 * Navigator screens, the app market and the protocol web page. Logout calls the auth API, and only
 * a successful response finishes the host activity and clears the login state.
 */
package com.meltavan.ui.slidemenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.util.CacheUtils;
import com.zenvira.tlib.util.MarketUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.meltavan.AppContext2;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

public class SettingFragment extends BaseRxEventFragment {

    ViewGroup securityLayout;

    View exitView;

    TextView cacheSizeText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initWidgets() {
        // Visibility follows AppState.loadUser only at initWidgets time; onResume does not refresh
        // it.
        if (AppState.loadUser() == null) {
            securityLayout.setVisibility(View.GONE);
            exitView.setVisibility(View.GONE);
        } else {
            securityLayout.setVisibility(View.VISIBLE);
            exitView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The text is cleared first, so if getCacheSize throws, the label shows nothing
            // instead of an older size.
            cacheSizeText.setText("");
            cacheSizeText.setText(CacheUtils.getCacheSize(getContext()));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    void onSecurityClick() {
        Navigator.gotoAccountSecurity(getHostActivity());
    }

    void onClearCacheClick() {
        // clearCache runs outside the try, so the failure toast appears only when reading the new
        // size, setting it or showing the success toast throws.
        CacheUtils.clearCache(getContext());
        try {
            cacheSizeText.setText(CacheUtils.getCacheSize(getContext()));
            AppContext.getInstance().toast("缓存已清除!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppContext.getInstance().toast("缓存清除失败!");
        }
    }

    void onAboutUsClick() {
        Navigator.gotoAboutUs(getHostActivity());
    }

    void onFeedbackClick() {
        Navigator.gotoFeedback(getHostActivity());
    }

    void onAppraiseClick() {
        // Opens the market entry for this app's own package name.
        MarketUtils.openMarket(AppContext.getInstance().getPackageName(), "", AppContext.getInstance());
    }

    void onPermitClick() {
        Navigator.startWebActivity(getHostActivity(), "", ServerUrls.protocolUrl, false, false, 0, false);
    }

    void onLogoutClick() {
        showWaitingDialog("正在退出登录...");


        ServiceFactory.getAuthApi()
                .logout()
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PrivateResp>() {
                    @Override
                    public void handleResult(boolean ok, PrivateResp resp) {
                        // A failed or unsuccessful response leaves the user logged in with no
                        // message from this handler; hideWaitingDialog runs in both cases.
                        if (ok && resp.isSuccess()) {
                            AppContext.getInstance().toast("退出登录");
                            finishHostActivity();
                            AppContext2.getInstance().clearWhenLogout();
                        }
                        hideWaitingDialog();
                    }
                });
    }

}
