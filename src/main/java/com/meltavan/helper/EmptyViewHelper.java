/*
 * Gives a refresh list a uniform empty state: a divider-block background, a no-data icon, the
 * caller's message, and message text at size 12.
 */
package com.meltavan.helper;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.widget.refresh.RefreshRecyclerView;

public class EmptyViewHelper {
    public static void setupEmptyView(RefreshRecyclerView listView, String emptyMessage) {
        listView.setBackgroundColor(ResourceUtils.getColor(R.color.dividedBlock));
        // The icon comes from the app's own resources, while the colour above comes from the
        // library's resources.
        listView.getEmptyLayout().setNoDataIcon(com.brivaro.zdcy.R.mipmap.z_list_state_nodata);
        listView.getEmptyLayout().setNoDataMessage(emptyMessage);
        listView.getEmptyLayout().getMessageView().setTextSize(12);
    }
}
