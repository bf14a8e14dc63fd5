/*
 * Drives the refuel amount panel, where the user picks one of three fixed amounts, a full tank or
 * a typed custom amount. Every change of amount runs refreshDisplay, which asks the coupon API for
 * the station's discount on that amount and refreshes the balance text. State is split between the
 * fields here (price, customPrice, savedPrice, useBalance) and the shared AppState (step,
 * selectedBiz, lastGasStation, the user and currentOrder). On confirm, a new AppState.currentOrder
 * is built and validated, then its JSON is sent as bytes to the order API, and event 20026 is
 * posted on success.
 */
package com.meltavan.ui.panel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.Order;
import com.meltavan.rest.model.RedPacketInfo;
import com.brivaro.zdcy.R;

/**
 * 加油界面-选择支付金额
 */
public class RefuelPriceView {

    /**
     * Used to bind both network calls to the activity lifecycle and to show and hide the waiting
     * dialog around order creation.
     */
    private final _BaseRxEventActivity activity;

    private View rootView;

    /**
     * Current amount; 0 stands for a full tank. The initial 100 matches selectPrice(1), which the
     * constructor calls anyway.
     */
    private double price = 100;

    private ViewGroup priceBtnGroup;
    private TextView price1Tv;
    private TextView price2Tv;
    private TextView price3Tv;
    private TextView priceFullTv;
    private TextView priceCustomTv;
    /**
     * True while the edit box replaces the preset buttons; it decides whether the confirm button
     * reads the amount from the edit box and whether the minimum custom amount applies.
     */
    private boolean customPrice = false;

    private ViewGroup priceEditGroup;
    private EditText priceEdit;
    private TextView priceEditBackTv;

    private ViewGroup discountGroup;
    private TextView discountTv;

    private ViewGroup redPacketGroup;
    private TextView redPacketTv;

    private ViewGroup useGroup;
    private TextView useTv;

    private TextView balanceTv;

    private TextView okBtn;

    /**
     * Flipped by taps on useGroup; while checked, the red packet row is hidden.
     */
    private boolean useBalance = false;

    /**
     * Preset amount remembered on entering custom mode, so the back button can restore it.
     */
    private double savedPrice;

