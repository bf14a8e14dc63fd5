/*
 * Drives the payment panel for order stage 60. It shows the order price, the station discount and
 * the coupon choice, and starts payment through PayManager with the chosen coupon. The chosen
 * coupon id and amount sit in static fields, so every instance and CouponPresentView read the same
 * selection, and each payable figure is payPrice minus couponAmount. Coupon choice leaves through
 * Navigator.openOrderWeb and returns through onActivityResult, which the host activity must
 * forward, into handleCouponResult. Each refresh() at stage 60 reloads the order's coupons to pick
 * the prompt text and name the selected coupon, while three tabs switch the visible pay-method
 * group through payType.
 */
package com.meltavan.ui.panel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lnyp.pswkeyboard.widget.PasswordPopupWindow;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.helper.PayManager;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.OrderCoupon;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

import java.util.List;

public class OrderPayView {

    /**
     * A null value means no coupon is selected. It is passed unchanged to every PayManager call
     * below.
     */
    public static Integer couponId;
    /**
     * Zero means no discount. The value is subtracted from payPrice here, in the wallet popup, and
     * in CouponPresentView.
     */
    public static double couponAmount;
    private final _BaseRxEventActivity activity;
    private View rootView;
    private TextView amountText;
    private TextView payPriceText;
    private TextView onlinePayText;
    private TextView underlinePayText;
    private TextView otherPayText;
    private TextView underlinePayPanel;
    private ViewGroup onlinePanel;
    private ViewGroup otherPayPanel;
    private ViewGroup alipayPanel;
    private ViewGroup wechatPanel;
    private ViewGroup unionPayPanel;
    private ViewGroup walletPanel;
    private ViewGroup stationDiscountPanel;
    private TextView stationDiscountText;
    private ViewGroup couponPanel;
    private TextView couponText;
    /**
     * Set only by loadCouponsOfOrder. Until its first reply it is false, so refreshPriceDisplay
     * shows the no-coupon text.
     */
    private boolean hasAvailableCoupon;
    /**
     * The tab listeners set 1, 2 or 3. Any other value matches no case in updatePayTypeView and
     * leaves the tabs as they are.
     */
    private int payType = 1;

