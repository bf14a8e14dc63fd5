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
 * a ViewPager sends it); until then the getPreviewLayout view stands in. Shortened member names as
 * the callers use them: a() the application context, a_(int) sets the content layout, b(int)
 * finds a view in it, b(Bundle) makes the lazy view (onCreateViewLazy calls it), c()/d() shown and
 * hidden, e()/f() resumed and paused, g() the lazy view is destroyed.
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
                c();
            } else {
                d();
            }
        }
    }

    private void createLazy() {
        isInit = true;
        onCreateViewLazy(savedInstanceState);
        isShown = true;
        c();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            e();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            f();
        }
    }

    @Override
    public void onDestroyView() {
        if (isInit) {
            g();
        }
        isInit = false;
        layout = null;
        super.onDestroyView();
    }

    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
        b(savedInstanceState);
    }

    protected void b(Bundle savedInstanceState) {
    }

    public void setContentView(View view) {
        layout.removeAllViews();
        layout.addView(view);
    }

    public void a_(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, layout, false));
    }

    public View b(int id) {
        return layout.findViewById(id);
    }

    public Context a() {
        return getActivity().getApplicationContext();
    }

    protected void c() {
    }

    protected void d() {
    }

    protected void e() {
    }

    protected void f() {
    }

    protected void g() {
    }
}
