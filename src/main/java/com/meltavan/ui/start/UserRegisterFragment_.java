/*
 * Binds the views, click handlers and options menu for UserRegisterFragment through the
 * AndroidAnnotations HasViews and OnViewChangedNotifier interfaces. onCreate registers this object
 * with its own notifier and enables the options menu while that notifier is briefly current. After
 * the view is created, onViewChanged looks up each field by id and wires four clicks: verification
 * code, submit, agreement link and a login view. It then calls init(). onDestroyView clears the
 * root and every stored view field, and the menu's login action is sent to navigateBack.
 */
package com.meltavan.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserRegisterFragment_ extends UserRegisterFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored afterwards, so the swap only covers
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No root means null for every lookup, which is the state before onCreateView and after
        // onDestroyView.
        return (this.rootView == null) ? null : (T) this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Storing the root is what lets onViewChanged find views by id.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every stored view reference is dropped so the old hierarchy can be released; the
        // fragment's timer guard then sees a null button.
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
        this.agreementLink = null;
        this.agreementCheckBox = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set during onCreate so the host asks this fragment for menu items and calls
        // onCreateOptionsMenu below.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the superclass has handled the new view.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.phoneInput = hasViews.internalFindViewById(R.id.phone);
        this.phoneClearButton = hasViews.internalFindViewById(R.id.phoneDel);
        this.verifyCodeButton = hasViews.internalFindViewById(R.id.verifyCodeBtn);
        this.verifyCodeInput = hasViews.internalFindViewById(R.id.verifyCode);
        this.verifyCodeClearButton = hasViews.internalFindViewById(R.id.verifyCodeDel);
        this.passwordInput = hasViews.internalFindViewById(R.id.password);
        this.passwordClearButton = hasViews.internalFindViewById(R.id.passwordDel);
        this.passwordToggleButton = hasViews.internalFindViewById(R.id.passwordEye);
        this.submitButton = hasViews.internalFindViewById(R.id.okBtn);
        // The agreement link and checkbox are bound here as well; a missing checkbox would leave
        // validateInput with a null field.
        this.agreementLink = hasViews.internalFindViewById(R.id.xieyi1);
        this.agreementCheckBox = hasViews.internalFindViewById(R.id.checkBox);
        // Kept only in a local variable for its click handler, which is why onDestroyView has
        // nothing to clear for it.
        View view_login = hasViews.internalFindViewById(R.id.login);
        if (this.verifyCodeButton != null) {
            this.verifyCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserRegisterFragment_.this.requestVerifyCode();
                }
            });
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserRegisterFragment_.this.registerUser();
                }
            });
        }
        // As with the other handlers, a view that is not in the layout is simply left unwired.
        if (agreementLink != null) {
            agreementLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserRegisterFragment_.this.openAgreement();
                }
            });
        }
        if (view_login != null) {
            view_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserRegisterFragment_.this.openLogin();
                }
            });
        }
        // Called once all fields and handlers are in place.
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The login menu is inflated before super is called, so its items come ahead of any the
        // superclass adds.
        inflater.inflate(R.menu.menu_login, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The login action is handled here and returns true so it goes no further; every other
        // item is passed to the superclass.
        if (item.getItemId() == R.id.action_login) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
