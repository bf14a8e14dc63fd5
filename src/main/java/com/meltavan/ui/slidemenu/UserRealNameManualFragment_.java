/*
 * Binds UserRealNameManualFragment's six input and clear-icon fields, plus the okBtn click target.
 * onCreate registers this fragment on a private OnViewChangedNotifier while super.onCreate runs,
 * and onViewCreated later triggers onViewChanged against the inflated rootView. The submit button
 * is looked up only to attach submitRealName and is not kept as a field. onDestroyView clears all
 * six fields along with rootView.
 */
package com.meltavan.ui.slidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvira.tlib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserRealNameManualFragment_
    extends UserRealNameManualFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while viewBinder is the current notifier; otherwise
        // onViewChanged would not be reached through viewBinder and the fields would stay null.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A null root makes every lookup return null, including after onDestroyView.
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
        name = null;
        nameClear = null;
        idCard = null;
        idCardClear = null;
        valid = null;
        validClear = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Resolved through com.zenvira.tlib.R, the R class this file imports; the other ids are
        // fully qualified.
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        nameClear = ((ImageView) hasViews.internalFindViewById(com.brivaro.zdcy.R.id.nameDel));
        idCard = ((EditText) hasViews.internalFindViewById(com.brivaro.zdcy.R.id.idCard));
        idCardClear = ((ImageView) hasViews.internalFindViewById(com.brivaro.zdcy.R.id.idCardDel));
        valid = ((EditText) hasViews.internalFindViewById(com.brivaro.zdcy.R.id.valid));
        validClear = ((ImageView) hasViews.internalFindViewById(com.brivaro.zdcy.R.id.validDel));
        View view_okButton = hasViews.internalFindViewById(com.brivaro.zdcy.R.id.okBtn);
        // If the layout has no okBtn, submitting cannot be reached, and no error is raised.
        if (view_okButton!= null) {
            view_okButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submitRealName();
                }

            });
        }
        // init() runs once all six fields are assigned, so anything it sets off can use them.
        init();
    }

}
