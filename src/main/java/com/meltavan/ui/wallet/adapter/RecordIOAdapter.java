/*
 * Binds paged wallet records into rows. onCreateViewHolder hands any view type at or above
 * TYPE_FOOTER to the base class and builds a record holder for the rest. Each holder shows the
 * type name and creation time as received. It formats the amount and the balance with NumberUtils,
 * and a null value in either shows as empty text.
 */
package com.meltavan.ui.wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.zenvira.tlib.widget.refresh.BaseViewHolder;
import com.meltavan.rest.model.RecordIO;
import com.brivaro.zdcy.R;

/**
 * Wallet records, one row each: what it was, when, the amount and the balance after it. The
 * list pages, so the footer view types go to the base class.
 */
public class RecordIOAdapter extends BaseRecyclerAdapter<RecordIO> {

    public RecordIOAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type at or above TYPE_FOOTER is built by the base class; only lower types become
        // record rows.
        if (viewType >= TYPE_FOOTER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new RecordIOAdapter.ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<RecordIO> {

        private TextView nameText;
        private TextView timeText;
        private TextView amountText;
        private TextView balanceText;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.wallet_record_item);
            nameText = findView(R.id.name);
            timeText = findView(R.id.time);
            amountText = findView(R.id.amount);
            balanceText = findView(R.id.balance);
        }

        @Override
        public void bindData(int position, RecordIO item) {
            nameText.setText(item.typeName);
            timeText.setText(item.createdAt);
            // The amount gets no prefix. The balance below reads "余额 " followed by the formatted
            // number.
            amountText.setText(item.amount == null ? "" : NumberUtils.formatDecimal(item.amount, true));
            balanceText.setText(item.balance == null ? "" : "余额 " + NumberUtils.formatDecimal(item.balance, true));
        }
    }
}
