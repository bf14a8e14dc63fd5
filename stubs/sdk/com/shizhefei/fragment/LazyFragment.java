package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for shizhefei's LazyFragment: the content view is made the first time the fragment is
 * shown (at once when it is visible from the start, else when setUserVisibleHint(true) comes, as
 * a ViewPager sends it); until then the getPreviewLayout view stands in. onFragmentStartLazy and
 * onFragmentStopLazy follow it being shown and hidden, onResumeLazy and onPauseLazy its resumes and
 * pauses, onDestroyViewLazy the end of the lazy view.
 */
public class LazyFragment extends Fragment {

    private FrameLayout layout;
    private LayoutInflater inflater;
    private Bundle savedInstanceState;
    private boolean isInit;
    private boolean isShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            createLazy();
        } else {
            View preview = getPreviewLayout(inflater, layout);
            if (preview != null) {
                layout.addView(preview);
            }
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (layout == null) {
            return;
        }
        if (!isInit) {
            if (isVisibleToUser) {
                createLazy();
            }
        } else if (isVisibleToUser != isShown) {
            isShown = isVisibleToUser;
            if (isVisibleToUser) {
                onFragmentStartLazy();
            } else {
                onFragmentStopLazy();
            }
        }
    }

    private void createLazy() {
        isInit = true;
        onCreateViewLazy(savedInstanceState);
        isShown = true;
        onFragmentStartLazy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        layout = null;
        super.onDestroyView();
    }

    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void setContentView(View view) {
        layout.removeAllViews();
        layout.addView(view);
    }

    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, layout, false));
    }

    public View findViewById(int id) {
        return layout.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
