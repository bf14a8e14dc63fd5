/*
 * Binds the views and clicks of WalletPasswordForgetFragment through the AndroidAnnotations view
 * API. onCreate installs this instance's notifier while the base onCreate runs and registers this
 * class as its listener. onCreateView keeps the root view, and internalFindViewById searches only
 * inside it. onViewCreated then fires onViewChanged, which looks up every view field by id. It
 * wires the verify-code button to requestVerifyCode and the OK button to resetPassword, then calls
 * init(). onDestroyView nulls the root and all view fields again.
 */
package com.meltavan.ui.wallet;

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

public final class WalletPasswordForgetFragment_
        extends WalletPasswordForgetFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; lookups return null while it is null.
     */
    private View rootView;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static notifier and returns the old one. Registration during
        // super.onCreate therefore goes to viewHelper, and the old notifier is restored
        // afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after it is destroyed; the cast to the caller's
        // type is unchecked.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping every view reference lets the old view tree be released. The base class's null
        // checks on verifyCodeButton depend on this.
        super.onDestroyView();
        rootView = null;
        this.phoneInput = null;
        this.verifyCodeButton = null;
        this.verifyCodeInput = null;
        this.verifyCodeDeleteIcon = null;
        this.passwordInput = null;
        this.passwordDeleteIcon = null;
        this.passwordEyeIcon = null;
        this.okButton = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the base class has seen the view, so fields are bound before
        // init runs.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the id is missing from the layout. The click listeners below are
        // attached only when their view was found.
        phoneInput = (EditText) hasViews.internalFindViewById(R.id.phone);
        verifyCodeButton = (TextView) hasViews.internalFindViewById(R.id.verifyCodeBtn);
        verifyCodeInput = (EditText) hasViews.internalFindViewById(R.id.verifyCode);
        verifyCodeDeleteIcon = (ImageView) hasViews.internalFindViewById(R.id.verifyCodeDel);
        passwordInput = (EditText) hasViews.internalFindViewById(R.id.password);
        passwordDeleteIcon = (ImageView) hasViews.internalFindViewById(R.id.passwordDel);
        passwordEyeIcon = (ImageView) hasViews.internalFindViewById(R.id.passwordEye);
        okButton = (TextView) hasViews.internalFindViewById(R.id.okBtn);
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
                    resetPassword();
                }
            });
        }
        // Called only after every field is assigned, so any code init() reaches sees bound views.
        init();
    }
}