    public OrderPayView(final _BaseRxEventActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        rootView.setVisibility(View.GONE);
        amountText = (TextView) rootView.findViewById(R.id.jine);
        payPriceText = (TextView) rootView.findViewById(R.id.payPrice);

        onlinePayText = (TextView) rootView.findViewById(R.id.onLinePay);
        underlinePayText = (TextView) rootView.findViewById(R.id.underLinePay);
        otherPayText = (TextView) rootView.findViewById(R.id.otherPay);

        underlinePayPanel = (TextView) rootView.findViewById(R.id.underLineVg);
        onlinePanel = (ViewGroup) rootView.findViewById(R.id.onLineVg);
        otherPayPanel = (ViewGroup) rootView.findViewById(R.id.otherVg);
        alipayPanel = (ViewGroup) rootView.findViewById(R.id.zhifubaoVg);
        wechatPanel = (ViewGroup) rootView.findViewById(R.id.weixinVg);
        unionPayPanel = (ViewGroup) rootView.findViewById(R.id.yinlianVg);
        walletPanel = (ViewGroup) rootView.findViewById(R.id.walletVg);

        stationDiscountPanel = (ViewGroup) rootView.findViewById(R.id.stationDiscountVg);
        stationDiscountText = (TextView) rootView.findViewById(R.id.stationDiscount);

        couponPanel = (ViewGroup) rootView.findViewById(R.id.couponSelVg);
        couponText = (TextView) rootView.findViewById(R.id.couponSel);

        onlinePayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
                updatePayTypeView();
            }
        });
        underlinePayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 2;
                updatePayTypeView();
            }
        });
        otherPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 3;
                updatePayTypeView();
            }
        });
        // This applies the initial payType of 1 before any tap, so only the online group is shown
        // at first.
        updatePayTypeView();

        alipayPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting dialog is shown before the call and is hidden only from
                // onPaymentFinished, so PayManager must invoke that callback on every outcome.
                activity.showWatingDialog2(true);
                // The integer differs per panel: 2 here, 1 for wechatPanel, 3 for unionPayPanel,
                // and 4 for the wallet path, which goes through payOrderWithPassword instead.
                PayManager.payOrder(activity, 2, AppState.currentOrder.orderNumber, couponId, new PayManager.PaymentCallback() {
                    @Override
                    public void onPaymentFinished() {
                        activity.hideWatingDialog2();
                    }
                });
            }
        });
        wechatPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showWatingDialog2(true);
                PayManager.payOrder(activity, 1, AppState.currentOrder.orderNumber, couponId, new PayManager.PaymentCallback() {
                    @Override
                    public void onPaymentFinished() {
                        activity.hideWatingDialog2();
                    }
                });
            }
        });
        unionPayPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showWatingDialog2(true);
                PayManager.payOrder(activity, 3, AppState.currentOrder.orderNumber, couponId, new PayManager.PaymentCallback() {
                    @Override
                    public void onPaymentFinished() {
                        activity.hideWatingDialog2();
                    }
                });
            }
        });
        walletPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user without a wallet password is sent to set one, and no payment starts on
                // this tap. The next tap opens the keypad.
                if (!AppState.loadUser().hasWalletPassword) {
                    Navigator.gotoSetPayPassword(activity);
                    return;
                }
                PasswordPopupWindow popup = new PasswordPopupWindow(activity, new PasswordPopupWindow.OnPasswordInputListener() {
                    @Override
                    public void onPasswordInput(String pswStr, PasswordPopupWindow mPopupWindow) {
                        // The keypad is dismissed before the waiting dialog appears, and the
                        // entered string is passed on as is.
                        mPopupWindow.dismiss();
                        activity.showWatingDialog2(true);
                        PayManager.payOrderWithPassword(activity, 4, AppState.currentOrder.orderNumber, couponId, pswStr, new PayManager.PaymentCallback() {
                            @Override
                            public void onPaymentFinished() {
                                activity.hideWatingDialog2();
                            }
                        });
                    }
                });
                // The popup anchors to R.id.layer1 in the activity layout, so that view must exist
                // there.
                popup.showAtLocation((View) activity.findViewById(R.id.layer1), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);

                // This uses the same subtraction as the price label. For example, payPrice 100 and
                // couponAmount 10 gives 90.
                popup.setPayInfo("加油订单", "￥" + NumberUtils.formatDecimal(AppState.currentOrder.payPrice.doubleValue() - couponAmount, true));
            }
        });

        couponPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the chosen coupon comes back through onActivityResult with request code 20004
                Navigator.openOrderWeb(activity, AppState.currentOrder, 20004);
            }
        });

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logError(OrderPayView.class, "onActivityResult ", requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, so the earlier coupon selection
        // stays.
        if (resultCode == Activity.RESULT_OK && requestCode == 20004) {
            String dataStr = data.getStringExtra("data");
            LogUtils.logError(OrderPayView.class, "onActivityResult ", dataStr);
            handleCouponResult(dataStr);
        }
    }

    /**
     * The input is a JSON object with parallel arrays "couponIds" and "amounts", and only the
     * first entry of each is used. For example, {"couponIds":[12],"amounts":[5.5]} sets couponId
     * 12 and couponAmount 5.5. An empty couponIds array clears the selection, while empty or null
     * data leaves it unchanged. Parse errors are logged and not rethrown.
     */
    public void handleCouponResult(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                JsonArray couponIdsArr = jsonObject.get("couponIds").getAsJsonArray();
                JsonArray amountsArr = jsonObject.get("amounts").getAsJsonArray();
                if (couponIdsArr != null && couponIdsArr.size() > 0) {
                    couponId = couponIdsArr.get(0).getAsInt();
                    couponAmount = amountsArr.get(0).getAsDouble();
                } else {
                    couponId = null;
                    couponAmount = 0;
                }
                LogUtils.logError(OrderPayView.class, "doResult couponId = ", couponId, couponAmount);
            }
            // The price is redrawn even when the data was empty, so the labels always reflect the
            // current static selection.
            refreshPriceDisplay();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.logError(OrderPayView.class, "doResult", e);
        }
    }

    private void refreshPriceDisplay() {
        // Only a positive amount shows as a highlighted minus figure. Otherwise the text depends
        // on whether the last coupon load found a usable coupon.
        if (couponAmount > 0) {
            couponText.setText("-￥" + NumberUtils.formatDecimal(couponAmount, true));
            couponText.setTextColor(ResourceUtils.getColor(R.color.colorPrimaryDark));
        } else {
            couponText.setText(hasAvailableCoupon ? "请选择" : "暂无可选红包");
        }
        if (AppState.currentOrder.payPrice != null) {
            ViewUtils.setTextById(rootView, R.id.payPrice, "￥" + NumberUtils.formatDecimal(AppState.currentOrder.payPrice.doubleValue() - couponAmount, true));
        }
    }

    public void refresh() {
        // this panel belongs to order stage 60
        if (AppState.step == 60) {
            rootView.setVisibility(View.VISIBLE);

            // A null stationDiscount hides the whole discount row, not just its text.
            if (AppState.currentOrder.stationDiscount != null) {
                stationDiscountPanel.setVisibility(View.VISIBLE);
                ViewUtils.setTextById(rootView, R.id.stationDiscount, "-￥" + NumberUtils.formatDecimal(AppState.currentOrder.stationDiscount.doubleValue(), true));
            } else {
                stationDiscountPanel.setVisibility(View.GONE);
            }

            // jine shows actualPrice without the coupon, while payPrice, set in
            // refreshPriceDisplay, shows payPrice minus the coupon.
            ViewUtils.setTextById(rootView, R.id.jine, "￥" + NumberUtils.formatDecimal(AppState.currentOrder.actualPrice.doubleValue(), true));
            refreshPriceDisplay();

            // The coupon list is fetched again on every refresh at stage 60, not just the first
            // one.
            loadCouponsOfOrder();
        } else {
            rootView.setVisibility(View.GONE);
        }
    }


    private void loadCouponsOfOrder() {
        // The label is reset to the grey prompt before the request, so a previously highlighted
        // name does not remain while the reply is pending.
        couponText.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_99));
        couponText.setText("请选择");
        activity.showWatingDialog2(true);
        LogUtils.logError(OrderPayView.class, "curOrder ", JsonUtil.toJson(AppState.currentOrder));
        ServiceFactory.getCouponApi().getOrderCoupons(AppState.currentOrder.orderNumber).compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PrivateListResp<OrderCoupon>>() {
                    @Override
                    public void handleResult(boolean isOk, PrivateListResp<OrderCoupon> resp) {
                        // The dialog is hidden first, so it closes on success and failure alike.
                        activity.hideWatingDialog2();
                        LogUtils.logError(OrderPayView.class, "getCouponListOfOrder ", JsonUtil.toJson(resp));
                        if (isOk && resp.isSuccess()) {
                            List<OrderCoupon> coupons = resp.getData();
                            if (coupons != null && coupons.size() > 0) {
                                // A coupon counts as usable only when its state is 1. The first
                                // such coupon ends the scan.
                                hasAvailableCoupon = false;
                                for (OrderCoupon c : coupons) {
                                    if (c.state != null && c.state == 1) {
                                        hasAvailableCoupon = true;
                                        break;
                                    }
                                }
                                couponText.setText(hasAvailableCoupon ? "请选择" : "暂无可选红包");
                                // When the stored couponId matches one of the order's coupons,
                                // that coupon's name replaces the prompt in the highlight color.
                                // With no match the prompt stays.
                                if (couponId != null) {
                                    for (OrderCoupon c : coupons) {
                                        if (couponId.intValue() == c.id.intValue()) {
                                            couponText.setTextColor(ResourceUtils.getColor(R.color.colorPrimaryDark));
                                            couponText.setText(c.platCoupon.name);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                couponText.setText("暂无可选红包");
                            }
                        }
                        // This runs on every reply, even a failed one. When couponAmount is
                        // positive it overwrites the name just set with the minus-amount text, so
                        // the name remains only when the amount is zero.
                        refreshPriceDisplay();
                    }
                });
    }

    /**
     * Each case ticks one tab icon, shows that tab's group and hides the other two.
     */
    private void updatePayTypeView() {
        switch (payType) {
            case 1:
                ViewUtils.setDrawableLeft(onlinePayText, R.mipmap.z_check_yes);
                ViewUtils.setDrawableLeft(underlinePayText, R.mipmap.z_check_no);
                ViewUtils.setDrawableLeft(otherPayText, R.mipmap.z_check_no);
                onlinePanel.setVisibility(View.VISIBLE);
                underlinePayPanel.setVisibility(View.GONE);
                otherPayPanel.setVisibility(View.GONE);
                break;
            case 2:
                ViewUtils.setDrawableLeft(onlinePayText, R.mipmap.z_check_no);
                ViewUtils.setDrawableLeft(underlinePayText, R.mipmap.z_check_yes);
                ViewUtils.setDrawableLeft(otherPayText, R.mipmap.z_check_no);
                onlinePanel.setVisibility(View.GONE);
                underlinePayPanel.setVisibility(View.VISIBLE);
                otherPayPanel.setVisibility(View.GONE);
                break;
            case 3:
                ViewUtils.setDrawableLeft(onlinePayText, R.mipmap.z_check_no);
                ViewUtils.setDrawableLeft(underlinePayText, R.mipmap.z_check_no);
                ViewUtils.setDrawableLeft(otherPayText, R.mipmap.z_check_yes);
                onlinePanel.setVisibility(View.GONE);
                underlinePayPanel.setVisibility(View.GONE);
                otherPayPanel.setVisibility(View.VISIBLE);
                break;
        }
    }
}
