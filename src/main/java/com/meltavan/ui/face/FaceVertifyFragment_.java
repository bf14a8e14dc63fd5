/*
 * Binds FaceVertifyFragment's panels, result texts and four buttons. onCreate installs this
 * fragment's own notifier only around listener registration and super.onCreate, then restores the
 * previous one. onViewCreated fires it, and onViewChanged looks up every view, attaches each click
 * handler to its fragment method and finally calls init. onDestroyView clears the root and all six
 * view fields.
 */
package com.meltavan.ui.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaceVertifyFragment_
    extends FaceVertifyFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null instead of searching a
        // stale view tree.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is whatever the superclass inflates; it is cached for internalFindViewById.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        oriVg = null;
        resultVg = null;
        resultInfo1 = null;
        resultInfo2 = null;
        back = null;
        retry = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        oriVg = ((ViewGroup) hasViews.internalFindViewById(R.id.oriVg));
        resultVg = ((ViewGroup) hasViews.internalFindViewById(R.id.resultVg));
        resultInfo1 = ((TextView) hasViews.internalFindViewById(R.id.resultInfo1));
        resultInfo2 = ((TextView) hasViews.internalFindViewById(R.id.resultInfo2));
        back = ((TextView) hasViews.internalFindViewById(R.id.back));
        retry = ((TextView) hasViews.internalFindViewById(R.id.retry));
        // The manual and scan buttons are kept only as locals, so onDestroyView has nothing to
        // clear for them.
        View view_mannulInputBtn = hasViews.internalFindViewById(R.id.mannulInputBtn);
        View view_scanInputBtn = hasViews.internalFindViewById(R.id.scanInputBtn);
        // Each listener is attached only if its view exists in the inflated layout; a missing id
        // leaves that button without a handler.
        if (view_mannulInputBtn!= null) {
            view_mannulInputBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FaceVertifyFragment_.this.onManualInputClick();
                }

            }
            );
        }
        if (view_scanInputBtn!= null) {
            view_scanInputBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FaceVertifyFragment_.this.onScanInputClick();
                }

            }
            );
        }
        // retry and back use the fields assigned above; retry is also the view whose visibility
        // refreshView toggles.
        if (retry!= null) {
            retry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FaceVertifyFragment_.this.onRetryClick();
                }

            }
            );
        }
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FaceVertifyFragment_.this.onBackClick();
                }

            }
            );
        }
        // init runs last, once every field and handler is in place.
        init();
    }

}
