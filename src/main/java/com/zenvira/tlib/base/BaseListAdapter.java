/*
 * Base ListView adapter holding a list of T, a context for inflating item views, an optional
 * listener and a selected position that starts at -1; subclasses supply getView.
 */
package com.zenvira.tlib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public interface AdapterListener {

    }

    protected boolean initialized = false;

    protected Context context;
    protected List<T> items = new ArrayList<T>();
    protected AdapterListener listener;

    protected int selectedPosition;

    /**
     * The given list is kept by reference, so later changes the caller makes to it show up here;
     * null becomes a new empty list.
     */
    public BaseListAdapter(Context context, List<T> list) {
        super();
        this.context = context;
        if (list != null) {
            this.items = list;
        } else {
            this.items = new ArrayList<T>();
        }
        this.selectedPosition = -1;
    }

    @Override
    public int getCount() {

        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Null only for an empty list; a position outside 0..size-1 on a non-empty list throws
        // from get.
        return items == null || items.size() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View inflateItemView(int resource, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(resource, parent, false);
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

}
