/*
 * Final subclass of Back2Activity that binds the toolbar views and the back-button click through
 * an OnViewChangedNotifier, and offers IntentBuilder factories for launching the activity.
 * onCreate installs this instance's notifier and registers itself before the base onCreate runs.
 * As a result, the setContentView call made there fires onViewChanged and fills the toolbar fields
 * before showPageFragment reads them. Every setContentView overload repeats that notification.
 */
package com.meltavan.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.brivaro.zdcy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Back2Activity_
        extends Back2Activity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is restored after super.onCreate, so only views set during
        // this creation are routed to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type decides T, and a mismatch shows up as
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context) {
        return new Back2Activity_.IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field stays null if the current layout lacks that id.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        toolbarLine = hasViews.internalFindViewById(com.brivaro.zdcy.R.id.toolbarLine);
        {
            View view = hasViews.internalFindViewById(com.brivaro.zdcy.R.id.toolbar_left);
            // Without a toolbar_left view, no back click handler is attached.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Back2Activity_.this.onBackClicked();
                    }
                });
            }
        }
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<Back2Activity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, Back2Activity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The builder's context is the fragment's host activity at construction time; the
            // fragment itself is kept so that the result is delivered to it.
            super(fragment.getActivity(), Back2Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), Back2Activity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Starts for a result from the support fragment first, then a platform fragment, then
            // an activity context. A plain context cannot receive results, so in that case the
            // activity is only started and the request code is dropped.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
