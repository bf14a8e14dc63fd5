package com.zenvira.tlib.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a data list plus footer items after it. The load-more footer (more, no-more
 * and error views) is one footer managed by a RecyclerStateHelper, made on the first set*View call.
 * <p>
 * Subclasses create the item holders in onCreateViewHolder and fill them in
 * BaseViewHolder.bindData. A subclass whose list has footers passes the footer view types
 * (TYPE_FOOTER and up) on to super.onCreateViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Footer view types are TYPE_FOOTER plus the footer index. Any item type a subclass returns
     * must stay below 10000.
     */
    protected static final int TYPE_FOOTER = 10000;

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    private Context context;
    private List<T> dataList = new ArrayList<>();
    private List<ItemView> footers = new ArrayList<>();
    private RecyclerStateHelper stateHelper;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Both getters return the adapter's own list. Edits made through them show only after a notify
     * call.
     */
    public List<T> getData() {
        return dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getDataCount() {
        return dataList.size();
    }

    public int getCount() {
        return getDataCount();
    }

    /**
     * Replaces the data; null leaves the list empty. The items themselves are kept, not copied.
     */
    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the end. A null list adds nothing but still refreshes the whole list.
     */
    public void addData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and hides the load-more footer, as before a first page.
     */
    public void clear() {
        dataList.clear();
        if (stateHelper != null) {
            stateHelper.resetState();
        }
        notifyDataSetChanged();
    }

    /**
     * Footers follow the data in the order they were added, each with its own view type.
     */
    public void addFooter(ItemView footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * The helper is created lazily. Until a set*View call creates it, stopMore, resumeMore, clear
     * and scroll events do nothing to the footer.
     */
    private RecyclerStateHelper getStateHelper() {
        if (stateHelper == null) {
            stateHelper = new RecyclerStateHelper(this);
        }
        return stateHelper;
    }

    private View inflate(int layoutId) {
        // The view is inflated without a parent, so the layout_* attributes on the layout's root
        // are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * The view shown while the next page loads; showing it asks listener.onLoadMore for the page.
     */
    public void setMoreView(int layoutId, OnRefreshListener listener) {
        getStateHelper().attachEmptyView(inflate(layoutId), listener);
    }

    public void setNoMoreView(int layoutId) {
        getStateHelper().setFooterView(inflate(layoutId));
    }

    /**
     * The view shown after a failed page (stopMore); its click is the caller's retry.
     */
    public View setErrorView(int layoutId) {
        View view = inflate(layoutId);
        getStateHelper().setErrorView(view);
        return view;
    }

    /**
     * A page failed: the load-more footer shows the error view.
     */
    public void stopMore() {
        if (stateHelper != null) {
            stateHelper.showError();
        }
    }

    /**
     * Shows the more view again and asks for the next page.
     */
    public void resumeMore() {
        if (stateHelper != null) {
            stateHelper.showEmpty();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= dataList.size()) {
            // Example: with 5 items, position 6 is the second footer, which has type 10001.
            return TYPE_FOOTER + position - dataList.size();
        }
        return 0;
    }

    /**
     * Makes the footer holders; item holders come from the subclass.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be TYPE_FOOTER or above. Item type 0 gives index -10000 and an
        // IndexOutOfBoundsException, so subclasses must handle their item types themselves.
        return new BaseViewHolder(footers.get(viewType - TYPE_FOOTER).onCreateView(parent)) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (position >= dataList.size()) {
            // Footers get no item click listeners, and each footer binds its own view.
            footers.get(position - dataList.size()).onBindView(holder.itemView);
            return;
        }
        // The listeners report the position as it was at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false without a listener leaves the long press unconsumed, so the
                // click still fires afterwards.
                return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(position);
            }
        });
        holder.bindData(position, dataList.get(position));
    }

    /**
     * The load-more footer follows the list's scroll state.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Scroll events are forwarded only once a set*View call has made the state helper.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (stateHelper != null) {
                    stateHelper.onScrollStateChanged(newState);
                }
            }
        });
    }
}
