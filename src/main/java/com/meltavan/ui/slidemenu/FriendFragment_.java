/*
 * Extends FriendFragment to find its views through AndroidAnnotations. onCreate registers the
 * fragment with this instance's OnViewChangedNotifier, and onViewCreated fires that notifier.
 * onViewChanged then reads the inflated root kept by onCreateView to bind tipView, hooks the qq,
 * wechat and friends views to shareInvite, and finishes with init. onDestroyView clears rootView
 * and tipView.
 */
package com.meltavan.ui.slidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendFragment_
		extends FriendFragment
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in viewFinder so the registration in listenViewChanges targets it, then restores
		// the previous notifier once super.onCreate returns.
		OnViewChangedNotifier previousViewFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
		listenViewChanges(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewFinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Null until onCreateView stores the root, and null again after onDestroyView.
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
		tipView = null;
	}

	private void listenViewChanges(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super.onViewCreated, so the parent's own onViewCreated sees tipView still
		// unbound.
		viewFinder.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tipView = (TextView) hasViews.internalFindViewById(R.id.tv);
		View view_qq = hasViews.internalFindViewById(com.brivaro.zdcy.R.id.qq);
		View view_friends = hasViews.internalFindViewById(com.brivaro.zdcy.R.id.friends);
		View view_wechat = hasViews.internalFindViewById(com.brivaro.zdcy.R.id.wechat);
		if (view_qq != null) {
			// All three listeners pass the clicked view, because shareInvite reads that view's tag
			// to pick the share type.
			view_qq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					FriendFragment_.this.shareInvite(view);
				}

			});
		}
		if (view_wechat != null) {
			view_wechat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					FriendFragment_.this.shareInvite(view);
				}

			});
		}
		if (view_friends != null) {
			view_friends.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					FriendFragment_.this.shareInvite(view);
				}

			});
		}
		init();
	}

}
