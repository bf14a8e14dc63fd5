/*
 * Presents OilItem entries in a RecyclerView, one label per entry showing oilName. Each label is
 * styled as selected or unselected from the item's selected flag. Rows come from
 * onCreateViewHolder and are filled by bindData whenever the list binds a position.
 */
package com.meltavan.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.zenvira.tlib.widget.refresh.BaseViewHolder;
import com.meltavan.rest.model.OilItem;

public class OilTypeAdapter extends BaseRecyclerAdapter<OilItem> {

    public OilTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<OilItem> {

        public TextView nameText;

        private ViewGroup nameBgLayout;

        /**
         * Each holder inflates the shared row layout and looks up its label once, so bindData only
         * has to set text and style.
         */
        public ViewHolder(ViewGroup parent) {
            super(parent, com.brivaro.zdcy.R.layout.fuel_setting_type_item);

            nameText = (TextView) findView(R.id.name);
            nameBgLayout = (ViewGroup) findView(com.brivaro.zdcy.R.id.nameBg);
        }

        @Override
        public void bindData(int position, OilItem item) {
            nameText.setText(item.oilName);
            // Styling is reset on every bind, which keeps a recycled row from carrying over a
            // previous item's selection.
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
