/*
 * A generic RecyclerView holder base that builds its item view directly or inflates a layout for a
 * parent, finds child views with a cast, and leaves bindData empty for subclasses.
 */
package com.zenvira.tlib.widget.refresh;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
    // attachToRoot is false because RecyclerView adds the view itself; the parent still supplies
    // the layout params.
    super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
  }

  protected <V extends View> V findView(@IdRes int resId) {
    // An unchecked cast, so a wrong type surfaces as a ClassCastException where the caller assigns
    // the result.
    return (V) itemView.findViewById(resId);
  }

  public void bindData(int position, T data) {
  }

}
