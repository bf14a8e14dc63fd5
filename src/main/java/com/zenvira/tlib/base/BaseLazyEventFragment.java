/*
 * Registers the fragment with the default EventBus from onCreate until onDestroy. Each posted
 * event reaches handleEvent on the main thread, either as a bare Integer key or as a HashMap that
 * holds its key under "key".
 */
package com.zenvira.tlib.base;

import android.os.Bundle;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyEventFragment extends BaseTakePhotoFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The isRegistered check stops a second onCreate from registering again, which EventBus
		// rejects as a duplicate.
		if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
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
			// A map with no "key" entry passes a null key, and a non-Integer value there throws
			// ClassCastException.
			handleEvent((Integer) map.get("key"), map);
		} else if (event instanceof Integer) {
			handleEvent((Integer) event, null);
		}
	}

	/**
	 * No-op hook for subclasses; map is null when the event was a bare Integer.
	 */
	public void handleEvent(Integer key, @SuppressWarnings("rawtypes") HashMap map) {

	}

	protected boolean isEventBusEnabled() {
		return true;
	}
}
