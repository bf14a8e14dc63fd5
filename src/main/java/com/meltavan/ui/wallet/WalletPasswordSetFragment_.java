/*
 * Binds the views and click of WalletPasswordSetFragment using the AndroidAnnotations notifier
 * sequence. onCreate registers this listener on its own notifier around the base onCreate.
 * onCreateView keeps the root that internalFindViewById searches, and onViewCreated then fires
 * onViewChanged. That method looks up the inputs, icons, OK button and both layouts by id, wires
 * OK to submitPassword, and calls init(). onDestroyView nulls the root and every field.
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

public final class WalletPasswordSetFragment_
    extends WalletPasswordSetFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view for lookups; null before onCreateView and after onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered on viewHelper while it is the active notifier, and the old
        // notifier is restored afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null if the root view is gone; the cast is unchecked.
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
        // Clears every view reference, including both layouts used by the success path.
        rootView = null;
        this.passwordInput = null;
        this.confirmInput = null;
        this.passwordDeleteIcon = null;
        this.confirmDeleteIcon = null;
        this.passwordEyeIcon = null;
        this.confirmEyeIcon = null;
        this.okButton = null;
        this.contentLayout = null;
        this.successLayout = null;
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
        passwordInput = (EditText) hasViews.internalFindViewById(R.id.password);
        // The confirm field is the view with id password2.
        confirmInput = (EditText) hasViews.internalFindViewById(R.id.password2);
        passwordDeleteIcon = (ImageView) hasViews.internalFindViewById(R.id.passwordDel);
        confirmDeleteIcon = (ImageView) hasViews.internalFindViewById(R.id.passwordDel2);
        passwordEyeIcon = (ImageView) hasViews.internalFindViewById(R.id.passwordEye);
        confirmEyeIcon = (ImageView) hasViews.internalFindViewById(R.id.passwordEye2);
        okButton = (TextView) hasViews.internalFindViewById(R.id.okBtn);
        // contentLayout is the view with id vg1, and successLayout is the view with id
        // successInfo.
        contentLayout = hasViews.internalFindViewById(R.id.vg1);
        successLayout = hasViews.internalFindViewById(R.id.successInfo);
        // Without an okBtn view nothing can trigger submitPassword.
        if (okButton!= null) {
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    submitPassword();
                }

            }
            );
        }
        // Called only after all fields are assigned.
        init();
    }

}
