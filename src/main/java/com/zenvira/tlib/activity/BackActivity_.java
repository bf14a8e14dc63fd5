/*
 * Binds BackActivity's view fields by id and offers a builder for launching the activity. onCreate
 * makes this instance's OnViewChangedNotifier current and registers the activity before the parent
 * onCreate runs. As a result, the parent's setContentView call reaches onViewChanged, which
 * assigns the toolbars, the line and the right-side views. The static intent methods return an
 * IntentBuilder bound to a Context or a fragment, and startForResult decides which of them starts
 * the activity.
 */
package com.zenvira.tlib.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BackActivity_ extends BackActivity implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier that each setContentView override fires.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();



  @Override
  public void onCreate(Bundle savedInstanceState) {
    // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
    // notifier is made current first and is restored only after the parent onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast; a view of another type fails with ClassCastException at the caller's
    // assignment.
    return ((T) findViewById(id));
  }

  private void registerViewListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notified after the parent call, so the new views can already be found by id.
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

  public static BackActivity_.IntentBuilder intent(Context context) {
    return new BackActivity_.IntentBuilder(context);
  }

  /**
   * Overload for a platform fragment.
   */
  public static BackActivity_.IntentBuilder intent(Fragment supportFragment) {
    return new BackActivity_.IntentBuilder(supportFragment);
  }

  public static BackActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
    return new BackActivity_.IntentBuilder(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the layout leaves the matching field null.
    appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    appBarLayout2 = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar2));
    toolbar2 = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar2));
    toolbar2Left = ((TextView) hasViews.internalFindViewById(R.id.toolbar2_left));
    toolbar2Title = ((TextView) hasViews.internalFindViewById(R.id.toolbar2_title));
    toolbar2Right = ((TextView) hasViews.internalFindViewById(R.id.toolbar2_right));
    toolbarLine = hasViews.internalFindViewById(R.id.toolbarLine);
    toolbarRightVg = ((ViewGroup) hasViews.internalFindViewById(R.id.toolbarRightVg));
    toolbarRightTv = ((TextView) hasViews.internalFindViewById(R.id.toolbarRightTv));
    toolbarRightIv = ((ImageView) hasViews.internalFindViewById(R.id.toolbarRightIv));
  }

  public static class IntentBuilder extends ActivityIntentBuilder<BackActivity_.IntentBuilder> {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, BackActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      // The fragment's activity serves as the context, and the fragment is kept so that
      // startForResult can start through it.
      super(fragment.getActivity(), BackActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), BackActivity_.class);
      this.supportFragment = supportFragment;
    }

    /**
     * Starts through the most specific holder present: the support fragment first, then the
     * platform fragment, then an Activity context.
     */
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof android.app.Activity) {
        ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
      } else {
        // A context that isn't an Activity can't receive a result, so requestCode goes unused on
        // this path.
        context.startActivity(intent, lastOptions);
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }

}
