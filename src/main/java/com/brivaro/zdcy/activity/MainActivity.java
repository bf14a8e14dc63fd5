/*
 * Runs the home map screen. It builds panel controllers over the layout's view groups, loads
 * nearby places for the selected tab, draws them as markers and reacts to integer event codes
 * passed to onEvent. Shared state lives in static AppState fields: tabIndex, step, needsRefresh,
 * currentLocation and the place lists. onEvent, navigateToDot and the marker handler all read and
 * write these fields. The controllers created in initViews must exist before onEvent,
 * onMarkerClick or the network callback run, since those call into them without null checks in
 * most cases. refreshNearby picks one of four loaders by tab index, and each loader replaces a
 * place list in AppState and fits the camera to its markers.
 */
package com.brivaro.zdcy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.util.WindowInsetsHelper;
import com.zenvira.tlib.util.ImageUtils;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NetworkUtil;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.zenvira.tlib.widget.dialog.DialogHelper;
import com.meltavan.AppContext2;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.activity.MapActivity;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.db.cache.CacheStore;
import com.meltavan.helper.MapNavigator;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.AdvertInfo;
import com.meltavan.rest.model.BizPush;
import com.meltavan.rest.model.ComDot;
import com.meltavan.rest.model.GasStation;
import com.meltavan.rest.model.Park;
import com.meltavan.rest.model.Repair;
import com.meltavan.rest.model.StompInfo;
import com.meltavan.rest.model.TopMenuItem;
import com.meltavan.rest.model.User;
import com.meltavan.rest.model.Wash;
import com.meltavan.sync.SyncHelper;
import com.meltavan.ui.HomeDrawer;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.PageType;
import com.meltavan.ui.panel.AdIconView;
import com.meltavan.ui.panel.BottomBar;
import com.meltavan.ui.panel.BottomSlider;
import com.meltavan.ui.panel.CancelBizPanel;
import com.meltavan.ui.panel.CouponPresentView;
import com.meltavan.ui.panel.GasStationPanel;
import com.meltavan.ui.panel.GoodsOrderPanel;
import com.meltavan.ui.panel.InvoiceClaimPanel;
import com.meltavan.ui.panel.InvoiceOrderPanel;
import com.meltavan.ui.panel.NearestStationFinder;
import com.meltavan.ui.panel.OilInfoPanel;
import com.meltavan.ui.panel.OilSelectPanel;
import com.meltavan.ui.panel.OrderController;
import com.meltavan.ui.panel.OrderPayView;
import com.meltavan.ui.panel.ParkPanel;
import com.meltavan.ui.panel.RefuelPriceView;
import com.meltavan.ui.panel.RefuelStatusView;
import com.meltavan.ui.panel.RepairPanel;
import com.meltavan.ui.panel.ServiceMenu;
import com.meltavan.ui.panel.SlidingPanel;
import com.meltavan.ui.panel.StationInfoPanel;
import com.meltavan.ui.panel.StationPanel;
import com.meltavan.ui.panel.WashStationCard;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends MapActivity {
    /**
     * None of the view fields below are assigned in this class. initViews, onKeyDown, loadAdvert
     * and the step-change event read them, so they must be set before those run.
     */
    DrawerLayout drawerLayout;
    ViewGroup tabBarLayout;
    ViewGroup gasStationCardLayout;
    ViewGroup parkCardLayout;
    ViewGroup washCardLayout;
    ViewGroup repairPanelLayout;
    ViewGroup topMenuLayout;
    ViewGroup bottomBarLayout;
    ViewGroup bottomSheetLayout;
    ViewGroup serviceMenuLayout;
    /**
     * Holds the step layouts that initViews adds. Their position as children, not their names,
     * decides which step controller wraps which view.
     */
    ViewGroup stepHostLayout;
      /**
       * Passed to most panel controllers and shown or hidden by the step-change event, so all of
       * them share one overlay.
       */
      ViewGroup stepOverlayLayout;
    ViewGroup goodsOrdersLayout;
    ViewGroup zoomLayout;
    ImageView locateButton;
    ImageView  adIconView;
    private BottomBar tabBarController;
    private BottomSlider zoomController;

    private GasStationPanel gasStationMarkerController;
    private WashStationCard washMarkerController;
    private RepairPanel repairMarkerController;

    private ParkPanel parkMarkerPanelController;
    private OrderController bottomSheetController;
    private ServiceMenu serviceMenuController;
    private SlidingPanel locateController;
    private NearestStationFinder nearestStationFinder;
    private HomeDrawer drawerController;
    /**
     * The stepN controllers wrap stepHostLayout children by index. Because the cancel layout sits
     * at index 4, step4 to step8 sit one index above their step number.
     */
    private StationInfoPanel step1Controller;
    private OilSelectPanel step2Controller;
    private OilInfoPanel step2_1Controller;
    private RefuelPriceView step3Controller;
    private RefuelStatusView step4Controller;
    private OrderPayView step5Controller;
    private CouponPresentView step6Controller;
    private InvoiceOrderPanel step7Controller;
    private InvoiceClaimPanel step8Controller;
    private GoodsOrderPanel orderStatusController;
    private CancelBizPanel cancelStepController;
    private StationPanel topMenuController;
    /**
     * Static handle to the running activity. It is set in onCreate and cleared in onDestroy only
     * when it still points to the instance being destroyed.
     */
    public static  MainActivity instance;
    /**
     * Stays null when the network permission is missing or the platform is below Lollipop, and
     * onDestroy checks for that before unregistering.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private AdIconView adIconController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static handle is already set while the base class
        // sets itself up.
        instance = this;
        super.onCreate(savedInstanceState);
        // Posts code 20001 on the default EventBus. onEvent in this class has no case for that
        // code.
        EventBus.getDefault().post(20001);
        // May send the user straight to the login or bind-phone screen before the rest of onCreate
        // finishes.
        processIntent(getIntent());
        // Passing true makes the result handler also ask the bottom sheet to check the business
        // state.
        loadUserInfo(true);
        listenNetwork();
        taskLocation();
        WindowInsetsHelper.applyInsets(this, drawerLayout, null, true, true);
    }

    private void listenNetwork() {
        // Without CHANGE_NETWORK_STATE the callback is never registered, and networkCallback stays
        // null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
            return;
        // requestNetwork with a NetworkCallback needs API 21, so older platforms get no network
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // An empty NetworkRequest.Builder gives the default request. Assigning the
                // callback inside the call keeps a reference so onDestroy can unregister it.
                connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        LogUtils.logError(MainActivity.class,"onAvailable");
                        // Each time a network becomes available, the user is reloaded without the
                        // business-state check. The top menu reload returns early once
                        // AppState.topMenuItems is set.
                        loadUserInfo(false);
                        loadTopMenu();
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        LogUtils.logError(MainActivity.class,"onLost");
                    }

                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                        LogUtils.logError(MainActivity.class,"onLinkPropertiesChanged");
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                        LogUtils.logError(MainActivity.class,"onCapabilitiesChanged");
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                        LogUtils.logError(MainActivity.class,"onLosing");
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        LogUtils.logError(MainActivity.class,"onUnavailable");
                    }
                });
            }
        }
    }

    /**
     * The page id comes from the BUNDLE_KEY_PAGE extra and is 0 when the extra is absent.
     * loginPage clears logged-in data before opening login, phonePage opens phone binding, and any
     * other id does nothing.
     */
    private void processIntent(Intent intent) {
        if (intent == null) return;
        int page = intent.getIntExtra("BUNDLE_KEY_PAGE", 0);
        if (page == PageType.loginPage.getId()) {
            AppContext2.getInstance().clearWhenLogout();
            Navigator.gotoLogin(this);
        } else if (page == PageType.phonePage.getId()) {
            LogUtils.logError(MainActivity.class,"processIntent   BindPhone 3");
            Navigator.gotoBindPhone(this);
        }
    }

    @Override
    protected void initViews() {
        orderStatusController = new GoodsOrderPanel(this, goodsOrdersLayout);
        bottomSheetController = new OrderController(this, bottomSheetLayout, bottomBarLayout);
        // The finder and the drawer controller are created only once. A repeated initViews keeps
        // them but replaces every other controller.
        if (nearestStationFinder == null) {
            nearestStationFinder = new NearestStationFinder(this);
        }
        if (drawerController == null) {
            drawerController = new HomeDrawer(this);
        }
        // Only warns with a dialog when offline. Setup continues either way.
        if (! NetworkUtil.isConnected(this)) {
            DialogHelper.showMessage(this, ResourceUtils.getString(R.string.http_error_network));
        }
        serviceMenuController = new ServiceMenu(this, serviceMenuLayout, stepOverlayLayout);
        zoomController = new BottomSlider(zoomLayout, stepOverlayLayout);
        locateController = new SlidingPanel(locateButton, stepOverlayLayout);
        tabBarController = new BottomBar(tabBarLayout, stepOverlayLayout);
        gasStationMarkerController = new GasStationPanel(this, gasStationCardLayout, stepOverlayLayout);
        parkMarkerPanelController = new ParkPanel(this, parkCardLayout, stepOverlayLayout);
        washMarkerController = new WashStationCard(this, washCardLayout, stepOverlayLayout);
        repairMarkerController = new RepairPanel(this, repairPanelLayout, stepOverlayLayout);
        topMenuController = new StationPanel(topMenuLayout);
        adIconController = new AdIconView(adIconView);
        View view=null;
        // Clearing first keeps a repeated call from appending a second set of step views and
        // shifting every index the controllers rely on.
        stepHostLayout.removeAllViews();
        view = ViewUtils.inflateView(this, R.layout.home_step1);
        stepHostLayout.addView(view);
        view = ViewUtils.inflateView(this, R.layout.home_step2);
        stepHostLayout.addView(view);
        view = ViewUtils.inflateView(this, R.layout.home_step2_1);
        stepHostLayout.addView(view);
        view = ViewUtils.inflateView(this, R.layout.home_step3);
        stepHostLayout.addView(view);
        // The cancel layout goes in at index 4, between step 3 and step 4, so the later step views
        // move up by one.
        view = ViewUtils.inflateView(this, R.layout.home_step_cancle);
        stepHostLayout.addView(view);
        view = ViewUtils.inflateView(this, R.layout.home_step4);
        stepHostLayout.addView(view);
        view = ViewUtils.inflateView(this, R.layout.home_step5);
        stepHostLayout.addView(view);
        view = ViewUtils.inflateView(this, R.layout.home_step6);
        stepHostLayout.addView(view);
        view = ViewUtils.inflateView(this, R.layout.home_step7);
        stepHostLayout.addView(view);
        view = ViewUtils.inflateView(this, R.layout.home_step8);
        stepHostLayout.addView(view);
        // Child index to controller: 0 step1, 1 step2, 2 step2_1, 3 step3, 4 cancel, 5 step4, 6
        // step5, 7 step6, 8 step7, 9 step8.
        step1Controller = new StationInfoPanel(stepHostLayout.getChildAt(0));
        step2Controller = new OilSelectPanel(this, stepHostLayout.getChildAt(1));
        step2_1Controller=new OilInfoPanel(stepHostLayout.getChildAt(2));
        step3Controller = new RefuelPriceView(this, stepHostLayout.getChildAt(3));

        cancelStepController = new CancelBizPanel(this, stepHostLayout.getChildAt(4));
        step4Controller = new RefuelStatusView(stepHostLayout.getChildAt(5));
        step5Controller = new OrderPayView(this,stepHostLayout.getChildAt(6));
        step6Controller = new CouponPresentView(this, stepHostLayout.getChildAt(7));
        step7Controller = new InvoiceOrderPanel(this, stepHostLayout.getChildAt(8));
        step8Controller = new InvoiceClaimPanel(this, stepHostLayout.getChildAt(9));
        loadAdvert();
    }

    /**
     * Reads only the cached response stored under AdverInfo and makes no network request. The icon
     * is loaded and made clickable only when the response is successful and data, ICON_AD and
     * iconUrl are all non-null; otherwise the icon view is left as it was.
     */
    private void loadAdvert() {
        PublicResp<AdvertInfo> respObj = CacheStore.loadObject("AdverInfo",
                new TypeToken<PublicResp<AdvertInfo>>() {
                }.getType());
        if (respObj!=null&&respObj.isSuccess()) {
            final AdvertInfo advert = respObj.getData();
            if (advert == null)
                return;
            if (advert.ICON_AD != null && advert.ICON_AD.iconUrl != null) {
                ImageUtils.loadImage(adIconView, advert.ICON_AD.iconUrl);
                adIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the ad link with an empty title. The final advert captured here is
                        // the one read from the cache when loadAdvert ran.
                        Navigator.openUrlWithTitle(MainActivity.this, "",advert.ICON_AD.url);
                    }
                });
            }
        }
    }

    /**
     * The index is stored in AppState first because the refresh calls and refreshNearby read
     * AppState.tabIndex. For example, menuIdx 2 makes refreshNearby call loadNearbyParks.
     */
    public void updateMenuSelected(int menuIdx) {
        AppState.tabIndex = menuIdx;
        adIconController.refresh();
        tabBarController.updateLabels();
        topMenuController.refresh();
        refreshNearby();
    }

    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later. A second press
     * while it is still true closes the activity.
     */
    private boolean exitPending;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return false;
            }
            if (!exitPending) {
                exitPending = true;
                AppContext.getInstance().toast(R.string.repeat_back_exit);
                // new Handler() binds to the looper of the thread handling the key, so the reset
                // runs on that same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
                return false;
            }
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(Integer code, HashMap params) {
        switch (code) {
            case 10003:
                LogUtils.logError(MainActivity.class,"processIntent   BindPhone 1");
                break;
            case 10001:
                // Finishes this activity, then clears the logged-in data and restarts at login.
                finish();
                AppContext2.getInstance().clearWhenLogout();
                Navigator.restartToLogin(MainActivity.this);
                break;
            case 20003:
            case 20004:
                // Codes 20003 and 20004 reload the user without the business-state check. Code
                // 20002 below runs the check and also redraws nearby places.
                loadUserInfo(false);
                 break;
            case 20002:
                loadUserInfo(true);
                refreshNearby();
             break;
            case 20026:
                loadUserInfo(true);
                break;
            case 20024:
                LogUtils.logError(MainActivity.class,"收到",JsonUtil.toJson(params));
                LogUtils.logError(MainActivity.class,"收到-",params.get("value"));
                // The value is turned into a String with toString and parsed as StompInfo, so it
                // must be non-null and hold JSON text.
                StompInfo stompInfo = JsonUtil.gson.fromJson(params.get("value").toString(), StompInfo.class);
                bottomSheetController.onStompMessage(stompInfo);
                break;
            case 2035:
                // Code 2035 only tells the bottom sheet that a push arrived. It carries no
                // payload.
                bottomSheetController.onPushReceived();
                break;

            case 20038:
            case 20039:
                 loadUserInfo(true);
                break;
            case 20034:
                LogUtils.logError(MainActivity.class,"收到",JsonUtil.toJson(params));
                  // Restarts the main screen through the navigator, then parses the value as a
                  // GasStation and passes it to navigateToDot on this instance.
                  Navigator.restartMain(this,null);
                GasStation station = JsonUtil.gson.fromJson(params.get("value").toString(), GasStation.class);
                navigateToDot(station);
                break;
            case 20043:
                LogUtils.logError(MainActivity.class,"ShowGoodsSwitch", AppState.step, AppState.loadUser().hasGoods(), AppState.needsRefresh);
                // falls through to the step change handling
            case 20041:
                LogUtils.logError(MainActivity.class,"StepChanged", AppState.step, AppState.loadUser().hasGoods(), AppState.needsRefresh);
                // With step at most 10 and no goods, the bottom bar becomes fully
                // transparent white (alpha 00) and the overlay is shown. Otherwise the bar is
                // nearly opaque white (alpha ee, 238 of 255) and the overlay is removed from
                // layout.
                if (AppState.step <= 10 && !AppState.loadUser().hasGoods()) {
                    bottomBarLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                    stepOverlayLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomBarLayout.setBackgroundColor(Color.parseColor("#eeffffff"));
                    stepOverlayLayout.setVisibility(View.GONE);
                }
                // needsRefresh becomes true only when step is at most 10 and the user
                // has goods. It is forced back to false whenever the user has no goods, so the
                // step update block below is skipped only in that first case.
                if (AppState.step <= 10 && AppState.loadUser().hasGoods()) {
                    AppState.needsRefresh = true;
                }
                if (!AppState.loadUser().hasGoods())
                    AppState.needsRefresh = false;
                // These refreshes run whatever needsRefresh holds, after the bar colour and
                // overlay visibility have been set for the current step.
                bottomSheetController.updateVisibility();
                orderStatusController.refresh();
                topMenuController.refresh();
                adIconController.refresh();
                // While needsRefresh is true, none of the step controllers update. The top menu, order
                // status, ad icon and service menu above and below still refresh.
                if (!AppState.needsRefresh) {
                    step1Controller.update();
                    step2Controller.loadOilTypes();
                    step2_1Controller.update();
                    step3Controller.refreshVisibility();
                    step4Controller.refreshVisibility();
                    step5Controller.refresh();
                    step6Controller.refresh();
                    step7Controller.refresh();
                    // step8 is shown on every step change that gets past the needsRefresh check.
                    // Its own show method decides what that means for the current step.
                    step8Controller.show();
                    cancelStepController.refresh();
                }
                // Runs after the step controllers, so the service menu selection reflects the
                // state they leave behind.
                serviceMenuController.refreshSelection();
                break;
            case 20042:
                // Here the value is cast to String rather than converted with toString as in
                // 20024. A value of any other type throws ClassCastException.
                StompInfo stomp = JsonUtil.gson.fromJson((String) params.get("value"), StompInfo.class);
                step4Controller.onStompUpdate(stomp);
                step6Controller.onCouponPresent(stomp);
                break;
            case 20040:
                // The value must be a BizPush. It is only logged, and the goods orders are then
                // reloaded from the controller.
                BizPush bizPush = (BizPush)params.get("value");
                LogUtils.logError(MainActivity.class,"GoodsOrderStatusChange",JsonUtil.toJson(bizPush));
                orderStatusController.loadGoodsOrders();
                break;
            case 20044:
                LogUtils.logError(MainActivity.class,"WebUnifiedInterface",JsonUtil.toJson(params));
                // Hands the value's string form to handleWebMessage, which catches its own parse
                // errors.
                String dataJson = params.get("value").toString();
                handleWebMessage(dataJson);
                break;
            case 20022:
            case 20031:
                loadUserInfo(false);
                break;
            case 20030:
                // Guarded because the drawer controller is created only in initViews.
                if (drawerController != null) {
                    drawerController.refreshTips();
                }
                break;
            case 20033:
                // Code 20033 redraws the places for the current tab.
                refreshNearby();
                break;
            default:
                break;
        }
    }

    /**
     * Parses the text as a JSON object and switches on its integer dataType. 1001 copies
     * commentCount into the current order and posts 20041, 1002 hands the raw JSON to step 5, and
     * 1003 posts 20030. Any parse failure, missing key or non-object input is caught and logged.
     * For example, {"dataType":1001,"commentCount":3} sets commentCount to 3 when an order exists.
     */
    private void handleWebMessage(String dataJson) {
        try {
            JsonObject json = new JsonParser().parse(dataJson).getAsJsonObject();
            int dataType = json.get("dataType").getAsInt();
            switch (dataType) {
                case 1001:
                    if (AppState.currentOrder != null) {
                        AppState.currentOrder.commentCount = json.get("commentCount").getAsInt();
                        // Posts 20041, the same code that onEvent handles as a step change.
                        EventBus.getDefault().post(20041);
                    }
                    break;
                case 1002:
                    // step5 is null until initViews has run, hence the check.
                    if (step5Controller != null) step5Controller.handleCouponResult(dataJson);
                    break;
                case 1003:
                    EventBus.getDefault().post(20030);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(MainActivity.class,"webUnifiedInterface",e);
        }
    }

    private void navigateToDot(ComDot dot) {
        if (dot == null) return;
        // Closes the drawer before any branch, so it closes even when nothing else happens.
        drawerController.closeDrawerIfOpen();
        if (dot.gotoType == 1) {
            // A dot with gotoType 1 must be a GasStation instance, or this cast throws.
            GasStation station = (GasStation)dot;
            // With step 0 the map app navigates to the station. With 10 it navigates
            // only to a different station. For the already selected station, step moves
            // to 20 and a step change event is posted instead. Any other counter value does
            // nothing.
            if (AppState.step == 0) {
                MapNavigator.navigate(this, station.name, station.latitude.floatValue(), station.longitude.floatValue());
            } else if (AppState.step == 10) {
                // Compares station numbers, so selectedGasStation must be set whenever
                // step is 10.
                if (station.number.equals(AppState.selectedGasStation.number)) {
                    AppState.needsRefresh = false;
                    // The selected station is kept as the last station before step moves to 20.
                    AppState.lastGasStation = AppState.selectedGasStation;
                    AppState.step = 20;
                    EventBus.getDefault().post(20041);
                }else {
                    MapNavigator.navigate(this, station.name, station.latitude.floatValue(), station.longitude.floatValue());
                }
            }
        } else {
            // Any other gotoType skips the step checks and always starts map navigation by name
            // and coordinates.
            MapNavigator.navigate(this, dot.name, dot.latitude.floatValue(), dot.longitude.floatValue());
        }
    }

    /**
     * When SyncHelper.loadUserInfo returns an observable, it subscribes with the activity's
     * lifecycle binding. The handler runs whatever isSuc is: it refreshes the drawer's user view,
     * optionally checks the business state, then opens phone binding. When no observable is
     * returned, only the drawer is refreshed.
     */
    private void loadUserInfo(final boolean forRefuel) {
        if (SyncHelper.loadUserInfo()!=null)
            SyncHelper.loadUserInfo().compose(RxLifecycleTransformers.getInstance().bindActivity(MainActivity.this))
                    .subscribe(new ApiSubscriber<PrivateResp<User>>(){
                @Override
                public void handleResult(boolean isSuc, PrivateResp<User> baseHttpResp) {
                    LogUtils.logError(MainActivity.class,"getUserInfo", JsonUtil.toJson(baseHttpResp));
                    // Uses drawerController without a check, so initViews must have created it
                    // before any result arrives.
                    drawerController.refreshUser();
                    if (forRefuel)
                        bottomSheetController.checkBizState();
                    LogUtils.logError(MainActivity.class,"processIntent   BindPhone 4");
                    Navigator.gotoBindPhone(MainActivity.this);
                }
            });
        else
            drawerController.refreshUser();
    }

    /**
     * Returns once AppState.topMenuItems is non-null. onDestroy sets it back to null, so the next
     * activity requests it again.
     */
    private void loadTopMenu(){
        if (AppState.topMenuItems!=null)
            return;
        LogUtils.logError(MainActivity.class,"setTopMenu");
        final ApiSubscriber<PublicListResp<TopMenuItem>> apiSubscriber = new ApiSubscriber<PublicListResp<TopMenuItem>>() {
            @Override
            public void handleResult(boolean isSuc, PublicListResp<TopMenuItem> baseHttpResp) {
                LogUtils.logError(MainActivity.class,"getOilList", JsonUtil.toJson(AppState.topMenuItems));
                // The handler does not store the list. On success it only redraws nearby places,
                // and the log shows whatever AppState.topMenuItems already holds.
                if (isSuc && baseHttpResp.isSuccess()) {
                    refreshNearby();
                }
            }
        };
        // Requests the oil list through SyncHelper, bound to this activity's lifecycle.
        SyncHelper.loadOilList().compose(RxLifecycleTransformers.getInstance().bindActivity(this)).subscribe(apiSubscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes first = false on every resume, not just the first one.
        AppPrefs.getInstance2().put("first", false);
        // Called on each resume. It makes a request only while AppState.topMenuItems is still
        // null.
        loadTopMenu();
    }

    private void loadNearbyParks(){
        ServiceFactory.getGoodsApi().getNearbyParks(AppState.currentLocation.longitude, AppState.currentLocation.latitude)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(this))
                .subscribe(new ApiSubscriber<PublicListResp<Park>>() {
                    @Override
                    public void handleResult(boolean isSuc, PublicListResp<Park> baseHttpResp) {
                        LogUtils.logError(MainActivity.class,"getNearbyListOfPark", JsonUtil.toJson(baseHttpResp));
                        if (isSuc && baseHttpResp.isSuccess()) {
                            // Replaces AppState.parkItems. onMarkerClick searches that list when
                            // tab 2 is active.
                            AppState.parkItems =baseHttpResp.getData();
                            ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
                            LatLngBounds.Builder bc = new LatLngBounds.Builder();
                            for (int idx=0;idx<baseHttpResp.getData().size();idx++) {
                                Park station=baseHttpResp.getData().get(idx);
                                // The marker is built from float values, so its position equals
                                // station.latitude.floatValue() widened to double. onMarkerClick
                                // compares exactly that value.
                                LatLng latLng = new LatLng(station.latitude.floatValue(), station.longitude.floatValue());
                                final MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(latLng);
                                markerOptions.draggable(false);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.z_ic_marker_park));
                                options.add(markerOptions);
                                bc.include(latLng);
                            }
                            // Draws the markers and moves the camera to cover every included
                            // point.
                            fitBounds(bc,options);
                        }
                    }
                });
    }
    private void loadNearbyWashes(){
        ServiceFactory.getGoodsApi().getNearbyWashes(AppState.currentLocation.longitude, AppState.currentLocation.latitude)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(this))
               .subscribe(new ApiSubscriber<PublicListResp<Wash>>() {
                    @Override
                    public void handleResult(boolean isSuc, PublicListResp<Wash> baseHttpResp) {
                        LogUtils.logError(MainActivity.class,"getNearbyListOfWash", JsonUtil.toJson(baseHttpResp));
                        if (isSuc && baseHttpResp.isSuccess()) {
                            // Replaces AppState.washItems, which onMarkerClick searches for tab 3.
                            AppState.washItems =baseHttpResp.getData();
                            ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
                            LatLngBounds.Builder bc = new LatLngBounds.Builder();
                            for (int idx=0;idx<baseHttpResp.getData().size();idx++) {
                                Wash station=baseHttpResp.getData().get(idx);
                                LatLng latLng = new LatLng(station.latitude.floatValue(), station.longitude.floatValue());
                                final MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(latLng);
                                markerOptions.draggable(false);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.z_ic_marker_wash));
                                options.add(markerOptions);
                                bc.include(latLng);
                            }
                            fitBounds(bc,options);
                        }
                    }
                });
    }
    private void loadNearbyRepairs(){
        ServiceFactory.getGoodsApi().getNearbyRepairs(AppState.currentLocation.longitude, AppState.currentLocation.latitude)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(this))
                .subscribe(new ApiSubscriber<PublicListResp<Repair>>() {
                    @Override
                    public void handleResult(boolean isSuc, PublicListResp<Repair> baseHttpResp) {
                        LogUtils.logError(MainActivity.class,"getNearbyListOfRepair", JsonUtil.toJson(baseHttpResp));
                        if (isSuc && baseHttpResp.isSuccess()) {
                            // Replaces AppState.repairItems, which onMarkerClick searches for tab
                            // 4.
                            AppState.repairItems =baseHttpResp.getData();

                            ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
                            LatLngBounds.Builder bc = new LatLngBounds.Builder();
                            for (int idx=0;idx<baseHttpResp.getData().size();idx++) {
                                Repair station=baseHttpResp.getData().get(idx);
                                LatLng latLng = new LatLng(station.latitude.floatValue(), station.longitude.floatValue());
                                final MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(latLng);
                                markerOptions.draggable(false);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.z_ic_marker_repair));
                                options.add(markerOptions);
                                bc.include(latLng);
                            }
                            fitBounds(bc,options);
                        }
                    }
                });
    }
    private void loadNearbyGasStations(){
        // The station endpoint takes latitude, then longitude.
        ServiceFactory.getStationApi().getNearbyStations(AppState.currentLocation.latitude, AppState.currentLocation.longitude)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(this))
                .subscribe(new ApiSubscriber<PublicListResp<GasStation>>() {
                    @Override
                    public void handleResult(boolean isSuc, PublicListResp<GasStation> baseHttpResp) {
                        LogUtils.logError(MainActivity.class,"getNearbyListOfOilStation", JsonUtil.toJson(baseHttpResp));
                        if (isSuc && baseHttpResp.isSuccess()) {
                            // Also read by onLocationUpdated, which skips nearest-station
                            // selection while this list is null or empty.
                            AppState.nearbyGasStations =baseHttpResp.getData();
                            ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
                            LatLngBounds.Builder bc = new LatLngBounds.Builder();
                            // Loops over the list just stored in AppState, so markers and the
                            // lookup list come from the same response.
                            for (int idx=0;idx<AppState.nearbyGasStations.size();idx++) {
                                GasStation station=AppState.nearbyGasStations.get(idx);
                                LatLng latLng = new LatLng(station.latitude.floatValue(), station.longitude.floatValue());
                                final MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(latLng);
                                markerOptions.draggable(false);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.z_ic_marker_gasstation));
                                options.add(markerOptions);
                                bc.include(latLng);
                            }
                            fitBounds(bc,options);
                        }
                    }
                });
    }
    /**
     * Shows the markers through the base class, then moves the camera to the bounds of all
     * included points with 150 pixels of padding on each side.
     */
    private void   fitBounds(LatLngBounds.Builder bc,ArrayList<MarkerOptions> options){
        showMarkers(options);
        LatLngBounds bounds = bc.build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }
    @Override
    protected void refreshNearby() {
        if (AppState.currentLocation==null) return;
        try{
            LogUtils.logError(MainActivity.class,"currentLatLng",JsonUtil.toJson(AppState.currentLocation));
            switch (AppState.tabIndex) {
                case 1:
                    loadNearbyGasStations();
                    break;
                case 2:
                    loadNearbyParks();
                    break;
                case 3:
                    loadNearbyWashes();
                    break;
                case 4:
                    loadNearbyRepairs();
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.logError(MainActivity.class,"getStationList1",e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for request 20004 is forwarded to step 5. The base class gets
        // every result afterwards.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20004) {
                if (step5Controller != null)
                    step5Controller.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLocationUpdated(LatLng latLng) {
        if (AppState.currentLocation==null||AppState.nearbyGasStations==null||AppState.nearbyGasStations.size() == 0) return;
        if (AppState.loadUser()==null)return;
        nearestStationFinder.selectNearest();
    }

    /**
     * 定位
     */
    void locate() {
        // When taskLocation returns false, followingMode is left unchanged and the marker is not
        // centred.
        if (!taskLocation())
            return;
        // The base class reads followingMode on each later fix: on, the camera follows the user;
        // off, only the marker moves.
        followingMode = !followingMode;
        locationMarkerToCenter();
    }

    /**
     * Keeps the current centre and animates to one zoom level closer, for example from 15 to 16.
     * zoomOut goes the other way by one level.
     */
    void zoomIn() {
        CameraPosition cameraPosition = aMap.getCameraPosition();
        float zoom = cameraPosition.zoom;
        LatLng center = cameraPosition.target;
        LogUtils.logError(MainActivity.class,
                "onClick: large", cameraPosition.target.latitude, zoom);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoom + 1));
    }

    void zoomOut() {
        CameraPosition cameraPosition = aMap.getCameraPosition();
        float zoom = cameraPosition.zoom;
        LatLng center = cameraPosition.target;
        LogUtils.logError(MainActivity.class,
                "onClick: samll", cameraPosition.target.latitude, zoom);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoom - 1));
    }

    void openSearch() {
       // Opens the search page with an empty title.
       Navigator.openUrlWithTitle(this, "", ServerUrls.searchUrl);
    }

    @Override
    protected int getLayoutId() {
        // The base class gets the screen layout from this id.
        return R.layout.activity_main_slide;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        switch (AppState.tabIndex){
            case 1:
                if (marker == null) {
                    gasStationMarkerController.hidePanel();
                }else {
                    // Uses exact equality on the same float-to-double values used to build the
                    // markers. When two places share a position, the first one in the list wins.
                    for (GasStation station: AppState.nearbyGasStations){
                        if (station.latitude.floatValue()==marker.getPosition().latitude
                                &&station.longitude.floatValue()==marker.getPosition().longitude){
                            gasStationMarkerController.showStation(station);
                            break;
                        }
                    }
                }

                break;
            case 2:
                if (marker == null) {
                    parkMarkerPanelController.hidePanel();

                }else {
                    for (Park station: AppState.parkItems){
                        if (station.latitude.floatValue()==marker.getPosition().latitude
                                &&station.longitude.floatValue()==marker.getPosition().longitude){
                            parkMarkerPanelController.showPark(station);
                            break;
                        }
                    }
                }
                break;
            case 3:
                if (marker == null) {
                    washMarkerController.slideIn();
                }else {
                    for (Wash station: AppState.washItems){
                        if (station.latitude.floatValue()==marker.getPosition().latitude
                                &&station.longitude.floatValue()==marker.getPosition().longitude){
                            washMarkerController.showWash(station);
                            break;
                        }
                    }
                }

                break;
            case 4:
                if (marker == null) {
                    repairMarkerController.hidePanel();

                }else {
                    for (Repair station: AppState.repairItems){
                        if (station.latitude.floatValue()==marker.getPosition().latitude
                                &&station.longitude.floatValue()==marker.getPosition().longitude){
                            repairMarkerController.showRepair(station);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }

        // The chrome changes depend only on whether the marker is null, not on whether a matching
        // place was found.
        if (marker==null){
            tabBarController.peekBar();
            zoomController.slideUpAfterLayout();
            locateController.slideUp();
            serviceMenuController.fadeIn();
        }else {
            tabBarController.hideBar();
            zoomController.slideUp();
            locateController.slideDown();
            serviceMenuController.fadeOut();
        }

        // The return value comes from the base class handler after the panels are updated.
        return super.onMarkerClick(marker);
    }

    @Override
    public void onDestroy() {
        // Cleared first, unless a newer instance has taken the static field, so nothing that reads it
        // during teardown reaches an activity that is being destroyed.
        if (instance == this)
            instance = null;
        // Unregisters only when listenNetwork actually registered a callback.
        if (networkCallback != null)
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        // Resets the bottom sheet state before the base class tears down.
        bottomSheetController.resetState();
        // Clearing the menu items makes loadTopMenu request them again in the next instance.
        AppState.topMenuItems = null;
        super.onDestroy();
    }
}
