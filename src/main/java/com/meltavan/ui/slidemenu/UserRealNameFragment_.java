/*
 * Binds UserRealNameFragment's two view fields and four click targets through an
 * OnViewChangedNotifier. The fragment registers itself on its own notifier during onCreate, and
 * that notifier calls onViewChanged after onViewCreated, so lookups run against the inflated
 * rootView. positive and manual are both kept as fields and used as click targets, while reverse
 * and okBtn are looked up only to attach handlers. onDestroyView drops rootView and both fields.
 */
package com.meltavan.ui.slidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserRealNameFragment_
    extends UserRealNameFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making viewBinder current for the duration of onCreate routes registerListener's
        // registration to this instance's notifier. The old notifier is restored right afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // When there is no root view yet, or it has been destroyed, every lookup returns null.
        return ((rootView == null)?null:rootView.findViewById(id));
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
        positive = null;
        manual = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        positive = ((ImageView) hasViews.internalFindViewById(R.id.positive));
        manual = ((TextView) hasViews.internalFindViewById(R.id.manual));
        View view_reverseView = hasViews.internalFindViewById(R.id.reverse);
        View view_okButton = hasViews.internalFindViewById(R.id.okBtn);
        // Handlers are set only on views the layout provides. The okBtn handler leads to
        // finishFragment, which closes the host activity.
        if (positive!= null) {
            positive.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPositiveClick();
                }

            });
        }
        if (view_reverseView!= null) {
            view_reverseView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onReverseClick();
                }

            });
        }
        if (manual!= null) {
            manual.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openRealNameSettings();
                }

            });
        }
        if (view_okButton!= null) {
            view_okButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    finishFragment();
                }

            });
        }
        // Called only after both fields and all handlers have been assigned.
        init();
    }

}
