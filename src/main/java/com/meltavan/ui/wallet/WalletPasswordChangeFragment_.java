/*
 * Binds WalletPasswordChangeFragment to its layout. onCreate registers the fragment on its own
 * notifier, and onViewCreated fires it so that onViewChanged runs. onViewChanged fills the three
 * EditTexts, the three icons and the confirm button, wires the button to okBtn and calls init.
 * Because init runs after these assignments, anything it triggers sees the fields already set.
 * onDestroyView clears all seven view fields along with the root.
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

public final class WalletPasswordChangeFragment_
        extends WalletPasswordChangeFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while super.onCreate runs, then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the fragment has no view.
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
        oldPassword = null;
        password = null;
        password2 = null;
        oldPasswordDel = null;
        passwordDel = null;
        passwordDel2 = null;
        // okBtn is cleared too, which drops the listener's hold on the old view.
        okBtn = null;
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
        oldPassword = ((EditText) hasViews.internalFindViewById(R.id.oldPassword));
        password = ((EditText) hasViews.internalFindViewById(R.id.password));
        password2 = ((EditText) hasViews.internalFindViewById(R.id.password2));
        oldPasswordDel = ((ImageView) hasViews.internalFindViewById(R.id.oldPasswordDel));
        passwordDel = ((ImageView) hasViews.internalFindViewById(R.id.passwordDel));
        passwordDel2 = ((ImageView) hasViews.internalFindViewById(R.id.passwordDel2));
        okBtn = ((TextView) hasViews.internalFindViewById(R.id.okBtn));
        // The button's click handler is the only listener attached here; validation and the
        // request both happen in okBtn.
        if (okBtn != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WalletPasswordChangeFragment_.this.okBtn();
                }

            });
        }
        init();
    }

}
