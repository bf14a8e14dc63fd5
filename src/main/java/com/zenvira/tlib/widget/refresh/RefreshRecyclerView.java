/*
 * Wraps a RecyclerView inside a pull-to-refresh SmartRefreshLayout next to an EmptyLayout, all
 * inflated from one layout into this FrameLayout, and switches between showing the list and
 * showing a type of the empty layout. The constructor reads the attributes first so that
 * initRecyclerView can apply clip-to-padding, padding and scrollbar style. bindAdapter picks a
 * starting state, sets the adapter and registers an observer that judges emptiness again on every
 * change notification. Taps on the empty layout go to the refresh listener, or go to the no-net
 * listener when the network is down and no refresh listener is set.
 */
package com.zenvira.tlib.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zenvira.tlib.R;
import com.zenvira.tlib.util.NetworkUtil;
import com.zenvira.tlib.widget.EmptyLayout;

public class RefreshRecyclerView extends FrameLayout
{
    protected RecyclerView recyclerView;
    protected EmptyLayout emptyLayout;

    protected boolean clipToPadding;
    protected int padding;
    protected int paddingTop;
    protected int paddingBottom;
    protected int paddingLeft;
    protected int paddingRight;
    protected int scrollbarStyle;

    protected RecyclerView.OnScrollListener scrollListener;
    /**
     * Registered once, it forwards every event to whatever scrollListener holds at that moment, so
     * setOnScrollListener can swap or clear the listener without registering again.
     */
    protected RecyclerView.OnScrollListener innerScrollListener;

    private SmartRefreshLayout refreshLayout;
    private OnRefreshListener refreshListener;
    private OnNoNetClickListener noNetClickListener;

    /**
     * When true, a BaseRecyclerAdapter with no data still counts as content, in bindAdapter and in
     * its observer alike.
     */
    private boolean allowEmptyHeaders = false; // 允许空白页面上面有headers
    /**
     * Only the first decoration passed to addItemDecoration is ever added; later calls are
     * ignored.
     */
    private boolean decorationAdded = false;

    public interface OnNoNetClickListener
    {
        void onNoNetClick();
    }

    public void setEmptyLayoutNoNetOnClickListener(OnNoNetClickListener listener)
    {
        this.noNetClickListener = listener;
    }

    public void setRefreshing(boolean refreshing)
    {
        refreshLayout.h(refreshing);
    }

    public SmartRefreshLayout getSwipeToRefresh()
    {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    public EmptyLayout getEmptyLayout()
    {
        return emptyLayout;
    }

    public RefreshRecyclerView(Context context)
    {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Reading must come before initView, because initRecyclerView applies the padding, clip
        // and scrollbar fields.
        readAttributes(attrs);
        initView();
    }

    protected void readAttributes(AttributeSet attrs)
    {
        if (attrs == null)
        {
            // With no attributes, padding and scrollbarStyle keep Java's default 0 rather than -1,
            // so initRecyclerView sets zero padding on every side and calls setScrollBarStyle(0).
            return;
        }
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.refresh_recycler);
        try
        {
            clipToPadding = arr.getBoolean(R.styleable.refresh_recycler_recyclerClipToPadding, false);
            // -1 marks an unset padding. A set value is cut to whole pixels and overrides the
            // per-side values; for example, a recyclerPadding of 8px gives 8 on all sides even
            // when recyclerPaddingTop is given.
            padding = (int) arr.getDimension(R.styleable.refresh_recycler_recyclerPadding, -1.0f);
            paddingTop = (int) arr.getDimension(R.styleable.refresh_recycler_recyclerPaddingTop, 0.0f);
            paddingBottom = (int) arr.getDimension(R.styleable.refresh_recycler_recyclerPaddingBottom, 0.0f);
            paddingLeft = (int) arr.getDimension(R.styleable.refresh_recycler_recyclerPaddingLeft, 0.0f);
            paddingRight = (int) arr.getDimension(R.styleable.refresh_recycler_recyclerPaddingRight, 0.0f);
            scrollbarStyle = arr.getInt(R.styleable.refresh_recycler_scrollbarStyle, -1);
        }
        finally
        {
            // Recycling in finally returns the TypedArray even if a read throws.
            arr.recycle();
        }
    }

