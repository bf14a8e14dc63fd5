/*
 * Binds LookImageActivity's photo_view by id and offers a builder for launching the activity.
 * onCreate makes this instance's notifier current and registers the activity. The parent
 * onCreate's setContentView then fires onViewChanged, which assigns the field before initImage
 * uses it. IntentBuilder starts the activity from a Context or a fragment.
 */
package com.zenvira.tlib.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.zenvira.tlib.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LookImageActivity_ extends LookImageActivity implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier that the setContentView overrides fire.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();



  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in before registering, because registration goes to the current
    // notifier; the previous one is put back once the parent onCreate has finished.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast; a view of another type fails at the caller's assignment.
    return ((T) findViewById(id));
  }

  private void registerViewListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires after the parent call, so the inflated views exist when looked up.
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

  public static LookImageActivity_.IntentBuilder intent(Context context) {
    return new LookImageActivity_.IntentBuilder(context);
  }

  public static LookImageActivity_.IntentBuilder intent(Fragment supportFragment) {
    return new LookImageActivity_.IntentBuilder(supportFragment);
  }

  public static LookImageActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
    return new LookImageActivity_.IntentBuilder(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Left null if the layout has no R.id.photo_view, and initImage would then fail on it.
    photo_view = ((PhotoView) hasViews.internalFindViewById(R.id.photo_view));
  }

  public static class IntentBuilder extends ActivityIntentBuilder<LookImageActivity_.IntentBuilder> {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, LookImageActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      // Uses the fragment's activity as the context and keeps the fragment to start through.
      super(fragment.getActivity(), LookImageActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), LookImageActivity_.class);
      this.supportFragment = supportFragment;
    }

    /**
     * Chooses the support fragment, then the platform fragment, then an Activity context; only
     * these paths can deliver a result.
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
        // A plain context gets a normal start, and requestCode is not used.
        context.startActivity(intent, lastOptions);
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }

}
