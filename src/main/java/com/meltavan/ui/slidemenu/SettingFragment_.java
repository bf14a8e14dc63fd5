/*
 * Extends SettingFragment to bind its views and seven click handlers through AndroidAnnotations.
 * onCreate registers this fragment on a private OnViewChangedNotifier, and onCreateView stores the
 * inflated root. onViewCreated fires the notifier, so onViewChanged looks up every view in that
 * root before calling init. onDestroyView nulls the root and the three view fields the parent
 * reads.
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

public final class SettingFragment_
		extends SettingFragment
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the notifier that was current, and restoring it after
		// super.onCreate keeps viewFinder current only for this fragment's registration.
		OnViewChangedNotifier previousViewFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
		listenViewChanges(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewFinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Null while no root is held, which is why each click view is null-checked before a
		// listener is set.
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
		securityLayout = null;
		cacheSizeText = null;
		exitView = null;
	}

	private void listenViewChanges(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The parent's onViewCreated runs before the notifier fires, so it sees the view fields
		// unbound.
		super.onViewCreated(view, savedInstanceState);
		viewFinder.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// securityLayout and exitView are both fields that initWidgets shows or hides and click
		// targets, so setting them to GONE also takes their click handlers out of reach.
		securityLayout = (ViewGroup) hasViews.internalFindViewById(R.id.securityVg);
		cacheSizeText = (TextView) hasViews.internalFindViewById(R.id.cleanTv);
		exitView = hasViews.internalFindViewById(R.id.exit);
		// Rows and handlers: securityVg goes to onSecurityClick, clearVg to onClearCacheClick,
		// aboutusVg to onAboutUsClick, feelbackVg to onFeedbackClick, appraiseVg to
		// onAppraiseClick, permitVg to onPermitClick and exit to onLogoutClick.
		View view_clear = hasViews.internalFindViewById(R.id.clearVg);
		View view_aboutus = hasViews.internalFindViewById(R.id.aboutusVg);
		View view_feedback = hasViews.internalFindViewById(R.id.feelbackVg);
		View view_appraise = hasViews.internalFindViewById(R.id.appraiseVg);
		View view_permit = hasViews.internalFindViewById(R.id.permitVg);
		if (securityLayout != null) {
			securityLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SettingFragment_.this.onSecurityClick();
				}

			});
		}
		if (view_clear != null) {
			view_clear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SettingFragment_.this.onClearCacheClick();
				}

			});
		}
		if (view_aboutus != null) {
			view_aboutus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SettingFragment_.this.onAboutUsClick();
				}

			});
		}
		if (view_feedback != null) {
			view_feedback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SettingFragment_.this.onFeedbackClick();
				}

			});
		}
		if (view_appraise != null) {
			view_appraise.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SettingFragment_.this.onAppraiseClick();
				}

			});
		}
		if (view_permit != null) {
			view_permit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SettingFragment_.this.onPermitClick();
				}

			});
		}
		if (exitView != null) {
			exitView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SettingFragment_.this.onLogoutClick();
				}

			});
		}
		// init is called last, once every field and listener is set.
		init();
	}

}
