/*
 * Extends UserChangeNameFragment to bind contentEdit and clearButton and to add a save menu
 * through AndroidAnnotations. onCreate registers on a private OnViewChangedNotifier and turns on
 * the options menu. onViewCreated fires the notifier, so onViewChanged reads the root kept by
 * onCreateView and calls init. Selecting the action_save item triggers saveName.
 */
package com.meltavan.ui.slidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvira.tlib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserChangeNameFragment_
		extends UserChangeNameFragment
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// viewFinder is made current for the registration and for super.onCreate, and then the
		// previous notifier is restored.
		OnViewChangedNotifier previousViewFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
		listenViewChanges(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewFinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Null before onCreateView and after onDestroyView, when rootView is unset.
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
		clearButton = null;
	}

	private void listenViewChanges(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Without setHasOptionsMenu(true) the fragment would not receive onCreateOptionsMenu, and
		// the save item would never appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewFinder.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		contentEdit = (EditText) hasViews.internalFindViewById(R.id.content);
		clearButton = (ImageView) hasViews.internalFindViewById(com.brivaro.zdcy.R.id.delele);
		init();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// menu_save is inflated before the parent's onCreateOptionsMenu runs.
		menuInflater.inflate(com.brivaro.zdcy.R.menu.menu_save, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case com.brivaro.zdcy.R.id.action_save:
				// The save item is consumed here; any other item falls through to
				// super.onOptionsItemSelected.
				saveName();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
