/*
 * Wires the clicks for WalletPasswordListFragment using the same AndroidAnnotations notifier
 * sequence as the other wallet fragments. onCreate registers this listener on its own notifier
 * while the base onCreate runs. onCreateView keeps the root, and onViewCreated triggers
 * onViewChanged. There the two entries are found by id and linked to onPasswordChangeClick and
 * onPasswordResetClick before init() runs.
 */
package com.meltavan.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WalletPasswordListFragment_
    extends WalletPasswordListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view for id lookups, present only between onCreateView and onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens while viewHelper is the active notifier; the previous notifier is
        // put back after the base onCreate returns.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever the view is not created or already destroyed.
        return ((T) (((rootView) == null)?null:rootView.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root is cleared, since this class keeps no view fields.
        rootView = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHelper. notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are local and used only to attach listeners; a missing id just leaves that
        // entry without a click handler.
        View _id_passwordChange = hasViews.internalFindViewById(R.id.passwordChange);
        View _id_passwordReset = hasViews.internalFindViewById(R.id.passwordReset);
        if (_id_passwordChange!= null) {
            _id_passwordChange.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onPasswordChangeClick();
                }

            }
            );
        }
        if (_id_passwordReset!= null) {
            _id_passwordReset.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onPasswordResetClick();
                }

            }
            );
        }
        // Runs after the listeners are attached.
        init();
    }

}
