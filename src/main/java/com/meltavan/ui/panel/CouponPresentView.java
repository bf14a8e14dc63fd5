/*
 * Shows the coupon-present panel for order stage 70 and lets the user confirm it to move on.
 * refresh() decides visibility from AppState.step and writes the payable amount, which subtracts
 * the coupon amount held statically in OrderPayView. onCouponPresent handles a pushed StompInfo of
 * type "COUPON_PRESENT": it shows the staff name, then fetches the listed coupons by id and
 * inflates one row per coupon. Views are looked up once in the constructor, so rootView must
 * contain every id used here.
 */
package com.meltavan.ui.panel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.RedPacket;
import com.meltavan.rest.model.StompInfo;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CouponPresentView {

    private final _BaseRxEventActivity activity;
    private View rootView;
    private ViewGroup couponSectionPanel;
    private ViewGroup couponListPanel;
    private TextView okButton;

    public CouponPresentView(final _BaseRxEventActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        // The panel starts hidden and only appears once refresh() sees step 70. The coupon section
        // also stays hidden until a reply adds rows.
        rootView.setVisibility(View.GONE);
        couponSectionPanel = (ViewGroup) rootView.findViewById(R.id.youhuiVg);
        couponListPanel = (ViewGroup) rootView.findViewById(R.id.listVg);
        couponListPanel.removeAllViews();
        couponSectionPanel.setVisibility(View.GONE);
        okButton = (TextView) rootView.findViewById(R.id.okBtn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // move on to order stage 80 and tell the screen to switch panels
                AppState.step = 80;
                // The integer 20041 is the event the screen listens for to switch panels.
                // step must be set before posting, because subscribers read it.
                EventBus.getDefault().post(20041);
            }
        });
    }

    public void refresh() {
        // Any step other than 70 hides the panel, so refresh() can be called on every step change
        // without checking the step first.
        if (AppState.step == 70) {
            rootView.setVisibility(View.VISIBLE);
            refreshOrderInfo();
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void refreshOrderInfo() {
        if (AppState.currentOrder.payPrice != null) {
            // The shown amount is payPrice minus the coupon picked in OrderPayView. For example,
            // payPrice 200 with couponAmount 15 formats 185. When payPrice is null the label keeps
            // whatever text it had.
            ViewUtils.setTextById(rootView, R.id.payPrice, "￥" + NumberUtils.formatDecimal(AppState.currentOrder.payPrice.doubleValue() - OrderPayView.couponAmount, true));
        }
        // An empty or null method name clears the label. Otherwise the name is wrapped in
        // full-width parentheses with a fixed suffix.
        ViewUtils.setTextById(rootView, R.id.payMethodName, TextUtils.isEmpty(AppState.currentOrder.payMethodName) ? "" : "（" + AppState.currentOrder.payMethodName + "支付）");

    }

    public void onCouponPresent(StompInfo info) {
        LogUtils.logError(CouponPresentView.class, "updateTxt", JsonUtil.toJson(info));
        // Messages of any other type, or with no content, are ignored and leave the panel
        // untouched.
        if (info != null && info.content != null && info.type != null && info.type.equals("COUPON_PRESENT")) {
            ViewUtils.setTextById(rootView, R.id.tipTv, info.content.staffName);

            if (info.content.couponIds != null) {
                // The old rows are cleared before the request and again when a reply arrives, so a
                // second message replaces the list rather than appending to it. The section stays
                // hidden until at least one coupon is added.
                couponListPanel.removeAllViews();
                couponSectionPanel.setVisibility(View.GONE);

                // The request is passed through the activity-bound lifecycle transformer. Its
                // reply is handled on the subscriber below.
                ServiceFactory.getCouponApi().getCouponsByIds(info.content.couponIds).compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                        .subscribe(new ApiSubscriber<PrivateListResp<RedPacket>>() {
                            @Override
                            public void handleResult(boolean isOk, PrivateListResp<RedPacket> resp) {
                                LogUtils.logError(CouponPresentView.class, "getCouponService", JsonUtil.toJson(resp));
                                // On a failed reply nothing is added, and because the list was
                                // cleared before the request, the section remains hidden.
                                if (isOk && resp.isSuccess()) {
                                    List<RedPacket> redList = resp.getData();
                                    couponListPanel.removeAllViews();
                                    for (RedPacket item : redList) {
                                        View view = ViewUtils.inflateView(activity, R.layout.home_cardlist_item);
                                        couponListPanel.addView(view);
                                        // Visibility is set inside the loop, so an empty coupon
                                        // list leaves the section hidden.
                                        couponSectionPanel.setVisibility(View.VISIBLE);

                                        // Each row's amount, type and name all come from the
                                        // coupon's platCoupon.
                                        ViewUtils.setTextById(view, R.id.amount, NumberUtils.formatDecimal(item.platCoupon.amount.doubleValue(), true));
                                        ViewUtils.setTextById(view, R.id.typeName, item.platCoupon.typeName);
                                        ViewUtils.setTextById(view, com.zenvira.tlib.R.id.name, item.platCoupon.name);
                                    }
                                }
                            }
                        });

            }

        }
    }
}
