/*
 * Drives the home screen's side drawer and its header. The constructor looks up the drawer, the
 * menu rows, the user header and the points, coupon and balance tiles in the activity, makes
 * itself the click listener for all of them, and colours the status bar for the drawer.
 * refreshUser fills the header from the locally stored user, or resets it to a logged-out state,
 * and first calls refreshTips, which asks the server for an unread message count and toggles two
 * tip markers. onClick routes each tapped view by identity to Navigator, mostly behind a login
 * check.
 */
package com.meltavan.ui;

import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.util.ImageUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.db.LabelMapper;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.User;
import com.brivaro.zdcy.R;
import com.brivaro.zdcy.activity.MainActivity;

public class HomeDrawer implements View.OnClickListener {
    /**
     * Host activity: every view lookup, the lifecycle binding of the unread-count request and each
     * Navigator call go through it.
     */
    private final MainActivity activity;
    private DrawerLayout drawer;
    private ViewGroup slideMenu;
    private ImageView homeIcon;
    /**
     * Tip marker on the home button; refreshTips always shows or hides it together with
     * systemInfoTip.
     */
    private View homeTip;
    private View homeVg;
    private View systemInfoVg;
    private View consumptionVg;
    private View favoriteVg;
    private View carInfoVg;
    private View invoiceVg;
    private View friendVg;
    private View settingVg;
    private View systemInfoTip;
    private View consumptionTip;
    /**
     * Visible only while no user is stored; refreshUser swaps it for the name, verification and
     * level texts once a user loads.
     */
    private View loginView;
    private View userInfoArea;
    private ImageView portrait;
    private TextView nameText, verifyText, levelText;
    private ViewGroup pointsVg, couponVg, balanceVg;
    private TextView pointsText, couponText, balanceText;

