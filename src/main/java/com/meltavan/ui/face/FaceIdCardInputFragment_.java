/*
 * Binds the layout views of FaceIdCardInputFragment and wires its submit button. onCreate
 * registers this fragment with its own view-change notifier, and onViewCreated fires that
 * notifier. onViewChanged then looks up the two text fields and the OK button, attaches the click
 * handler and calls init. onDestroyView clears each view reference so none outlives the view
 * hierarchy.
 */
package com.meltavan.ui.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvira.tlib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaceIdCardInputFragment_
    extends FaceIdCardInputFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed only while registering and during super.onCreate, and then
        // the previous one is restored, so the registration lands on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields
        // null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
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
        nameInput = null;
        idCardInput = null;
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
        // The name field's id comes from the library R class, while idCard and okBtn come from the
        // app R class.
        nameInput = ((EditText) hasViews.internalFindViewById(R.id.name));
        idCardInput = ((EditText) hasViews.internalFindViewById(com.brivaro.zdcy.R.id.idCard));
        View view_okBtn = hasViews.internalFindViewById(com.brivaro.zdcy.R.id.okBtn);
        if (view_okBtn!= null) {
            view_okBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FaceIdCardInputFragment_.this.onSubmitClick();
                }

            }
            );
        }
        init();
    }

}
