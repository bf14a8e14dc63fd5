/*
 * Base fragment for a paged list in a RefreshRecyclerView with pull-to-refresh and optional
 * load-more. initWidgets wires the layout manager, decoration and adapter, and may load page 1.
 * onRefresh and onLoadMore set page and call requestData, which subscribes the subclass's
 * createObservable to a callback bound to the fragment lifecycle. The callback replaces or appends
 * list data by the page it was created for, or shows an error. The empty layout's error state and
 * message are saved in onDestroyView and restored on the next initWidgets.
 */
package com.zenvira.tlib.base;

import android.support.annotation.DimenRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zenvira.tlib.R;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.rest.resp.ListResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NetworkUtil;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.widget.decoration.DividerItemDecoration;
import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.zenvira.tlib.widget.refresh.OnRefreshListener;
import com.zenvira.tlib.widget.refresh.RefreshRecyclerView;

import rx.Observable;

/**
 * 描述：最基本的RecyclerView+下拉刷新+上拉加载面版<br>
 */
public abstract class BaseRVFragment<T> extends BaseRxEventFragment
		implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener,
		OnRefreshListener {

	protected BaseRecyclerAdapter<T> adapter;
	protected RefreshRecyclerView refreshView;
	protected RecyclerView.LayoutManager layoutManager;
	protected int page = 1;
	protected String errorMessage;
	protected int errorState = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recycleview;
	}

	@Override
	protected void initWidgets() {
		refreshView.getRecyclerView().setVerticalScrollBarEnabled(false);
		// 一、配置相关内容
		// 启用刷新
		if (isRefreshEnabled()) {
			refreshView.setRefreshListener(this);
		}
		// 列表控件: LayoutManager
		layoutManager = createLayoutManager();
		refreshView.setLayoutManager(layoutManager);
		// 列表控件: ItemDecoration
		if (createItemDecoration() != null) {
			refreshView.addItemDecoration(createItemDecoration());
		}
		// 列表控件: Adapter
		if (adapter != null) {
			refreshView.setAdapterWithProgress(adapter);
		} else {
			adapter = createAdapter();
			adapter.setOnItemClickListener(this);
			adapter.setOnItemLongClickListener(this);
			// Only a freshly created adapter loads page 1 here, and it passes isRefresh=false so
			// the pull spinner is not shown on first load.
			if (isFirstPageProgress()) {
				refreshView.setAdapterWithProgress(adapter);
				page = 1;
				requestData(false);// 加载第一页
			} else {
				refreshView.setAdapter(adapter);
			}
		}
		// 启用上拉加载更多
		if (isLoadMoreEnabled()) {
			adapter.setNoMoreView(R.layout.view_footer_nomore);// 没有更多时的视图
			adapter.setErrorView(R.layout.view_footer_error).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// page-- undoes the increment from the failed onLoadMore, so the next
							// onLoadMore asks for the same page again, e.g. 3 becomes 2 and then
							// 3.
							page--;
							adapter.resumeMore();
						}
					});
			adapter.setMoreView(R.layout.view_footer_more, this);
		}
		// 读取属性
		if (errorState != -1) {
			refreshView.getEmptyLayout().setErrorType(errorState);
		}
		if (!TextUtils.isEmpty(errorMessage)) {
			refreshView.getEmptyLayout().setErrorMessage(errorMessage);
		}
	}

	/**
	 * 是否启用刷新 <br>
	 */
	protected boolean isRefreshEnabled() {
		return true;
	}

	/**
	 * 是否启用“加载更多”<br>
	 */
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	protected boolean isAutoLoad() {
		return true;
	}

	/**
	 * 是否显示第一页的进度，并在初始化时加载第一页 <br>
	 */
	protected boolean isFirstPageProgress() {
		return true;
	}

	@Override
	public void onDestroyView() {
		// refreshView must still be set here, since its empty layout is read before the view is
		// torn down.
		errorState = refreshView.getEmptyLayout().getErrorState();
		errorMessage = refreshView.getEmptyLayout().getErrorMessage();
		super.onDestroyView();
	}

	/**
	 * 启用了LoadMore后需要实现需要这个回调
	 */
	@Override
	public void onLoadMore() {
		page++;
		requestData(true);
	}

	@Override
	public void onRefresh() {
		page = 1;
		requestData(true);
	}

	/**
	 * 创建请求列表数据的Observable <br>
	 * 
	 * @param isRefresh
	 *            是否刷新
	 */
	protected abstract <K extends ListResp<T>> Observable<K> createObservable(
			boolean isRefresh);

	protected void requestData(boolean isRefresh) {
		// With no network, isRefresh is forced false, so the spinner is not shown and
		// createObservable is told it is not a refresh.
		if (!NetworkUtil.isNetworkAvailable(getContext()))
			isRefresh = false;
		if (isRefresh && refreshView != null) {
			refreshView.setRefreshing(true);
		}

		if (isAutoLoad()) {
			createObservable(isRefresh).compose(
					RxLifecycleTransformers.getInstance().bindFragment(this))
					.subscribe(createCallback());
		} else {
			createObservable(isRefresh).compose(
					RxLifecycleTransformers.getInstance().bindFragment(this))
					.subscribe(createCallback());
		}
	}

	protected <K extends ListResp<T>> ApiSubscriber<K> createCallback() {
		// The page asked for is kept with its callback, since a refresh may reset page before
		// an earlier load-more answers.
		final int requestPage = page;
		return new ApiSubscriber<K>() {
			@Override
			public void handleResult(boolean success, K resp) {
				LogUtils.logError(BaseRVFragment.class, "--->resp",
						JsonUtil.toJson(resp));
				if (refreshView != null) {
					refreshView.setRefreshing(false);
				}
				// A transport failure or an unsuccessful ListResp both fall through to
				// showLoadError.
				if (success && resp.isSuccess()) {
					// requestPage == 1 replaces the list, and any other page appends, e.g. a page
					// 2 answer calls appendPage.
					if (requestPage == 1) {
						showFirstPage(resp);
					} else {
						appendPage(resp);
					}
				} else {
					showLoadError();
				}
			}
		};
	}

	/**
	 * Clears first, so a first-page answer always replaces what the list showed.
	 */
	protected void showFirstPage(ListResp resp) {
		adapter.clear();
		if (resp != null && resp.isSuccess()) {
			adapter.setData(resp.getData());
		} else if (refreshView != null) {
			refreshView.showError();
		}
	}

	protected void appendPage(ListResp resp) {
		if (resp != null && resp.isSuccess()) {
			adapter.addData(resp.getData());
		} else {
			adapter.stopMore();
		}
	}

	/**
	 * This uses the current page rather than the page that failed. With items shown, a failure
	 * past page 1 stops the load-more footer, while a page 1 failure keeps the old list as is.
	 * With no items, the error view is shown.
	 */
	protected void showLoadError() {
		if (adapter != null && adapter.getCount() > 0) {
			if (page > 1) {
				adapter.stopMore();
			}
		} else if (refreshView != null) {
			refreshView.showError();
		}
	}

	/**
	 * 创建适配器对象 <br>
	 */
	protected abstract BaseRecyclerAdapter<T> createAdapter();

	/**
	 * 创建布局管理器 <br>
	 */
	protected RecyclerView.LayoutManager createLayoutManager() {
		// Default is a vertical linear list; override createLayoutManager for grids or other
		// layouts.
		LinearLayoutManager result = new LinearLayoutManager(getActivity());
		result.setOrientation(LinearLayoutManager.VERTICAL);
		return result;
	}

	/**
	 * 创建列表项分隔器 <br>
	 */
	protected RecyclerView.ItemDecoration createItemDecoration() {
		return new DividerItemDecoration(getActivity());
	}

	/**
	 * 创建列表项分隔器 <br>
	 * 
	 * @param dpResId
	 *            资源id
	 */
	protected RecyclerView.ItemDecoration createDividerDecoration(@DimenRes int dpResId,
			boolean isTop) {
		// The divider height comes from a dimension resource converted to pixels.
		DividerItemDecoration decoration = new DividerItemDecoration(
				getActivity(), false, isTop);
		decoration.setDividerHeight(getHostActivity().getResources().getDimensionPixelSize(
				dpResId));
		return decoration;
	}

	@Override
	public void onItemClick(int position) {
	}

	@Override
	public boolean onItemLongClick(int position) {
		return false;
	}

}
