/*
 * Binds ChangePhoneFragment's seven views by id from the inflated root, wires the code button to
 * requestVerifyCode and the OK button to submitPhoneChange, and then calls init. Follows the
 * notifier lifecycle of the other subclasses and nulls every bound view in onDestroyView. That is
 * why ChangePhoneFragment's timer callbacks check the button for null.
 */
package com.meltavan.ui.slidemenu;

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

public final class ChangePhoneFragment_
    extends ChangePhoneFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration attaches to the current notifier, so helper is made current for
        // the call and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(helper);
        registerViewChangedListener(savedInstanceState);
        // Runs ChangePhoneFragment.onCreate and the chain above it while helper is still current.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups made then yield null.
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
        // The fragment can outlive these views, for example while a countdown is still running.
        // Code that touches them afterwards must check for null, as onTick and
        // setCodeButtonEnabled do.
        oldPhoneText = null;
        phoneEdit = null;
        phoneDel = null;
        verifyCodeButton = null;
        verifyCodeEdit = null;
        verifyCodeDel = null;
        okButton = null;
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
        oldPhoneText = ((TextView) hasViews.internalFindViewById(R.id.oldPhone));
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.phone));
        phoneDel = ((ImageView) hasViews.internalFindViewById(R.id.phoneDel));
        verifyCodeButton = ((TextView) hasViews.internalFindViewById(R.id.verifyCodeBtn));
        verifyCodeEdit = ((EditText) hasViews.internalFindViewById(R.id.verifyCode));
        verifyCodeDel = ((ImageView) hasViews.internalFindViewById(R.id.verifyCodeDel));
        okButton = ((TextView) hasViews.internalFindViewById(R.id.okBtn));
        // Each listener is attached only if its view was found in the layout.
        if (verifyCodeButton!= null) {
            verifyCodeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    requestVerifyCode();
                }

            }
            );
        }
        if (okButton!= null) {
            okButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submitPhoneChange();
                }

            }
            );
        }
        // Called last, so all seven fields and both clicks are set before widget setup runs.
        init();
    }

}
