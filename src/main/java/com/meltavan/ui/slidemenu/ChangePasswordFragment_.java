/*
 * Binds ChangePasswordFragment's two edits, two delete icons and OK button from the inflated root,
 * attaches the OK click to changePassword, and then calls init. Uses the same notifier pattern as
 * the other subclasses: registered during onCreate, fired in onViewCreated, with every reference
 * cleared in onDestroyView.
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

public final class ChangePasswordFragment_
    extends ChangePasswordFragment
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
        // Drops every bound view along with the root. Fragment code that runs after this point
        // sees null fields.
        oldPasswordEdit = null;
        passwordEdit = null;
        oldPasswordDel = null;
        passwordDel = null;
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
        oldPasswordEdit = ((EditText) hasViews.internalFindViewById(R.id.oldPassword));
        passwordEdit = ((EditText) hasViews.internalFindViewById(R.id.password));
        oldPasswordDel = ((ImageView) hasViews.internalFindViewById(R.id.oldPasswordDel));
        passwordDel = ((ImageView) hasViews.internalFindViewById(R.id.passwordDel));
        okButton = ((TextView) hasViews.internalFindViewById(R.id.okBtn));
        // The click is wired only if the id was found. Otherwise changePassword cannot be reached
        // from this screen.
        if (okButton!= null) {
            okButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    changePassword();
                }

            }
            );
        }
        // Called last, so the fields and the click listener are in place before widget setup runs.
        init();
    }

}
