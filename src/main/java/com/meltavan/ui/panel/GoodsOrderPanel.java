/*
 * Shows the saved user's goods orders under a step header inside a panel and wires each order's
 * buttons to the goods API. loadGoodsOrders fetches the list, stores it on the user saved through
 * AppState and posts 20041 on the default EventBus. refresh reads that saved list back and, only
 * when AppState.needsRefresh is set and the user has goods, makes the panel visible and rebuilds
 * the order views through renderOrders. Every order view is filled by the show methods, then
 * bindConfirmButtons and bindPayButtons, which read payMethod, state and orderGoods.appOrderState
 * to choose which groups and buttons appear. Confirm, cancel and refund calls report success by
 * posting 20041 or 20026 instead of redrawing directly.
 */
package com.meltavan.ui.panel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.GoodsOrder;
import com.meltavan.rest.model.User;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GoodsOrderPanel {

    /**
     * Header inflated from home_step1; it stays child 0 of container, so renderOrders can drop
     * every later child and still write the station name into it.
     */
    private final View stepView;
    /**
     * Parent of container; refresh shows or hides this, so the header and the order views appear
     * or vanish together.
     */
    private final ViewGroup panel;
    private final _BaseRxEventActivity activity;
    private final ViewGroup container;

    private final View shoppingButton;
    private final View fuelButton;


    /**
     * Snapshot of the saved user's orders taken in refresh and iterated by renderOrders;
     * loadGoodsOrders sets it to null before its request.
     */
    private List<GoodsOrder> goodsOrders;

    /**
     * Requires container to have a ViewGroup parent. The panel starts hidden, and the container
     * holds only the header, with its car number group hidden.
     */
    public GoodsOrderPanel(_BaseRxEventActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;

        panel = (ViewGroup) container.getParent();
        panel.setVisibility(View.GONE);

        // Clearing first puts stepView at index 0, which renderOrders depends on when it removes
        // the order views.
        container.removeAllViews();

        stepView = ViewUtils.inflateView(activity, R.layout.home_step1);
        stepView.findViewById(R.id.carNumberVg).setVisibility(View.GONE);
        container.addView(stepView);

        shoppingButton = stepView.findViewById(R.id.shopping);
        // Reads AppState.selectedGasStation at click time, not at construction, so it opens
        // whichever station is selected when tapped.
        shoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openStation(activity,AppState.selectedGasStation);
            }
        });

        fuelButton = stepView.findViewById(R.id.fuel);
        // Both handled branches clear AppState.needsRefresh, so a later refresh hides this panel
        // until something sets the flag again.
        fuelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // step 10 is the first entry: it records the station, moves the counter
                // to 20 and posts 20041; any value above 10 just posts 20043. Values below 10 do
                // nothing.
                if (AppState.step == 10) {
                    AppState.needsRefresh = false;
                    AppState.lastGasStation = AppState.selectedGasStation;

                    AppState.step = 20;

                    EventBus.getDefault().post(20041);
                } else if (AppState.step > 10) {
                    AppState.needsRefresh = false;

                    EventBus.getDefault().post(20043);
                }
            }
        });
    }

    /**
     * Fetches the order list, bound to the activity lifecycle through RxLifecycleTransformers. On
     * success the list replaces user.goodsOrders and the user is saved before 20041 is posted, so
     * a listener that then calls refresh reads the new data; on failure nothing is saved or
     * posted.
     */
    public void loadGoodsOrders() {
        LogUtils.logError(GoodsOrderPanel.class,"getListOfGoodsOrder--");
        // Cleared so the field does not hold the previous list while the request is in flight;
        // refresh reloads it from the saved user.
        goodsOrders = null;
        ServiceFactory.getGoodsApi().listOrders()
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PublicListResp<GoodsOrder>>(){
                    @Override
                    public void handleResult(boolean ok, PublicListResp<GoodsOrder> resp) {

                        LogUtils.logError(GoodsOrderPanel.class,"getListOfGoodsOrder", JsonUtil.toJson(resp));
                        // ok alone is not enough: the response must also report success, otherwise
                        // the stored orders are left as they were.
                        if(ok && resp.isSuccess()){

                               User user = AppState.loadUser();
                               user.goodsOrders = resp.getData();
                               AppState.saveUser(user);

                            EventBus.getDefault().post(20041);
                        }
                    }
        });
    }



    /**
     * Takes the orders from the saved user on every call instead of trusting the field. Example:
     * needsRefresh true and hasGoods true shows the panel and rebuilds all order views; either one
     * false hides the panel and leaves the old views untouched.
     */
    public void refresh() {
        goodsOrders = AppState.loadUser().goodsOrders;

        if (AppState.needsRefresh && AppState.loadUser().hasGoods()) {
            panel.setVisibility(View.VISIBLE);
            renderOrders();
        } else {
            panel.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null stationDiscount shows its row with a ￥ prefix, even when the amount is zero; null
     * hides the row.
     */
    private void showStationDiscount(View orderView, GoodsOrder goodsOrder) {
        View stationDiscountVg = orderView.findViewById(R.id.stationDiscountVg);
        if (goodsOrder.stationDiscount != null) {
            stationDiscountVg.setVisibility(View.VISIBLE);
            ViewUtils.setTextById(orderView, R.id.stationDiscount, "￥" + NumberUtils.formatDecimal(goodsOrder.stationDiscount, true));
        } else {
            stationDiscountVg.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as showStationDiscount, applied to couponDiscount and its own row.
     */
    private void showCouponDiscount(View orderView, GoodsOrder goodsOrder) {
        View couponDiscountVg = orderView.findViewById(R.id.couponDiscountVg);
        if (goodsOrder.couponDiscount != null) {
            couponDiscountVg.setVisibility(View.VISIBLE);
            ViewUtils.setTextById(orderView, R.id.couponDiscount, "￥" + NumberUtils.formatDecimal(goodsOrder.couponDiscount, true));
        } else {
            couponDiscountVg.setVisibility(View.GONE);
        }
    }

    /*
    支付应付
     */
    private void showPayPrice(View orderView, GoodsOrder goodsOrder) {
        View payPriceVg = orderView.findViewById(R.id.payPriceVg);

        // Visible when state is at least 4 but not 10; e.g. state 5 shows the row, states 3 and 10
        // hide it. The price text below is written in every case.
        if (goodsOrder.state >= 4 && goodsOrder.state != 10) {
            payPriceVg.setVisibility(View.VISIBLE);
        } else {
            payPriceVg.setVisibility(View.GONE);
        }
        ViewUtils.setTextById(orderView, R.id.payPrice, "￥" + NumberUtils.formatDecimal(goodsOrder.payPrice, true));
    }

    /**
     *支付方式
     */
    private void showPayMethod(View orderView, GoodsOrder goodsOrder) {
        View payMethodVg = orderView.findViewById(R.id.payMethodVg);
        // Visible when payMethod is set, state is at least 4 or payMethod is 101, and state is not
        // 10. Example: payMethod 101 with state 1 shows it, payMethod 5 with state 1 hides it, and
        // state 10 hides it whatever the method.
        if (goodsOrder.payMethod != null &&
                (goodsOrder.state >= 4 ||
                        goodsOrder.payMethod == 101) &&
                goodsOrder.state != 10) {
            payMethodVg.setVisibility(View.VISIBLE);
        } else {
            payMethodVg.setVisibility(View.GONE);
        }
        // The name is written even when the row is hidden, and StationViews.describePayMethod
        // receives null when no method is set.
        ViewUtils.setTextById(orderView, R.id.payMethodName, StationViews.describePayMethod(goodsOrder.payMethod));

        View payMethodNameTip = orderView.findViewById(R.id.payMethodNameTip);
        // The null check comes first so a missing method is not unboxed for the comparison.
        if (goodsOrder.payMethod != null && goodsOrder.payMethod == 101) {
            payMethodNameTip.setVisibility(View.VISIBLE);
        } else {
            payMethodNameTip.setVisibility(View.GONE);
        }
    }

    private void showPayState(View orderView, GoodsOrder goodsOrder) {
        View payStateVg = orderView.findViewById(R.id.payStateVg);

        // Same condition as showPayMethod without the state 10 exclusion, so with state 10 this
        // row can show while the method row is hidden.
        if (goodsOrder.payMethod != null &&
                (goodsOrder.state >= 4 || goodsOrder.payMethod == 101)) {
            payStateVg.setVisibility(View.VISIBLE);
        } else {
            payStateVg.setVisibility(View.GONE);
        }
        ViewUtils.setTextById(orderView, R.id.stateName, goodsOrder.stateName);
    }

    /**
     * 订单状态
     * 状态参照：
     * 1：待付款，2：备货中，3：送货中，4：收货完成
     */
    private void showAppOrderState(View orderView, GoodsOrder goodsOrder) {
        // Row visibility follows the same condition as showPayState. Label text, left icon and
        // colour come from orderGoods.appOrderState; a value outside 1 to 4, or a missing
        // orderGoods, leaves the label and tip as the freshly inflated layout had them.
        View appOrderStateVg = orderView.findViewById(R.id.appOrderStateVg);
        LogUtils.logError(GoodsOrderPanel.class,"ccc1",goodsOrder.payMethod,goodsOrder.state,goodsOrder.payMethod);
        if (goodsOrder.payMethod != null &&
                (goodsOrder.state >= 4 || goodsOrder.payMethod == 101)) {
            LogUtils.logError(GoodsOrderPanel.class,"ccc3");

            appOrderStateVg.setVisibility(View.VISIBLE);
        } else {
            LogUtils.logError(GoodsOrderPanel.class,"ccc2");
            appOrderStateVg.setVisibility(View.GONE);
        }

        TextView appOrderStateView = (TextView) orderView.findViewById(R.id.appOrderState);
        TextView appOrderStateTip = (TextView) orderView.findViewById(R.id.appOrderStateTip);

        if (goodsOrder.orderGoods != null && goodsOrder.orderGoods.appOrderState != null) {
            // The tip is cleared before the switch, so states 1 and 4, which set no tip, show
            // none, and state 3 keeps it empty when deliveryName is empty.
            appOrderStateTip.setText("");
            switch (goodsOrder.orderGoods.appOrderState) {
                // State 1 sets only the text, leaving the layout's icon and colour.
                case 1:
                    appOrderStateView.setText("待付款");
                    break;
                case 2:
                    appOrderStateView.setText("备货中");
                    ViewUtils.setDrawableLeft(appOrderStateView, R.mipmap.z_ic_goods_beihuozhong);
                    appOrderStateView.setTextColor(Color.parseColor("#00bc71"));

                    appOrderStateTip.setText(" (预计2分钟内送达)");
                    break;
                case 3:
                    appOrderStateView.setText("送货中");
                    ViewUtils.setDrawableLeft(appOrderStateView, R.mipmap.z_ic_goods_songhuozhong);
                    appOrderStateView.setTextColor(Color.parseColor("#ff9700"));

                    if (!TextUtils.isEmpty(goodsOrder.orderGoods.deliveryName)) {
                        appOrderStateTip.setText(" (服务人员："+goodsOrder.orderGoods.deliveryName+")");
                    }
                    break;
                case 4:
                    appOrderStateView.setText("收货完成");
                    ViewUtils.setDrawableLeft(appOrderStateView, R.mipmap.z_check_yes2);
                    appOrderStateView.setTextColor(Color.parseColor("#00b269"));
                    break;
            }
        }
    }

    /**
     * The qrsh group follows the showPayMethod condition. Within it appOrderState picks the
     * buttons: 1 offers cancel, 2 offers cancel for payMethod 101 and refund otherwise, 3 offers
     * qrsh except for payMethod 101, where the whole group is hidden, and 4 offers close. Other
     * values, or no orderGoods, keep the layout's button defaults.
     */
    private void bindConfirmButtons(View orderView, final GoodsOrder goodsOrder) {

        final View qrshVg = orderView.findViewById(R.id.qrshVg);
        if (goodsOrder.payMethod != null &&
                (goodsOrder.state >= 4 || goodsOrder.payMethod == 101) &&
                goodsOrder.state != 10) {
            qrshVg.setVisibility(View.VISIBLE);
        } else {
            qrshVg.setVisibility(View.GONE);
        }
        final View qrshButton = orderView.findViewById(R.id.qrsh);
        final View closeButton = orderView.findViewById(R.id.close);
        final View cancleButton = orderView.findViewById(R.id.cancle);

        if (goodsOrder.orderGoods !=null&&goodsOrder.orderGoods.appOrderState != null) {
            switch (goodsOrder.orderGoods.appOrderState) {
                case 1:
                    qrshButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    // true selects cancelOrder; false in case 2 selects refundOrder.
                    setCancelOrRefund(cancleButton,goodsOrder, true);
                    break;
                case 2:
                    qrshButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    if(goodsOrder.payMethod == 101) {
                        setCancelOrRefund(cancleButton,goodsOrder, true);
                    }else{
                        setCancelOrRefund(cancleButton,goodsOrder, false);
                    }
                    break;
                case 3:
                    if(goodsOrder.payMethod == 101){
                        qrshButton.setVisibility(View.GONE);
                        qrshVg.setVisibility(View.GONE);
                    }else{
                        qrshButton.setVisibility(View.VISIBLE);
                    }
                    cancleButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    break;
                case 4:
                    qrshButton.setVisibility(View.GONE);
                    cancleButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);

                    break;
            }
        }

        // Listeners are attached whatever the visibility chosen above. On success the saved user
        // is reloaded, the matching stored order gets appOrderState 4, state 4 and a new
        // stateName, the user is saved and 20041 is posted, so a refresh shows the order as
        // received.
        qrshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFactory.getGoodsApi().confirmReceipt(goodsOrder.number)
                        .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                        .subscribe(new ApiSubscriber<PrivateResp>() {
                            @Override
                            public void handleResult(boolean ok, PrivateResp resp) {

                                LogUtils.logError(GoodsOrderPanel.class, "confirmReceipt", goodsOrder.number, JsonUtil.toJson(resp));
                                if (ok && resp.isSuccess()) {

                                    User user = AppState.loadUser();
                                    if (user.goodsOrders != null) {
                                        for (GoodsOrder storedOrder : user.goodsOrders) {
                                            // Matches on orderGoods.orderId; stored orders without
                                            // orderGoods or orderId are skipped. The local copy is
                                            // updated instead of being fetched again.
                                            if (storedOrder.orderGoods != null && storedOrder.orderGoods.orderId != null
                                                    && storedOrder.orderGoods.orderId.equals(goodsOrder.orderGoods.orderId)) {
                                                storedOrder.orderGoods.appOrderState = 4;
                                                storedOrder.state = 4;
                                                storedOrder.stateName = "已支付";
                                            }
                                        }
                                    }
                                    // Saved even when user.goodsOrders is null or no stored order
                                    // matched.
                                    AppState.saveUser(user);

                                    EventBus.getDefault().post(20041);
                                }
                            }
                        });
            }
        });

        // Close only posts 20026; what follows depends on that event's subscribers.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(20026);
            }
        });
    }


    /**
     * Makes the button visible and points it at cancelOrder when isCancel is true, otherwise at
     * refundOrder, both keyed by the order number. Either call posts 20026 on success and does
     * nothing more on failure; unlike confirm, the saved orders are not changed here.
     */
    private void setCancelOrRefund(final View button, final GoodsOrder goodsOrder, final boolean isCancel) {
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.logError(GoodsOrderPanel.class, "setCancleOrRefundOrder", goodsOrder.number, isCancel);
                if (isCancel) {

                    ServiceFactory.getGoodsApi().cancelOrder(goodsOrder.number)
                            .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                            .subscribe(new ApiSubscriber<PrivateResp>() {
                                @Override
                                public void handleResult(boolean ok, PrivateResp resp) {

                                    LogUtils.logError(GoodsOrderPanel.class, "cancleGoodsOrder", goodsOrder.number, JsonUtil.toJson(resp));
                                    if (ok && resp.isSuccess()) {
                                        EventBus.getDefault().post(20026);
                                    }
                                }
                            });

                } else {
                    ServiceFactory.getGoodsApi().refundOrder(goodsOrder.number)
                            .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                            .subscribe(new ApiSubscriber<PrivateResp>() {
                                @Override
                                public void handleResult(boolean ok, PrivateResp resp) {

                                    LogUtils.logError(GoodsOrderPanel.class, "refundGoodsOrder", goodsOrder.number,JsonUtil.toJson(resp));
                                    if (ok && resp.isSuccess()) {
                                        EventBus.getDefault().post(20026);
                                    }
                                }
                            });
                }
            }
        });
    }

    private void bindPayButtons(View orderView, final GoodsOrder goodsOrder) {

        final View payVg = orderView.findViewById(R.id.gotoPayVg);
        // gotoPayVg is the inverse of the qrsh group: it shows exactly when that condition is
        // false, e.g. an order with no payMethod or with state 10.
        if (goodsOrder.payMethod != null &&
                (goodsOrder.state >= 4 || goodsOrder.payMethod == 101) &&
                goodsOrder.state != 10) {
            payVg.setVisibility(View.GONE);
        } else {
            payVg.setVisibility(View.VISIBLE);
        }
        final View payButton = orderView.findViewById(R.id.gotoPay);
        final View cancelButton = orderView.findViewById(R.id.cancle2);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payPrice is concatenated as is, not through formatDecimal; e.g. payPrice 12.5
                // and number 88 append 12.5&number=88 to ServerUrls.goodsPaymentUrl.
                Navigator.openUrl(activity, ServerUrls.goodsPaymentUrl + goodsOrder.payPrice + "&number=" + goodsOrder.number);
            }
        });

        // cancle2 always cancels, never refunds, and posts 20026 on success.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logError(GoodsOrderPanel.class, "cancleGoodsOrder", goodsOrder.number);
                ServiceFactory.getGoodsApi().cancelOrder(goodsOrder.number)
                        .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                        .subscribe(new ApiSubscriber<PrivateResp>() {
                            @Override
                            public void handleResult(boolean ok, PrivateResp resp) {

                                LogUtils.logError(GoodsOrderPanel.class, "cancleGoodsOrder", goodsOrder.number, JsonUtil.toJson(resp));
                                if (ok && resp.isSuccess()) {
                                    EventBus.getDefault().post(20026);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Rebuilds one home_goods view per order after the header. The header's station name is
     * written on every pass, so with several orders it ends up naming the last order's station.
     * Requires goodsOrders to be non-null.
     */
    private void renderOrders() {

        // Keeps only child 0; e.g. with 4 children it removes 3 starting at index 1.
        // removeViewsInLayout requests no layout itself, but the addView calls below do.
        container.removeViewsInLayout(1, container.getChildCount() - 1);

        for (GoodsOrder goodsOrder : goodsOrders) {

            ViewUtils.setTextById(stepView, R.id.stationName, goodsOrder.station.name);

            View orderView = ViewUtils.inflateView(activity, R.layout.home_goods);
            container.addView(orderView);

            ViewUtils.setTextById(orderView, R.id.number, "（订单号：" + goodsOrder.number + "）");

            ViewGroup orderGoodsDetailVg = (ViewGroup) orderView.findViewById(R.id.orderGoodsDetailVg);
            // Cleared so the group holds only the detail rows added below.
            orderGoodsDetailVg.removeAllViews();

            // The count and heji texts are written only when details exist; e.g. 3 detail entries
            // give 3件, and a null array leaves both at layout defaults.
            if (goodsOrder.orderGoodsDetails != null) {

                for (GoodsOrder.GoodsDetail goodsDetail : goodsOrder.orderGoodsDetails) {

                    View goodsDetailItemView = ViewUtils.inflateView(activity, R.layout.home_goods_item);
                    orderGoodsDetailVg.addView(goodsDetailItemView);

                    ViewUtils.setTextById(goodsDetailItemView, R.id.goodsName, goodsDetail.goodsName);
                    ViewUtils.setTextById(goodsDetailItemView, R.id.unitPrice, "￥" + NumberUtils.formatDecimal(goodsDetail.unitPrice, true));
                    // amount and unit are joined directly, e.g. amount 2 with unit kg gives x2kg.
                    ViewUtils.setTextById(goodsDetailItemView, R.id.amount, "x" + goodsDetail.amount + goodsDetail.unit);
                }

                ViewUtils.setTextById(orderView, R.id.count, goodsOrder.orderGoodsDetails.length + "件");
                ViewUtils.setTextById(orderView, R.id.heji, "￥" + NumberUtils.formatDecimal(goodsOrder.origPrice, true));
            }

            showStationDiscount(orderView, goodsOrder);
            showCouponDiscount(orderView, goodsOrder);
            showPayPrice(orderView, goodsOrder);
            showPayMethod(orderView, goodsOrder);
            showPayState(orderView, goodsOrder);

            showAppOrderState(orderView, goodsOrder);
            bindConfirmButtons(orderView, goodsOrder);
            bindPayButtons(orderView, goodsOrder);
        }
    }

}
