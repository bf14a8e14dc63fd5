/*
 * Uses one footer row of a BaseRecyclerAdapter as a slot that shows a footer, empty or error view,
 * and asks a paging listener for the next page. The helper adds a StateViewProvider to the adapter
 * as a footer, and that provider's single FrameLayout holds whichever views were set, showing one
 * at a time. Scroll-state changes and the show and reset calls pick which view shows. Binding the
 * row while the empty view shows, or calling showEmpty, calls onLoadMore. The loadingMore flag
 * allows one request at a time until the adapter reports onChanged or showError runs.
 */
package com.zenvira.tlib.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerStateHelper implements RecyclerStateController
{
    private StateViewProvider stateView;
    private OnRefreshListener pagingListener;
    /**
     * Set only by notifyLoadMore and cleared by onChanged or showError, so notifications such as
     * notifyItemRangeInserted leave it set.
     */
    private boolean loadingMore = false;
    /**
     * Set by attachEmptyView and never cleared, so from then on onScrollStateChanged takes its
     * first branch.
     */
    private boolean listenerAttached = false;
    private boolean footerAdded = false;
    // 0 hidden, 2 footer shown without listener, 3 error
    private int state = 0;

    public RecyclerStateHelper(BaseRecyclerAdapter adapter)
    {
        stateView = new StateViewProvider(adapter.getContext());
        // The provider is registered as a footer item, so the adapter places its container in the
        // list, and show or hide calls change that row directly.
        adapter.addFooter(stateView);
        // A page arriving changes the data, so the next page may be asked for again.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                loadingMore = false;
            }
        });
    }

    /**
     * Both a listener and no request in flight are needed, so repeated binds or showEmpty calls
     * before a page arrives produce one onLoadMore.
     */
    private void notifyLoadMore()
    {
        if (!loadingMore && pagingListener != null)
        {
            loadingMore = true;
            pagingListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int scrState)
    {
        // Example: with state 0, a drag shows the empty view, which makes the next bind request a
        // page, and going idle shows the footer. After showError (state 3), a drag still shows the
        // empty view, but idle leaves it because 3 is not 0 or 1.
        if (listenerAttached)
        {
            if (scrState == RecyclerView.SCROLL_STATE_IDLE)
            {
                if (state == 0 || state == 1)
                {
                    stateView.showFooter();
                }
            }
            else if (listenerAttached && (state == 0 || state == 3))
            {
                stateView.showEmpty();
            }
        }
        else if (footerAdded)
        {
            stateView.showFooter();
            state = 2;
        }
    }

    @Override
    public void resetState()
    {
        state = 0;
        // loadingMore is left as it is, so a request still in flight keeps blocking the next one.
        stateView.hide();
    }

    @Override
    public void showError()
    {
        stateView.showError();
        state = 3;
        // Clearing the flag lets the next showEmpty or bind of the empty view request the failed
        // page again.
        loadingMore = false;
    }

    /**
     * Besides showing the empty view, this requests the next page at once, unless one is still
     * loading.
     */
    @Override
    public void showEmpty()
    {
        stateView.showEmpty();
        notifyLoadMore();
    }

    @Override
    public void attachEmptyView(View emptyView, OnRefreshListener listener)
    {
        stateView.setEmptyView(emptyView);
        pagingListener = listener;
        listenerAttached = true;
    }

    @Override
    public void setFooterView(View view)
    {
        stateView.setFooterView(view);
        footerAdded = true;
    }

    @Override
    public void setErrorView(View errorView)
    {
        stateView.setErrorView(errorView);
    }

    /**
     * onCreateView returns the same container every time, so every show call below acts on
     * whichever row currently holds it.
     */
    private class StateViewProvider implements BaseRecyclerAdapter.ItemView
    {
        // 0 hidden, 1 empty view, 2 error view, 3 footer view
        private int state = 0;
        private View emptyView;
        private View errorView;
        private View footerView;
        private FrameLayout container;

        public StateViewProvider(Context context)
        {
            container = new FrameLayout(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(lp);
        }

        @Override
        public View onCreateView(ViewGroup parent)
        {
            return container;
        }

        /**
         * Binding the footer while the empty view shows requests the next page, so scrolling the
         * footer into view loads more; no other page is requested until that one arrives or fails.
         */
        @Override
        public void onBindView(View view)
        {
            if (state == 1)
            {
                notifyLoadMore();
            }
        }

        /**
         * A view without a parent is added once and then kept, and each call hides every other
         * child. Example: after the empty view and then the footer are shown, both are children,
         * the footer is visible and the empty view is GONE.
         */
        private void showView(View view)
        {
            if (view != null)
            {
                if (container.getVisibility() != View.VISIBLE)
                {
                    container.setVisibility(View.VISIBLE);
                }
                // A view that already has another parent is not added, so the loop finds no match
                // and hides all children while the container stays visible.
                if (view.getParent() == null)
                {
                    container.addView(view);
                }
                for (int i = 0; i < container.getChildCount(); i++)
                {
                    View v = container.getChildAt(i);
                    if (v == view)
                    {
                        view.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        container.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                // A view that was never set hides the whole row, but the caller still records its
                // state. For example, showError without an error view sets state 2 while nothing
                // shows.
                container.setVisibility(View.GONE);
            }
        }

        public void showError()
        {
            showView(errorView);
            this.state = 2;
        }

        public void showEmpty()
        {
            showView(emptyView);
            this.state = 1;
        }

        public void showFooter()
        {
            showView(footerView);
            this.state = 3;
        }

        public void hide()
        {
            this.state = 0;
            // Children keep their visibility, and the next showView makes the container visible
            // again.
            container.setVisibility(View.GONE);
        }

        public void setEmptyView(View emptyView)
        {
            this.emptyView = emptyView;
        }

        public void setFooterView(View view)
        {
            this.footerView = view;
        }

        public void setErrorView(View errorView)
        {
            this.errorView = errorView;
        }
    }
}
