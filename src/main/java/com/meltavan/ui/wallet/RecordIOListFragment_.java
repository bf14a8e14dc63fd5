/*
 * Binds RecordIOListFragment to its layout. onCreate registers the fragment on its own view-change
 * notifier, onCreateView keeps the root, and onViewCreated fires the notifier so onViewChanged
 * runs. The only view injected is refreshView, found by an id from the library's R. onViewChanged
 * sets it and then calls init, and onDestroyView clears it together with the root.
 */
package com.meltavan.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvira.tlib.R;
import com.zenvira.tlib.widget.refresh.RefreshRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecordIOListFragment_
        extends RecordIOListFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while super.onCreate runs, so registration
        // targets this instance's notifier and the old one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, for example after onDestroyView.
        return (rootView == null)?null:((T) rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // The parent's refreshView is cleared here so the destroyed view is not kept alive.
        refreshView = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshView = ((RefreshRecyclerView) hasViews.internalFindViewById(R.id.refreshView));
        // init is called only after refreshView is set, so code it reaches can use the list view.
        init();
    }

}
