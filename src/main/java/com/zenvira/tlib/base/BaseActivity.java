/*
 * Base activity that reads options from the "BUNDLE_KEY_ARGS" bundle of its launch intent: whether
 * tapping outside the focused EditText hides the soft keyboard, the status bar color set in
 * onCreate, and the transition pair applied in finish. A BackListener can veto the back key in
 * onKeyDown. dispatchTouchEvent clears focus and hides the keyboard before the touch reaches the
 * views. requestWithProgress ties an Observable to this activity and subscribes a
 * LoadingSubscriber.
 */
package com.zenvira.tlib.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.ContentFrameLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jaeger.library.StatusBarUtil;
import com.zenvira.tlib.rx.callback.ResultCallback;
import com.zenvira.tlib.rx.subscriber.LoadingSubscriber;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.theme.ThemeConfig;

import java.lang.reflect.Method;

import rx.Observable;

public class BaseActivity extends _BasePermActivity {
  public static final String KEY_statusbarColor = "statusbarColor";

  /**
   * Created together with the activity, so it posts to the looper of the thread that constructs
   * it, normally the main thread.
   */
  protected Handler handler = new Handler();

  protected ContentFrameLayout rootView;
  /**
   * 统一处理回退事件，在复写onKeyDown方法的时候使用。只有再调用super.onKeyDown()的时候框架才处理相关的功能.
   */
  protected BackListener onBackListener;

  private boolean hideKeyboardOnBlankClick = true;

  BaseActivity() {}

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    setMenuIconsVisible(menu, true);


    return super.onCreateOptionsMenu(menu);
  }


  //通过反射设置ActionBar的icon和text同时显示
  private void setMenuIconsVisible(Menu menu, boolean visible) {
    if (menu != null) {
      try {
        // getDeclaredMethod only finds a method declared on the menu's own runtime class; if it is
        // absent or the call fails, the exception is printed and the menu stays as the platform
        // built it.
        Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
        m.setAccessible(true);
        m.invoke(menu, visible);
      } catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 控制软键盘是否隐藏
    if (getIntent() != null) {
      // With no bundle or no matching key, keyboard hiding stays on and the status bar takes
      // ThemeConfig's primary color; when the intent itself is null, neither step runs.
      Bundle bundle = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
      if (bundle != null && bundle.containsKey("clickBlankHideSoftKeyBoard")) {
        hideKeyboardOnBlankClick = bundle.getBoolean("clickBlankHideSoftKeyBoard", true);
      }

      if (bundle != null && bundle.containsKey(KEY_statusbarColor)) {
        // The value must be a string Color.parseColor accepts, such as "#FF0000"; anything else
        // throws and onCreate fails.
        StatusBarUtil.setColor(this, Color.parseColor(bundle.getString(KEY_statusbarColor)), 0);
      } else {
        StatusBarUtil.setColor(this, ThemeConfig.getPrimaryColor(), 0);
      }
    }
  }

  @Override
  public void finish() {
    super.finish();
    if (getIntent() != null) {
      Bundle bundle = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
      // 控制切换动画
      if (bundle != null && bundle.containsKey("overridePendingTransition")) {
        // Read after super.finish() because overridePendingTransition must follow finish to change
        // the closing animation; index 0 is the enter animation and index 1 the exit animation.
        int[] pendingTransition = bundle.getIntArray("overridePendingTransition");
        overridePendingTransition(pendingTransition[0], pendingTransition[1]);
      }
    }
  }

  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // When a listener is set and shouldFinish returns false, the press is reported as unhandled
    // without reaching the base class, so the default back handling does not run for that press;
    // with no listener, or a true result, the base class handles it.
    if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
      if (onBackListener != null) {
        if (onBackListener.shouldFinish()) {
          return super.onKeyDown(keyCode, event);
        } else {
          return false;
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  public BackListener getOnBackListener() {
    return onBackListener;
  }

  public void setOnBackListener(BackListener onBackListener) {
    this.onBackListener = onBackListener;
  }

  public <T> void requestWithProgress(Observable<T> observable, ResultCallback<T> dataCallback) {
    // The observable is composed with the transformer from bindActivity(this) before subscribing,
    // and the LoadingSubscriber receives both the callback and this activity.
    observable.compose(RxLifecycleTransformers.getInstance().bindActivity(this)).subscribe(new LoadingSubscriber<T>(dataCallback, this));
  }

  /**
   * 当edittext失去焦点要隐藏软键盘
   */
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // 控制软键盘是否隐藏
    if (hideKeyboardOnBlankClick) {
      // Only ACTION_DOWN is checked, and super.dispatchTouchEvent runs in every case, so the tap
      // still reaches its target after focus is cleared.
      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
          View v = getCurrentFocus();
          if (shouldHideKeyboard(v, ev)) {
            hideKeyboard(v.getWindowToken());
          }
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  public interface BackListener {
    boolean shouldFinish();
  }

  /**
   * 是否需要隐藏软键盘
   */
  private boolean shouldHideKeyboard(View v, MotionEvent event) {
    if (v != null && (v instanceof EditText)) {
      EditText edt = (EditText) v;
      int[] l = {0, 0};
      v.getLocationOnScreen(l);
      int left = l[0], top = l[1], bottom = top + v.getHeight(), right =
          left + v.getWidth();
      // Bounds are in screen pixels and strict, so edges count as outside: an EditText at (100,
      // 200) sized 300x50 spans x 100..400 and y 200..250; a tap at (150, 220) keeps focus, while
      // a tap at (100, 220) clears it and hides the keyboard.
      if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
        edt.setCursorVisible(true);
        // 点击的是输入框区域，保留点击EditText的事件
        return false;
      } else {
        v.clearFocus();
        edt.setCursorVisible(false);
        return true;
      }
    }
    return false;
  }

  private void hideKeyboard(IBinder token) {
    if (token != null) {
      InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public ContentFrameLayout getRootViewParent() {
    return rootView;
  }
}
