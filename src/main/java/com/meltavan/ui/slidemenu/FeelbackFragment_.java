/*
 * Extends FeelbackFragment to bind its views and click handling through the AndroidAnnotations
 * notifier API. onCreate registers this fragment with its own OnViewChangedNotifier, and
 * onCreateView keeps the inflated root. onViewCreated then fires the notifier, so onViewChanged
 * looks up contentEdit and infoText in that root, wires the okBtn click to submitFeedback and
 * calls init. onDestroyView drops every held view reference.
 */
package com.meltavan.ui.slidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.tlib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeelbackFragment_
		extends FeelbackFragment
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier makes viewFinder the current notifier and returns the previous one, so
		// the registration in listenViewChanges lands on viewFinder; the previous notifier is put
		// back after super.onCreate.
		OnViewChangedNotifier previousViewFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
		listenViewChanges(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewFinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView or after onDestroyView, which is why onViewChanged
		// null-checks infoText before adding the listener.
		return (rootView == null ? null : (T) rootView.findViewById(id));
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		contentEdit = null;
		infoText = null;
	}

	private void listenViewChanges(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewFinder.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		contentEdit = (EditText) hasViews.internalFindViewById(R.id.content);
		infoText = (TextView) hasViews.internalFindViewById(com.brivaro.zdcy.R.id.okBtn);
		if (infoText != null) {
			infoText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					FeelbackFragment_.this.submitFeedback();
				}

			});
		}
		init();
	}

}