    private void initView()
    {
        // In the layout editor nothing is inflated, so refreshLayout, emptyLayout and recyclerView
        // stay null.
        if (isInEditMode())
        {
            return;
        }
        // Inflating with this as root attaches the layout's views as children, so the lookups
        // below search this widget's own tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_refresh_recyclerview, this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // Pull-to-refresh stays off until setRefreshListener turns it on; load-more is enabled
        // from the start.
        refreshLayout.setEnabled(false);
        refreshLayout.setEnableLoadmore(true);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
        initRecyclerView(view);
    }

    /**
     * Every show method starts here: it sets the empty layout to type 4, stops the refresh
     * indicator and hides the list, and then the caller chooses what to show. showContent leaves
     * the empty layout at type 4.
     */
    private void resetState()
    {
        emptyLayout.setErrorType(4);
        setRefreshing(false);
        recyclerView.setVisibility(GONE);
    }

    public void showNoNet()
    {
        resetState();
        emptyLayout.setErrorType(1);
    }

    public void showEmpty()
    {
        resetState();
        emptyLayout.setErrorType(3);
    }

    public void showContent()
    {
        resetState();
        recyclerView.setVisibility(VISIBLE);
    }

    /**
     * A failed load: the empty layout shows "no data" and stays clickable, so a tap retries.
     */
    public void showError()
    {
        resetState();
        emptyLayout.setErrorType(5);
    }

    protected void initRecyclerView(View view)
    {
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        // The recycler setup is skipped when the layout has no android.R.id.list, but the
        // empty-layout click listener below is still set.
        if (recyclerView != null)
        {
            recyclerView.setHasFixedSize(true);
            recyclerView.setClipToPadding(clipToPadding);
            innerScrollListener = new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);
                    if (scrollListener != null)
                    {
                        scrollListener.onScrolled(recyclerView, dx, dy);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (scrollListener != null)
                    {
                        scrollListener.onScrollStateChanged(recyclerView, newState);
                    }
                }
            };
            recyclerView.addOnScrollListener(innerScrollListener);

            // The int padding is widened to float for this test, so -1 still matches the unset
            // marker.
            if (padding != -1.0f)
            {
                recyclerView.setPadding(padding, padding, padding, padding);
            }
            else
            {
                recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            if (scrollbarStyle != -1)
            {
                recyclerView.setScrollBarStyle(scrollbarStyle);
            }
        }
        emptyLayout.setOnLayoutClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With a network and no refresh listener, a tap does nothing. With a listener, the
                // layout switches to type 2 before onRefresh runs.
                if (NetworkUtil.isNetworkAvailable(getContext()))
                {
                    if (refreshListener != null)
                    {
                        emptyLayout.setErrorType(2);
                        refreshListener.onRefresh();
                    }
                }
                else
                {
                    // Without a network the list is hidden first. The no-net listener runs only
                    // when no refresh listener is set.
                    resetState();
                    if (refreshListener != null)
                    {
                        refreshListener.onRefresh();
                    }
                    else if (noNetClickListener != null)
                    {
                        noNetClickListener.onNoNetClick();
                    }
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager)
    {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        bindAdapter(adapter, false);
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter)
    {
        bindAdapter(adapter, true);
    }

