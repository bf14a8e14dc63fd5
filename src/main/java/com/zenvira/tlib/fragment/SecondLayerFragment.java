package com.zenvira.tlib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of FirstLayerFragment's tabs: shows the tab name and the page position it was given.
 */
public class SecondLayerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // Needs arguments: without them getArguments() is null and this throws. A missing name
        // shows "null", and a missing position shows 0.
        textView.setText(getArguments().getString("intent_String_tabName") + " " + getArguments().getInt("intent_int_position"));
        return textView;
    }
}
