/*
 * Registers the fragment with the default EventBus from onStart until onDestroy. Posted Integer or
 * HashMap events become handleEvent calls on the main thread. The show and hide dialog calls run
 * on the UI thread and reach the host activity only when it is a _BaseRxEventActivity.
 */
package com.zenvira.tlib.base;

import android.support.v4.app.FragmentActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 封装EventBus
 */
public abstract class BaseRxEventFragment extends TakePhotoFragment {

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, and the isRegistered check keeps each
		// later start from registering twice.
		if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering only in onDestroy keeps events arriving while the fragment is stopped.
		if (isEventBusEnabled()) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Object event) {
		if (event instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) event;
			// A map without an Integer "key" entry gives a null key or a ClassCastException.
			handleEvent((Integer) map.get("key"), map);
		} else if (event instanceof Integer) {
			handleEvent((Integer) event, null);
		}
	}

	public void handleEvent(Integer key, @SuppressWarnings("rawtypes") HashMap map) {

	}

	/**
	 * 显示等待框
	 * 
	 * @see _BaseRxEventActivity#showWatingDialog
	 */
	public void showWaitingDialog(final String str) {
		// Posting to the UI thread lets callers on any thread use this. getActivity() is read when
		// the task runs, and a null or other activity type skips the dialog.
		getHostActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FragmentActivity activity = getActivity();
				if (activity instanceof _BaseRxEventActivity) {
					((_BaseRxEventActivity) activity).showWatingDialog(str);
				}
			}
		});
	}

	/**
	 * 隐藏等待框
	 * 
	 * @see _BaseRxEventActivity#hideWatingDialog
	 */
	public void hideWaitingDialog() {
		getHostActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FragmentActivity activity = getActivity();
				if (activity instanceof _BaseRxEventActivity)
					((_BaseRxEventActivity) activity).hideWatingDialog();
			}
		});
	}

	/**
	 * 显示等待框
	 * 
	 * @see _BaseRxEventActivity#showWatingDialog2
	 */
	public void showLoadingDialog(final boolean cancelable) {
		getHostActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FragmentActivity activity = getActivity();
				if (activity instanceof _BaseRxEventActivity) {
					((_BaseRxEventActivity) activity)
							.showWatingDialog2(cancelable);
				}
			}
		});
	}

	/**
	 * 隐藏等待框
	 * 
	 * @see _BaseRxEventActivity#hideWatingDialog2
	 */
	public void hideLoadingDialog() {
		getHostActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FragmentActivity activity = getActivity();
				if (activity instanceof _BaseRxEventActivity)
					((_BaseRxEventActivity) activity).hideWatingDialog2();
			}
		});
	}

	/**
	 * Subclasses return false to skip both registration and unregistration.
	 */
	protected boolean isEventBusEnabled() {
		return true;
	}

}
