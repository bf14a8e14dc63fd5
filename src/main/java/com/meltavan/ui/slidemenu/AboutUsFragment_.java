/*
 * Subclass that binds AboutUsFragment's views. onCreate registers this fragment with its own
 * notifier, onViewCreated fires that notifier, and onViewChanged looks up the three TextViews in
 * the inflated root and then calls init. onDestroyView drops the root and the view references, so
 * any lookup after that returns null.
 */
package com.meltavan.ui.slidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutUsFragment_
    extends AboutUsFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and attaches to whichever notifier is current,
        // so helper is made current around that call and super.onCreate. The previous notifier is
        // put back afterwards.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(helper);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so lookups made outside that
        // window give null views.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so internalFindViewById can search the layout that the base class inflated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clears the bound views together with the root, so none of them is held after the view is
        // gone.
        versionText = null;
        phoneText = null;
        emailText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper.notifyViewChanged(this);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached from onViewCreated after rootView is set, so the ids resolve against the
        // inflated layout. The fields are filled before init is called.
        versionText = ((TextView) hasViews.internalFindViewById(R.id.versionCode));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.phone));
        emailText = ((TextView) hasViews.internalFindViewById(R.id.email));
        init();
    }

}
