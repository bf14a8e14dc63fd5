/*
 * Binds the views and click handlers for UserPhoneFragment through the AndroidAnnotations HasViews
 * and OnViewChangedNotifier interfaces. onCreate registers this object with its own notifier and
 * makes that notifier current only while super.onCreate runs. onCreateView keeps the root view,
 * and onViewCreated then triggers onViewChanged, which looks up each field by id, attaches the
 * code and submit click handlers, and calls init(). onDestroyView clears the root and every view
 * field, which is why the parent class checks verifyCodeButton for null.
 */
package com.meltavan.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserPhoneFragment_ extends UserPhoneFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is put back after
        // super.onCreate so the shared static state is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no root is held, before onCreateView or after onDestroyView, so
        // lookups outside that window give null fields.
        return (this.rootView == null) ? null : (T) this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept so internalFindViewById can search it when onViewChanged runs.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released while the fragment itself
        // lives on, and makes later callbacks see null.
        this.rootView = null;
        this.phoneInput = null;
        this.phoneClearButton = null;
        this.verifyCodeButton = null;
        this.verifyCodeInput = null;
        this.verifyCodeClearButton = null;
        this.passwordInput = null;
        this.passwordClearButton = null;
        this.passwordToggleButton = null;
        this.submitButton = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass has handled the new view, and leads to onViewChanged below.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null.
        this.phoneInput = hasViews.internalFindViewById(R.id.phone);
        this.phoneClearButton = hasViews.internalFindViewById(R.id.phoneDel);
        this.verifyCodeButton = hasViews.internalFindViewById(R.id.verifyCodeBtn);
        this.verifyCodeInput = hasViews.internalFindViewById(R.id.verifyCode);
        this.verifyCodeClearButton = hasViews.internalFindViewById(R.id.verifyCodeDel);
        this.passwordInput = hasViews.internalFindViewById(R.id.password);
        this.passwordClearButton = hasViews.internalFindViewById(R.id.passwordDel);
        this.passwordToggleButton = hasViews.internalFindViewById(R.id.passwordEye);
        this.submitButton = hasViews.internalFindViewById(R.id.okBtn);
        // Handlers are attached only to buttons that were found, so a layout without one just
        // leaves it unwired.
        if (this.verifyCodeButton != null) {
            this.verifyCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserPhoneFragment_.this.requestVerifyCode();
                }

            }
            );
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserPhoneFragment_.this.bindPhone();
                }

            }
            );
        }
        // Called last, after every field is bound and the handlers are set.
        init();
    }
}
