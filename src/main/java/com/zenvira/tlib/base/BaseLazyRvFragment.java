/*
 * Holds the refreshable recycler view, page counter and saved error state for lazy list fragments.
 * The empty layout's error state is captured when observables are unsubscribed.
 */
package com.zenvira.tlib.base;

import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.zenvira.tlib.widget.refresh.OnRefreshListener;
import com.zenvira.tlib.widget.refresh.RefreshRecyclerView;

/**
 * 描述：最基本的RecyclerView + 下拉刷新 + 上拉加载<br>
 */
public abstract class BaseLazyRvFragment<T> extends BaseLazyEventFragment
		implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener,
		OnRefreshListener {

	protected RefreshRecyclerView vRfsView;
	protected int page = 1;
	protected int errorState = -1;
	protected String errorMessage;

	@Override
	protected void unsubscribeObservables() {
		// vRfsView must be assigned before this runs, or reading its empty layout throws
		// NullPointerException.
		errorState = vRfsView.getEmptyLayout().getErrorState();
		errorMessage = vRfsView.getEmptyLayout().getErrorMessage();
		super.unsubscribeObservables();
	}

}
