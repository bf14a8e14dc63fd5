/*
 * Fragment base on BasePermFragment that inflates the subclass layout once and keeps it in
 * contentView. Widget setup is not tied to a lifecycle callback here: a caller of init gets
 * initWidgets, then initialized set to true, then the onInit hook.
 */
package com.zenvira.tlib.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类
 *
 * 这是一个用于普通布局的类
 */
abstract class BaseViewFragment extends BasePermFragment {

    protected ViewGroup contentView;

    protected abstract int getLayoutId();

    protected abstract void initWidgets();

    protected boolean initialized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later onCreateView calls return the same view instead of inflating again.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("TAG", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("TAG", "onPause");
    }

    protected void init() {
        Log.i("TAG", "init");
        initWidgets();
        initialized = true;
        onInit();
    }

    protected void onInit() {

    }

    public Activity getHostActivity() {
        return getActivity();
    }

    protected void finishHostActivity() {
        Activity activity = getHostActivity();
        // getActivity is null when the fragment is not attached, so finish is skipped then.
        if (activity != null) {
            activity.finish();
        }
    }

}