    /**
     * initViews must run before the status bar call, because that call needs the drawer field
     * initViews assigns.
     */
    public HomeDrawer(MainActivity activity) {
        this.activity = activity;
        initViews();
        StatusBarUtil.setColorForDrawerLayout(activity, drawer, ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
    }

    private void initViews() {
        // All views are dereferenced right after lookup, so the activity's layout must already be
        // set when this object is built.
        drawer = (android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout);
        homeIcon = (ImageView) activity.findViewById(R.id.infoHome);
        homeTip = activity.findViewById(R.id.infoHomeTip);
        homeVg = activity.findViewById(R.id.infoHomeVg);
        // homeVg is found in the activity, not inside slideMenu, because it sits outside the
        // drawer and toggles it.
        homeVg.setOnClickListener(this);

        slideMenu = (ViewGroup) activity.findViewById(R.id.slideVg);
        // The menu container also gets the listener, which makes it clickable; onClick has no
        // branch for it, so taps on its empty space are consumed and do nothing.
        slideMenu.setOnClickListener(this);
        userInfoArea = slideMenu.findViewById(R.id.userInfoHotArea);
        userInfoArea.setOnClickListener(this);
        portrait = (ImageView) slideMenu.findViewById(R.id.portrait);
        portrait.setOnClickListener(this);
        loginView = slideMenu.findViewById(R.id.login);
        loginView.setOnClickListener(this);

        carInfoVg = slideMenu.findViewById(R.id.carInfoVg);
        carInfoVg.setOnClickListener(this);
        systemInfoVg = slideMenu.findViewById(R.id.systemInfoVg);
        systemInfoVg.setOnClickListener(this);
        consumptionVg = slideMenu.findViewById(R.id.xiaofeijiluVg);
        consumptionVg.setOnClickListener(this);
        favoriteVg = slideMenu.findViewById(R.id.favoriteVg);
        favoriteVg.setOnClickListener(this);
        invoiceVg = slideMenu.findViewById(R.id.fapiaozhongxinVg);
        invoiceVg.setOnClickListener(this);
        friendVg = slideMenu.findViewById(R.id.friendVg);
        friendVg.setOnClickListener(this);
        settingVg = slideMenu.findViewById(R.id.settingVg);
        settingVg.setOnClickListener(this);
        systemInfoTip = slideMenu.findViewById(R.id.systeminfoTip);
        consumptionTip = slideMenu.findViewById(R.id.xiaofeijiluTip);

        // This id comes from the library's R class rather than the app's.
        nameText = (TextView) slideMenu.findViewById(com.zenvira.tlib.R.id.name);
        verifyText = (TextView) slideMenu.findViewById(R.id.renzheng);
        levelText = (TextView) slideMenu.findViewById(R.id.level);
        pointsText = (TextView) slideMenu.findViewById(R.id.points);
        pointsVg = (ViewGroup) slideMenu.findViewById(R.id.pointVg);
        couponVg = (ViewGroup) slideMenu.findViewById(R.id.couponVg);
        couponText = (TextView) slideMenu.findViewById(R.id.ticket);
        balanceVg = (ViewGroup) slideMenu.findViewById(R.id.balanceVg);
        balanceText = (TextView) slideMenu.findViewById(R.id.balance);

        pointsVg.setOnClickListener(this);
        couponVg.setOnClickListener(this);
        balanceVg.setOnClickListener(this);
    }

    /**
     * Only a successful reply changes the markers: a count of 0 hides both, any other count shows
     * both, and a failed call leaves them as they were. The request is composed with the activity
     * binding from RxLifecycleTransformers.
     */
    public void refreshTips() {
         ServiceFactory.getRegionApi().getUnreadMessageCount()
                    .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                    .subscribe(new ApiSubscriber<PrivateResp<Integer>>() {
                        @Override
                        public void handleResult(boolean success, PrivateResp<Integer> resp) {
                            if (success && resp.isSuccess()) {
                                if (resp.getData()==0) {
                                    homeTip.setVisibility(View.GONE);
                                    systemInfoTip.setVisibility(View.GONE);
                                } else {
                                    homeTip.setVisibility(View.VISIBLE);
                                    systemInfoTip.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

    }

    /**
     * A null user from AppState.loadUser() is treated as logged out: the header falls back to the
     * login prompt, the default portrait and "0" in all three tiles.
     */
    public void refreshUser() {
        refreshTips();
        User user = AppState.loadUser();
        if (user != null) {
            loginView.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            verifyText.setVisibility(View.VISIBLE);
            levelText.setVisibility(View.VISIBLE);
            ImageUtils.loadImageAdaptive(portrait, user.avatarURL, R.mipmap.ic_portrait_default2);
            // With no name set, the header shows the mobile number passed through
            // ViewUtils.maskText with 3, 7 and "*".
            if (!TextUtils.isEmpty(user.name)) {
                nameText.setText(user.name);
            } else {
                nameText.setText(ViewUtils.maskText(user.mobile, 3, 7, "*"));
            }
            // A missing verifyState is labelled as state 1. Only state 2 gets the primary colour
            // and the verified icon; null, 1 and every other value share the grey colour and the
            // other icon.
            verifyText.setText(LabelMapper.label(user.verifyState == null ? 1 : user.verifyState));
            if (user.verifyState != null && user.verifyState == 2) {
                verifyText.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                ViewUtils.setDrawableLeft(verifyText, R.mipmap.z_renzheng_ok);
            } else {
                verifyText.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_66));
                ViewUtils.setDrawableLeft(verifyText, R.mipmap.z_renzheng_no);
            }
            // Level, points and coupon counts become text by string concatenation; level gets a
            // fixed suffix, so level 3 shows as "3" followed by that suffix.
            levelText.setText(user.level + "级");
            pointsText.setText(user.points+"");
            couponText.setText(user.couponCount+"");
            balanceText.setText(NumberUtils.formatDecimal(user.balance.doubleValue(), true));
        } else {
            loginView.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.GONE);
            verifyText.setVisibility(View.GONE);
            levelText.setVisibility(View.GONE);
            portrait.setImageResource(R.mipmap.ic_portrait_default2);

            pointsText.setText("0");
            couponText.setText("0");
            balanceText.setText("0");
        }
    }

    /**
     * Views are matched by reference against the fields set in initViews, so each branch fires
     * only for that exact view. Most rows open a page with an empty title, and only when
     * Navigator.checkLogin(activity, true) returns true; settings, login and the user-info targets
     * navigate without that check.
     */
    @Override
    public void onClick(View view) {
        if (view == homeVg) {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                drawer.openDrawer(Gravity.START);
            }
        } else if (view == systemInfoVg) {
            if (Navigator.checkLogin(activity, true)) {
                Navigator.openUrlWithTitle(activity, "", ServerUrls.messageUrl);
            }
        } else if (view == consumptionVg) {
            if (Navigator.checkLogin(activity, true)) {
                Navigator.openUrlWithTitle(activity, "", ServerUrls.orderUrl);
            }
        } else if (view == favoriteVg) {
            if (Navigator.checkLogin(activity, true)) {
                Navigator.openUrlWithTitle(activity, "", ServerUrls.favoritesUrl);
            }
        } else if (view == invoiceVg) {
            if (Navigator.checkLogin(activity, true)) {
                Navigator.openUrlWithTitle(activity, "", ServerUrls.invoiceUrl);
            }
        }else if (view == friendVg) {
            if (Navigator.checkLogin(activity, true)) {
                Navigator.openUrlWithTitle(activity, "", ServerUrls.inviteUrl);
            }
        }else if (view == carInfoVg) {
            if (Navigator.checkLogin(activity, true)) {
                Navigator.openUrlWithTitle(activity, "", ServerUrls.vehicleUrl);
            }
        } else if (view == settingVg) {
            Navigator.gotoSettings(activity);
        } else if (view == loginView) {
            Navigator.gotoLogin(activity);
        } else if (view == portrait || view == userInfoArea) {
            Navigator.gotoUserInfo(activity);
        } else if (view == pointsVg) {
            if (Navigator.checkLogin(activity, true)) {
                Navigator.openUrlWithTitle(activity, "", ServerUrls.pointsUrl);
            }
        } else if (view == couponVg) {
            if (Navigator.checkLogin(activity, true)) {
                Navigator.openUrlWithTitle(activity, "", ServerUrls.couponUrl);
            }
        } else if (view == balanceVg) {
            if (Navigator.checkLogin(activity, true)) {
                Navigator.openUrlWithTitle(activity, "", ServerUrls.walletUrl);
            }
        }
    }

    /**
     * Does nothing when the start drawer is already closed.
     */
    public void closeDrawerIfOpen() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
    }
}
