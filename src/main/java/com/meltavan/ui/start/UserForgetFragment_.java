/*
 * Connects UserForgetFragment to its layout. It keeps the root view, looks up each widget by id
 * once the view exists, wires the two click handlers, then calls init(). onCreate registers this
 * fragment with its own OnViewChangedNotifier, onViewCreated fires that notifier, and
 * onViewChanged does the binding. onDestroyView clears the root and every widget field, so the
 * parent class sees null once the view is gone.
 */
package com.meltavan.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserForgetFragment_ extends UserForgetFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    /**
     * Each fragment has its own notifier, so notifying it reaches only this instance's
     * onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in registerNotifier goes to whichever notifier is current. This
        // instance's notifier is therefore swapped in first, and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so lookups return null then
        // and the bound fields end up null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Whatever view the base class creates is kept as the root that internalFindViewById
        // searches.
        this.rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these fields is what lets the parent's null checks, such as the one in the
        // countdown tick, detect that the widgets are gone.
        this.rootView = null;
        this.phoneInput = null;
        this.phoneClearButton = null;
        this.verifyCodeButton = null;
        this.verifyCodeInput = null;
        this.verifyCodeClearButton = null;
        this.passwordInput = null;
        this.passwordClearButton = null;
        this.passwordEyeButton = null;
        this.okButton = null;
    }

    private void registerNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the base onViewCreated, once the view exists.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.phoneInput = ((EditText) hasViews.internalFindViewById(R.id.phone));
        this.phoneClearButton = ((ImageView) hasViews
                .internalFindViewById(R.id.phoneDel));
        this.verifyCodeButton = ((TextView) hasViews
                .internalFindViewById(R.id.verifyCodeBtn));
        this.verifyCodeInput = ((EditText) hasViews
                .internalFindViewById(R.id.verifyCode));
        this.verifyCodeClearButton = ((ImageView) hasViews
                .internalFindViewById(R.id.verifyCodeDel));
        this.passwordInput = ((EditText) hasViews
                .internalFindViewById(R.id.password));
        this.passwordClearButton = ((ImageView) hasViews
                .internalFindViewById(R.id.passwordDel));
        this.passwordEyeButton = ((ImageView) hasViews
                .internalFindViewById(R.id.passwordEye));
        this.okButton = ((TextView) hasViews.internalFindViewById(R.id.okBtn));
        // Each click listener is added only when its id was found. The two listeners call the
        // parent's request and submit methods.
        if (verifyCodeButton != null) {
            verifyCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestVerifyCode();
                }
            });
        }
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitPasswordReset();
                }
            });
        }
        // init() runs last, after every field and listener is set.
        init();
    }

}
