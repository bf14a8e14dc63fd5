/*
 * Extends PaySettingSecretFreeFragment to bind its three text views and route five clickable views
 * to its handlers through AndroidAnnotations. onCreate registers this fragment on its own
 * OnViewChangedNotifier, and onCreateView keeps the root. onViewCreated fires the notifier so that
 * onViewChanged can search that root. onDestroyView releases the root and the three text fields,
 * so they stay null until the view is created again.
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

public final class PaySettingSecretFreeFragment_
		extends PaySettingSecretFreeFragment
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes viewFinder current for a short time so listenViewChanges registers on it, and
		// restores the earlier notifier after super.onCreate so that later registrations go
		// elsewhere.
		OnViewChangedNotifier previousViewFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
		listenViewChanges(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewFinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Gives null outside the span between onCreateView and onDestroyView, and each click view
		// below is null-checked, so a missing id leaves that view without a listener.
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
		alipayText = null;
		wechatText = null;
		bankCardText = null;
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
		alipayText = (TextView) hasViews.internalFindViewById(R.id.zhifubao);
		wechatText = (TextView) hasViews.internalFindViewById(R.id.weixin);
		bankCardText = (TextView) hasViews.internalFindViewById(R.id.yinhangka);
		View view_desc = hasViews.internalFindViewById(R.id.desc);
		View view_alipay = hasViews.internalFindViewById(R.id.zhifubaoVg);
		// The local named view is the okBtn view; inside its listener, the onClick parameter of
		// the same name shadows it.
		View view = hasViews.internalFindViewById(R.id.okBtn);
		View view_bankcard = hasViews.internalFindViewById(R.id.yinhangkaVg);
		View view_wechat = hasViews.internalFindViewById(R.id.weixinVg);
		// Mapping: zhifubaoVg goes to onAlipayClick, weixinVg to onWechatClick, yinhangkaVg to
		// onBankCardClick, okBtn to onOkClick and desc to showDescDialog. The listeners are set in
		// that order, not in the order the views were looked up.
		if (view_alipay != null) {
			view_alipay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PaySettingSecretFreeFragment_.this.onAlipayClick();
				}

			});
		}
		if (view_wechat != null) {
			view_wechat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PaySettingSecretFreeFragment_.this.onWechatClick();
				}

			});
		}
		if (view_bankcard != null) {
			view_bankcard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PaySettingSecretFreeFragment_.this.onBankCardClick();
				}

			});
		}
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PaySettingSecretFreeFragment_.this.onOkClick();
				}

			});
		}
		if (view_desc != null) {
			view_desc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PaySettingSecretFreeFragment_.this.showDescDialog();
				}

			});
		}
		// init runs last, after every field and listener is in place.
		init();
	}

}