    /**
     * The state is chosen before the adapter is attached. A BaseRecyclerAdapter is judged by
     * getDataCount and any other adapter by getItemCount. Example: a null adapter with
     * showProgress true calls showLoading and registers no observer, while with showProgress false
     * it calls showContent, then the check at the end calls showEmpty.
     */
    protected void bindAdapter(RecyclerView.Adapter adapter, boolean showProgress)
    {
        if (adapter instanceof BaseRecyclerAdapter)
        {
            if (showProgress && ((BaseRecyclerAdapter) adapter).getDataCount() == 0 && !allowEmptyHeaders)
            {
                showLoading();
            }
            else
            {
                showContent();
            }
        }
        else if (showProgress && (adapter == null || adapter.getItemCount() == 0))
        {
            showLoading();
        }
        else
        {
            showContent();
        }

        recyclerView.setAdapter(adapter);
        // A null adapter clears the list; there is nothing to observe.
        if (adapter != null) adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount)
            {
                // Each notification, whatever range it covers, leads to the same full emptiness
                // check after the base call.
                super.onItemRangeChanged(positionStart, itemCount);
                updateEmptyState();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount)
            {
                super.onItemRangeInserted(positionStart, itemCount);
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount)
            {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyState();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
            {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                updateEmptyState();
            }

            @Override
            public void onChanged()
            {
                super.onChanged();
                updateEmptyState();
            }

            // This reads the adapter currently set on the RecyclerView, not the one this observer
            // was registered on. An observer left on a replaced adapter therefore reflects the
            // current adapter, and shows the empty layout once the list was cleared with null.
            private void updateEmptyState()
            {
                if (recyclerView.getAdapter() instanceof BaseRecyclerAdapter)
                {
                    if (((BaseRecyclerAdapter) recyclerView.getAdapter()).getDataCount() == 0 && !allowEmptyHeaders)
                    {
                        showEmpty();
                    }
                    else
                    {
                        showContent();
                    }
                }
                else
                {
                    if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0)
                    {
                        showEmpty();
                    }
                    else
                    {
                        showContent();
                    }
                }
            }
        });

        // without a progress state, an empty adapter shows the empty layout right away, judged as
        // the observer judges it
        if (!showProgress && (adapter == null || (adapter instanceof BaseRecyclerAdapter
                ? ((BaseRecyclerAdapter) adapter).getDataCount() == 0 && !allowEmptyHeaders
                : adapter.getItemCount() == 0)))
        {
            showEmpty();
        }
    }

    public void setRefreshListener(final OnRefreshListener listener)
    {
        // The listener is kept for empty-layout taps and also enables pull-to-refresh.
        refreshListener = listener;
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout layout)
            {
                // A null listener still enables pulling, but nothing is called, so the indicator
                // spins until setRefreshing(false).
                if (listener != null)
                {
                    listener.onRefresh();
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout layout)
            {
                // A load-more pull only ends the load-more after a 2000 ms delay; onLoadMore of
                // the listener is not called from here.
                layout.finishLoadmore(2000);
            }
        });
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener l)
    {
        scrollListener = l;
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener)
    {
        recyclerView.addOnItemTouchListener(listener);
    }

    public void removeOnItemTouchListener(RecyclerView.OnItemTouchListener listener)
    {
        recyclerView.removeOnItemTouchListener(listener);
    }

    public RecyclerView.Adapter getAdapter()
    {
        return recyclerView.getAdapter();
    }

    public void showLoading()
    {

    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener)
    {
        recyclerView.setOnTouchListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator item_animator)
    {
        recyclerView.setItemAnimator(item_animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor)
    {
        if (!decorationAdded)
        {
            recyclerView.addItemDecoration(decor);
            decorationAdded = true;
        }
    }

    @Override
    public boolean canScrollVertically(int direction)
    {
        // Uses this FrameLayout's own scroll offset, range and extent, not the RecyclerView's.
        // range is the scrollable distance, total length minus visible length.
        final int offset = computeVerticalScrollOffset();
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0)
        {
            return offset > 0;
        }
        else
        {
            // Example: with range 100, offset 98 still returns true, while offset 99 gives 99 <
            // 99, which is false, so downward scrolling is reported as ended one pixel before the
            // end.
            return offset < range - 1;
        }
    }
}
