/*
 * Extends SecurityFragment to bind phoneText and two click rows using AndroidAnnotations. onCreate
 * registers the fragment on its private notifier, onCreateView stores the root, and onViewCreated
 * fires the notifier. onViewChanged then looks up the views in that root, attaches the listeners
 * and calls init. onDestroyView nulls the root and phoneText.
 */
package com.meltavan.ui.slidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecurityFragment_
		extends SecurityFragment
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// viewFinder is current only while listenViewChanges and super.onCreate run, and then the
		// prior notifier is restored.
		OnViewChangedNotifier previousViewFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
		listenViewChanges(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewFinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null when no root is held, so lookups made before onCreateView or after
		// onDestroyView find nothing.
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
		phoneText = null;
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
		phoneText = (TextView) hasViews.internalFindViewById(R.id.phone);
		// The row with id photoVg opens the phone-change screen through onPhoneClick, and
		// passwordVg opens the password screen.
		View view_photo = hasViews.internalFindViewById(R.id.photoVg);
		View view_password = hasViews.internalFindViewById(R.id.passwordVg);
		if (view_photo != null) {
			view_photo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SecurityFragment_.this.onPhoneClick();
				}

			});
		}
		if (view_password != null) {
			view_password.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SecurityFragment_.this.onPasswordClick();
				}

			});
		}
		init();
	}

}
