/*
 * Lists OilGun items in a RecyclerView. Each row is a single label showing the item's number plus
 * a fixed suffix. A selected item gets white text on the selected background, and any other item
 * gets dark text on the unselected background. The base adapter takes the context, and
 * onCreateViewHolder builds one holder per row.
 */
package com.meltavan.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.zenvira.tlib.widget.refresh.BaseViewHolder;
import com.meltavan.rest.model.OilGun;

public class GunAdapter extends BaseRecyclerAdapter<OilGun> {

    public GunAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GunAdapter.ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<OilGun> {

        public TextView nameText;

        private ViewGroup nameBgLayout;

        public ViewHolder(ViewGroup parent) {
            super(parent, com.brivaro.zdcy.R.layout.fuel_setting_type_item);

            nameText = (TextView) findView(R.id.name);
            nameBgLayout = (ViewGroup) findView(com.brivaro.zdcy.R.id.nameBg);
        }

        @Override
        public void bindData(int position, OilGun item) {
            // Selection is read from the item on every bind, so changing item.selected only
            // changes the row's look once that position is bound again.
            nameText.setText(item.number + "号");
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