    public RefuelPriceView(_BaseRxEventActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;

        // Hidden until refreshVisibility sees step 30.
        rootView.setVisibility(View.GONE);

        priceBtnGroup = rootView.findViewById(R.id.priceBtnVg);
        price1Tv = rootView.findViewById(R.id.price1);
        price2Tv = rootView.findViewById(R.id.price2);
        price3Tv = rootView.findViewById(R.id.price3);
        priceFullTv = rootView.findViewById(R.id.priceFull);
        priceCustomTv = rootView.findViewById(R.id.priceCustom);

        priceEditGroup = rootView.findViewById(R.id.priceEditVg);
        priceEdit = rootView.findViewById(R.id.priceEdit);
        priceEditBackTv = rootView.findViewById(R.id.priceEditBack);

        discountGroup = rootView.findViewById(R.id.discountVg);

        discountTv = rootView.findViewById(R.id.discount);

        redPacketGroup = rootView.findViewById(R.id.redPacketVg);
        redPacketTv = rootView.findViewById(R.id.redPacket);

        useGroup = rootView.findViewById(R.id.useVg);

        useTv = rootView.findViewById(R.id.use);
        balanceTv = rootView.findViewById(R.id.balance);

        okBtn = rootView.findViewById(R.id.okBtn);

        // Must run after all findViewById calls, because selectPrice restyles all four preset
        // buttons and then triggers a discount request for 100.
        selectPrice(1);

        priceBtnGroup.setVisibility(View.VISIBLE);
        priceEditGroup.setVisibility(View.GONE);

        priceCustomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPrice = true;
                // Saved before price is overwritten from the edit box below.
                savedPrice = price;
                priceBtnGroup.setVisibility(View.GONE);
                priceEditGroup.setVisibility(View.VISIBLE);

                try {
                    // Text left in the box from an earlier visit becomes the price at once. An
                    // empty or non-numeric box throws, the exception is logged, and price keeps
                    // the preset value.
                    price = Double.valueOf(priceEdit.getText().toString().trim());
                    refreshDisplay();
                } catch (Exception e) {
                    LogUtils.logError(RefuelPriceView.class, "e", e);
                }
            }
        });

        priceEditBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPrice = false;
                // The edit box text is not cleared, so entering custom mode again picks it up.
                price = savedPrice;
                refreshDisplay();

                priceBtnGroup.setVisibility(View.VISIBLE);
                priceEditGroup.setVisibility(View.GONE);
            }
        });

        price1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPrice(1);
            }
        });

        price2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPrice(2);
            }
        });

        price3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPrice(3);
            }
        });

        priceFullTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPrice(4);
            }
        });

        useGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the check icon, and shows or hides the red packet row to match.
                useBalance = !useBalance;
                if (useBalance) {
                    ViewUtils.setDrawableLeft(useTv, R.mipmap.z_check_yes);
                    redPacketGroup.setVisibility(View.GONE);
                } else {
                    ViewUtils.setDrawableLeft(useTv, R.mipmap.z_check_no);
                    redPacketGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        okBtn.setOnClickListener(okClickListener);

        // Only afterTextChanged acts; the other two callbacks just log.
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.logError(RefuelPriceView.class, "beforeTextChanged", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logError(RefuelPriceView.class, "onTextChanged", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.logError(RefuelPriceView.class, "afterTextChanged", s.toString());

                try {
                    // Runs on every edit. Typing "150" parses 1, 15 and 150, each firing its own
                    // discount request; loadDiscount drops replies whose amount no longer equals
                    // price. Clearing the box throws, so price keeps the last parsed value.
                    price = Double.valueOf(priceEdit.getText().toString().trim());
                    refreshDisplay();
                } catch (Exception e) {
                    LogUtils.logError(RefuelPriceView.class, "e", e);
                }
            }
        });
    }

    /**
     * Takes index 1 to 4. All four buttons are reset to unselected first, then the chosen one is
     * highlighted and price is set. Any other index leaves every button unselected and price
     * unchanged.
     */
    private void selectPrice(int index) {
        price1Tv.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_66));
        price1Tv.setBackgroundResource(R.drawable.y_sc_bg_item_noselected);

        price2Tv.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_66));
        price2Tv.setBackgroundResource(R.drawable.y_sc_bg_item_noselected);

        price3Tv.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_66));
        price3Tv.setBackgroundResource(R.drawable.y_sc_bg_item_noselected);

        priceFullTv.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_66));
        priceFullTv.setBackgroundResource(R.drawable.y_sc_bg_item_noselected);

        switch (index) {
            case 1:
                price = 100;
                price1Tv.setTextColor(ResourceUtils.getColor(com.lanrevel.openmap.R.color.white));
                price1Tv.setBackgroundResource(R.drawable.y_sc_bg_item_selected);

                break;
            case 2:
                price = 200;
                price2Tv.setTextColor(ResourceUtils.getColor(com.lanrevel.openmap.R.color.white));
                price2Tv.setBackgroundResource(R.drawable.y_sc_bg_item_selected);

                break;
            case 3:
                price = 300;
                price3Tv.setTextColor(ResourceUtils.getColor(com.lanrevel.openmap.R.color.white));
                price3Tv.setBackgroundResource(R.drawable.y_sc_bg_item_selected);
                break;
            case 4:
                // 0 means "fill up"
                price = 0;
                priceFullTv.setTextColor(ResourceUtils.getColor(com.lanrevel.openmap.R.color.white));
                priceFullTv.setBackgroundResource(R.drawable.y_sc_bg_item_selected);
                break;
        }

        refreshDisplay();
    }

    /**
     * Shows the panel and refreshes discount and balance only when AppState.step is 30; otherwise
     * hides it.
     */
    public void refreshVisibility() {
        // only shown while the state is 30
        if (AppState.step == 30) {
            rootView.setVisibility(View.VISIBLE);

            refreshDisplay();
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void refreshDisplay() {
        // price is boxed here and later compared with == against the primitive field; that
        // comparison unboxes, so it is numeric.
        loadDiscount(Double.valueOf(price));

        // The balance text changes only when a loaded user has a non-null balance; otherwise it
        // keeps its previous text.
        if (AppState.loadUser() != null) {
            if (AppState.loadUser().balance != null) {
                balanceTv.setText(NumberUtils.formatDecimal(AppState.loadUser().balance, true));
            }
        }
    }

    /**
     * An amount of 0 or less (the full tank choice) or no selected business clears the discount
     * text and sends no request. The check reads price, which equals amount when called from
     * refreshDisplay.
     */
    private void loadDiscount(final Double amount) {
        if (price <= 0 || AppState.selectedBiz == null) {
            discountTv.setText("");
            return;
        }

        LogUtils.logError(RefuelPriceView.class, "getDiscountListOfStation1", AppState.selectedBiz.oilId, JsonUtil.toJsonString(AppState.lastGasStation));

        // The discount is keyed on the last gas station's number, the selected oil id and the
        // amount.
        ServiceFactory.getCouponApi().getDiscountListOfStation(
                AppState.lastGasStation.number, AppState.selectedBiz.oilId, amount)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PrivateResp<RedPacketInfo>>() {
                    // On failure, or for an amount no longer selected, the discount and red packet
                    // text keep their previous values. A remark is shown only when both scene and
                    // remark are present.
                    @Override
                    public void handleResult(boolean isSuccess, PrivateResp<RedPacketInfo> resp) {

                        LogUtils.logError(RefuelPriceView.class, "getDiscountListOfStation", JsonUtil.toJsonString(resp));
                        // Stale replies are ignored: if 200 was requested and the user then chose
                        // 300, the 200 reply fails amount == price and changes nothing.
                        if (isSuccess && resp.isSuccess() && amount == price) {
                            RedPacketInfo info = resp.getData();

                            discountTv.setText("￥" + NumberUtils.formatDecimal(info.amount, true));

                            if (info.scene != null && info.scene.remark != null) {
                                redPacketTv.setText(info.scene.remark);
                            }
                        }
                    }
                });
    }

    /**
     * As an instance field initializer it runs before the constructor body, so it is already set
     * when the constructor attaches it to okBtn.
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap replaces the shared current order, even when validation then fails; the
            // status panel reads this same object.
            AppState.currentOrder = new Order();
            AppState.currentOrder.bizId = AppState.selectedBiz.id;
            AppState.currentOrder.name = "加油";
            AppState.currentOrder.type = 1;

            // In custom mode, an empty or non-numeric edit box becomes a null price, which
            // validateOrder then rejects with a prompt.
            if (customPrice) {
                if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
                    AppState.currentOrder.origPrice = null;
                } else {
                    try {
                        AppState.currentOrder.origPrice = Double.valueOf(priceEdit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        AppState.currentOrder.origPrice = null;
                    }
                }
            } else {
                // Preset mode takes price directly, so the full tank choice sends an origPrice of
                // 0.
                AppState.currentOrder.origPrice = price;
            }

            // On a failed validation no request is sent and the dialog is never shown.
            if (!validateOrder()) {
                return;
            }

            LogUtils.logError(RefuelPriceView.class, "createOrder  canshu", JsonUtil.toJsonString(AppState.currentOrder));

            // The order is serialised with Gson, and TextCodec turns that JSON string into the
            // request body bytes.
            byte[] bytes = TextCodec.stringToBytes(JsonUtil.gson.toJson(AppState.currentOrder));

            // Shown before the request and hidden in handleResult.
            activity.showWatingDialog2(true);
            ServiceFactory.getOrderApi().createOrder(bytes)
                    .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                    .subscribe(new ApiSubscriber<PrivateResp<String>>() {
                        @Override
                        public void handleResult(boolean isSuccess, PrivateResp<String> resp) {
                            LogUtils.logError(RefuelPriceView.class, "createOrder", JsonUtil.toJsonString(resp));
                            if (isSuccess && resp.isSuccess()) {
                                // notify listeners that the order was created
                                org.greenrobot.eventbus.EventBus.getDefault().post(20026);
                            }
                            // Runs for both outcomes, since handleResult receives the success flag
                            // rather than being skipped on failure.
                            activity.hideWatingDialog2();
                        }
                    });
        }

        // Missing bizId, name or type fails silently, and a null origPrice shows a prompt to set
        // an amount. The ServerUrls.minCustomAmount floor applies only in custom mode, so the
        // presets, including the full tank 0, never hit it.
        private boolean validateOrder() {
            if (AppState.currentOrder.bizId == null || AppState.currentOrder.name == null || AppState.currentOrder.type == null) {
                return false;
            }

            if (AppState.currentOrder.origPrice == null) {
                AppContext.getInstance().toast("请设置金额");
                return false;
            }

            if (customPrice && AppState.currentOrder.origPrice < ServerUrls.minCustomAmount) {
                AppContext.getInstance().toast("加油金额太小");
                return false;
            }

            return true;
        }
    };

}
