/*
 * Shows RecordIO entries from the card API in the base list fragment's refreshable RecyclerView,
 * ten per page, with load-more turned on. initWidgets runs the base setup and then adds a white
 * background and an empty-state message. Tapping an item does nothing.
 */
package com.meltavan.ui.wallet;

import android.support.v7.widget.RecyclerView;

import com.lanrevel.openmap.R;
import com.zenvira.tlib.base.BaseRVFragment;
import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.meltavan.helper.EmptyViewHelper;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.RecordIO;
import com.meltavan.ui.wallet.adapter.RecordIOAdapter;

import rx.Observable;

public class RecordIOListFragment extends BaseRVFragment<RecordIO> {

    @Override
    protected void initWidgets() {
        super.initWidgets();

        refreshView.getRecyclerView().setBackgroundColor(ResourceUtils.getColor(R.color.white));
        // The text passed here is shown when the list has no entries.
        EmptyViewHelper.setupEmptyView(refreshView, "暂时无数据");
    }

    @Override
    protected Observable<PrivateListResp<RecordIO>> createObservable(boolean isFirst) {
        // page is kept by the base class and 10 is the page size. isFirst is ignored, so the first
        // load and later loads differ only by page.
        return ServiceFactory.getCardApi().getRecordIOList(page, 10);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected BaseRecyclerAdapter<RecordIO> createAdapter() {
        return new RecordIOAdapter(this.getContext());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The false flag and the 13dp size are passed to the base class's divider helper as they
        // are.
        return createDividerDecoration(com.zenvira.tlib.R.dimen.dp_13, false);
    }

    @Override
    public void onItemClick(int position) {

    }
}
