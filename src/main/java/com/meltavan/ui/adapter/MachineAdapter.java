/*
 * Shows Machine items in a RecyclerView, one label per item holding machName. onCreateViewHolder
 * inflates the row, and bindData styles it from the item's selected flag each time a position is
 * bound.
 */
package com.meltavan.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.zenvira.tlib.widget.refresh.BaseViewHolder;
import com.meltavan.rest.model.Machine;

public class MachineAdapter extends BaseRecyclerAdapter<Machine> {

    public MachineAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<Machine> {

        public TextView nameText;

        private ViewGroup nameBgLayout;

        public ViewHolder(ViewGroup parent) {
            super(parent, com.brivaro.zdcy.R.layout.fuel_setting_type_item);

            // The unqualified R is the imported library's resource class, so the name id comes
            // from there, while the layout and the background id come from the app's own R.
            nameText = (TextView) findView(R.id.name);
            nameBgLayout = (ViewGroup) findView(com.brivaro.zdcy.R.id.nameBg);
        }

        @Override
        public void bindData(int position, Machine item) {
            nameText.setText(item.machName);
            // Both branches set colour and background, so a recycled row never keeps the style of
            // the item it showed before.
            if (item.selected) {
                nameText.setTextColor(ResourceUtils.getColor(com.lanrevel.openmap.R.color.white));
                nameText.setBackgroundResource(com.brivaro.zdcy.R.drawable.y_sc_bg_item_selected);
            } else {
                nameText.setTextColor(ResourceUtils.getColor(R.color.black_22));
                nameText.setBackgroundResource(com.brivaro.zdcy.R.drawable.y_sc_bg_item_noselected);
            }
        }
    }
}
