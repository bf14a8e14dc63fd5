/*
 * Shows the price of one recharge card, lets the user pick a payment method and then starts the
 * payment. The arguments carry the card id and a JSON copy of the card. initWidgets reads them,
 * and updatePaymentViews draws the price and the checkbox that matches payType. Each selector
 * method sets payType and redraws. okBtn passes payType and cardId to PayManager and ignores
 * repeat taps until PayManager's callback reports that the payment has finished.
 */
package com.meltavan.ui.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.helper.PayManager;
import com.meltavan.rest.model.RechargeCard;
import com.brivaro.zdcy.R;

import java.util.HashMap;

public class CardPayFragment extends BaseRxEventFragment {

    // 2: zhifubao (Alipay), 1: weixin (WeChat), 3: yinhangka (bank card)
    private int payType = 2;
    private int cardId;
    private RechargeCard rechargeCard;

    /**
     * Blocks a second payment while one is running: okBtn clears it, and only the PayManager
     * callback sets it again.
     */
    private boolean canPay = true;
    ViewGroup walletLayout;
    View walletLine;

    ImageView zhifubao, weixin, yinhangka;

    @Override
    public void handleEvent(Integer tag, HashMap data) {
        switch (tag.intValue()) {

            case 20031:
                finishHostActivity();
                break;
        }
    }

    @Override
    protected void initWidgets() {
        // The wallet row and its divider are always hidden, so only the three methods below can be
        // chosen.
        walletLayout.setVisibility(View.GONE);
        walletLine.setVisibility(View.GONE);
        // Without a cardId argument there is nothing to pay for, so the host closes before any
        // argument is read.
        if (getArguments() == null || !getArguments().containsKey("cardId")) {
            finishHostActivity();
            return;
        }

        cardId = getArguments().getInt("cardId");
        // The card comes from the JSON in the "data" argument; only its price is used on this
        // screen.
        rechargeCard = JsonUtil.gson.fromJson(getArguments().getString("data"), RechargeCard.class);
        updatePaymentViews();
    }

    private void updatePaymentViews() {
        ViewUtils.setTextById(contentView, R.id.jine, "￥" + NumberUtils.formatDecimal(rechargeCard.price.floatValue(), true));

        // payType only ever holds 1, 2 or 3, so exactly one checkbox shows as checked. For
        // example, after weixinVg sets 1, only weixin is checked.
        zhifubao.setImageResource(payType == 2 ? com.zenvira.tlib.R.mipmap.checkbox_checked : com.zenvira.tlib.R.mipmap.checkbox_normal);
        weixin.setImageResource(payType == 1 ? com.zenvira.tlib.R.mipmap.checkbox_checked : com.zenvira.tlib.R.mipmap.checkbox_normal);
        yinhangka.setImageResource(payType == 3 ? com.zenvira.tlib.R.mipmap.checkbox_checked : com.zenvira.tlib.R.mipmap.checkbox_normal);
    }

    void zhifubaoVg() {
        payType = 2;
        updatePaymentViews();
    }

    void weixinVg() {
        payType = 1;
        updatePaymentViews();
    }

    void yinhangkaVg() {
        payType = 3;
        updatePaymentViews();
    }

    void okBtn() {
        if(!canPay){
            return;
        }

        canPay = false;
        // The dialog stays up until PayManager calls back.
        showLoadingDialog(true);

        // The callback only restores canPay and hides the dialog; nothing here checks whether the
        // payment succeeded.
        PayManager.createAndPay((_BaseRxEventActivity) getHostActivity(), payType, cardId, new PayManager.PaymentCallback() {
            @Override
            public void onPaymentFinished() {
                canPay = true;
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_pay_card;
    }

}
