package com.meltavan.activity;

import android.content.Intent;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.meltavan.helper.PayManager;
import com.brivaro.zdcy.R;

/**
 * Base of the screens that start UnionPay payments (PayManager passes them to
 * UPPayAssistEx.startPay). The payment app answers through onActivityResult with "pay_result":
 * success is confirmed with the server, anything else drops the pending orders.
 */
public class YinlianActivity extends _BaseRxEventActivity {

    /**
     * The layout of the web page screen, which has the toolbar and the page container.
     */
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String payResult = data == null ? null : data.getStringExtra("pay_result");
        if (payResult == null) {
            return;
        }
        if ("success".equalsIgnoreCase(payResult)) {
            // As with the other payment clients, the order is confirmed with the server.
            PayManager.queryPaymentStatus();
        } else {
            AppContext.getInstance().toast("cancel".equalsIgnoreCase(payResult) ? "取消付款" : "支付失败");
            PayManager.clearPendingOrders();
        }
    }
}
