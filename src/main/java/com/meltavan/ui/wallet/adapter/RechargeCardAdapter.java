/*
 * Binds recharge cards to grid cells. Every view type gets the same card holder, and each holder
 * fills the name, face value and price texts from one card. A card with a null id shows all three
 * texts empty. A null amount or a null price empties only that text.
 */
package com.meltavan.ui.wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.zenvira.tlib.widget.refresh.BaseViewHolder;
import com.meltavan.rest.model.RechargeCard;
import com.brivaro.zdcy.R;

/**
 * Recharge cards in the wallet grid: name, face value and price. The placeholder card the wallet
 * appends (no id) shows empty.
 */
public class RechargeCardAdapter extends BaseRecyclerAdapter<RechargeCard> {

    public RechargeCardAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types included, every view type is built as a card cell.
        return new RechargeCardAdapter.ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<RechargeCard> {

        private TextView nameText;
        private TextView amountText;
        private TextView priceText;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.wallet_card_item);
            nameText = findView(R.id.name);
            amountText = findView(R.id.amount);
            priceText = findView(R.id.price);
        }

        @Override
        public void bindData(int position, RechargeCard item) {
            // A null id marks the placeholder card, so its name, amount and price are all set to
            // empty text.
            boolean placeholder = item.id == null;
            nameText.setText(placeholder ? "" : item.name);
            // The face value reads "￥" followed by NumberUtils.formatDecimal(amount, true).
            amountText.setText(placeholder || item.amount == null ? "" : "￥" + NumberUtils.formatDecimal(item.amount, true));
            // Same rule as the amount, but the prefix is "售价￥".
            priceText.setText(placeholder || item.price == null ? "" : "售价￥" + NumberUtils.formatDecimal(item.price, true));
        }
    }
}
