/*
 * Activity base that drives a Toolbar layout with optional title, left, right and close views,
 * which setToolbarTitle finds by id; every later setter null-checks them, so a layout without one
 * of them simply skips it. setToolbarTitle applies the stored colors and then resets the bar:
 * alignment from centerTitle, the title text, no left text or icon, no right text, then the
 * default back button. A custom left button hides the close view and saves its visibility, and
 * setBarBackDefault restores it.
 */
package com.zenvira.tlib.base;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.ViewUtils;

class ToolbarActivity extends BaseActivity {
  protected TextView titleView;
  protected TextView leftView;
  protected TextView rightView;
  public View closeView;
  /**
   * Null means nothing is saved; otherwise it holds the close view's visibility from before the
   * first setBarBackText call since the last setBarBackDefault.
   */
  private Integer savedCloseVisibility;

  protected int backIconRes = R.mipmap.actionbar_btn_back_white;
  protected int titleColor = Color.WHITE;
  protected int leftColor = Color.WHITE;
  protected int rightColor = Color.BLUE;
  /**
   * Passed to setTitleAlign, where false maps to Gravity.CENTER, so by default the title is
   * centered.
   */
  protected boolean centerTitle = false;

  protected void setToolbarTitle(Toolbar toolbar, int titleRes) {
    setToolbarTitle(toolbar, getResources().getString(titleRes));
  }

  protected void setToolbarTitle(Toolbar toolbar, String title) {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    titleView = (TextView) findViewById(R.id.toolbar_title);
    closeView = findViewById(R.id.toolbar_close);
    leftView = (TextView) findViewById(R.id.toolbar_left);
    rightView = (TextView) findViewById(R.id.toolbar_right);
    if (titleView != null) {
      titleView.setTextColor(titleColor);
    }
    if (leftView != null) {
      leftView.setTextColor(leftColor);
    }
    if (rightView != null) {
      rightView.setTextColor(rightColor);
    }

    setTitleAlign(centerTitle);
    setTitleText(title);
    // This pair first saves and hides the close view, then restores it, so after setup the close
    // view keeps the visibility its layout gave it and leftMenuCustom is false.
    setBarBackText(null, null);
    setBarRightText(null);
    setBarBackDefault();
  }

  protected void setTitleAlign(boolean isLeft) {
    if (titleView != null) {
      // The cast requires titleView to be a direct child of a Toolbar; any other parent throws
      // ClassCastException.
      Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleView.getLayoutParams();
      layoutParams.gravity = isLeft ? Gravity.LEFT : Gravity.CENTER;
      titleView.setLayoutParams(layoutParams);
    }
  }

  public void setTitleText(String text) {
    if (titleView != null) {
      titleView.setText(text);
    }
  }

  public void setBarRightText(String text) {
    if (rightView != null) {
      // Null or empty text hides the right view with GONE, so it takes no space in the bar.
      if (TextUtils.isEmpty(text)) {
        rightView.setText("");
        rightView.setVisibility(View.GONE);
      } else {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(text);
      }
    }
  }


  /**
   * 设置左按钮，如果text为空则不显示文字部分，iconRes为null则不显示图标
   */
  public void setBarBackText(String text, Integer iconRes) {
    if (leftView != null) {
      if (TextUtils.isEmpty(text)) {
        leftView.setText("");
      } else {
        leftView.setText(text);
      }
      if (iconRes == null) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      } else {
        leftView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(iconRes), null, null, null);
      }
    }
    if (closeView != null) {
      // The close button's visibility is saved before hiding it so setBarBackDefault can restore
      // it; a second call keeps the first saved value.
      if (savedCloseVisibility == null) {
        savedCloseVisibility = closeView.getVisibility();
      }
      closeView.setVisibility(View.GONE);
    }
  }

  /**
   * 设置左按钮及其点击事件，如果text为空则不显示文字部分
   */
  public void setBarBackText(String text, Integer iconRes, View.OnClickListener onClick) {
    // A custom left button always centers the title, whatever centerTitle holds.
    leftMenuCustom = true;
    setBarBackText(text, iconRes);
    setTitleAlign(false);
    if (leftView != null) {
      leftView.setOnClickListener(onClick);
    }
  }

  private void refreshTitleAlign() {
    if (titleView != null) {
      setTitleAlign(centerTitle);
    }
  }

  /**
   * 设置默认的返回按钮，也就这个操作会还原左按钮被自定义的
   */
  public void setBarBackDefault() {
    leftMenuCustom = false;
    refreshTitleAlign();
    if (leftView != null) {
      leftView.setVisibility(View.VISIBLE);
      leftView.setText("");
      ViewUtils.setDrawableLeft(leftView, backIconRes);
      leftView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Same rule as onKeyDown: a listener that returns false keeps the activity open.
          if (onBackListener != null) {
            if (onBackListener.shouldFinish()) {
              ToolbarActivity.this.finish();
            }
          } else {
            ToolbarActivity.this.finish();
          }
        }

      });
    }
    if (closeView != null) {
      closeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ToolbarActivity.this.finish();
        }
      });
      // Restores the saved value once and then clears it, so the next setBarBackText saves a fresh
      // value.
      if (savedCloseVisibility != null) {
        closeView.setVisibility(savedCloseVisibility);
      }
      savedCloseVisibility = null;
    }
  }

  /**
   * 如果图片为null，则不显示
   */
  public void setBarBackRes(Integer iconRes) {
    if (iconRes == null) {
      if (leftView != null) {
        // INVISIBLE keeps the left view's space in the layout; backIconRes is unchanged, so
        // setBarBackDefault still shows the previous icon.
        leftView.setVisibility(View.INVISIBLE);
      }
    } else {
      // Stored so that every later setBarBackDefault, including the one setToolbarTitle makes,
      // draws this icon.
      backIconRes = iconRes;
      if (leftView != null) {
        leftView.setVisibility(View.VISIBLE);
        ViewUtils.setDrawableLeft(leftView, backIconRes);
      }
    }

  }

  /**
   * 设置toolbar中的文本颜色，所有按钮统一一个颜色
   */
  public void setBarTextColor(int textColor) {
    setBarTextColor(textColor, textColor, textColor);
  }

  public void setBarTextColor(int leftTextColor, int titleTextColor, int rightTextColor) {
    // Kept in fields so a later setToolbarTitle applies these colors to the views it finds.
    this.titleColor = titleTextColor;
    this.leftColor = leftTextColor;
    this.rightColor = rightTextColor;

    if (titleView != null) {
      titleView.setTextColor(titleColor);
    }
    if (leftView != null) {
      leftView.setTextColor(leftColor);
    }
    if (rightView != null) {
      rightView.setTextColor(rightColor);
    }
  }

  public View getCloseView() {
    return closeView;
  }

  /**
   * Set to true by the three-argument setBarBackText and back to false by setBarBackDefault.
   */
  public boolean leftMenuCustom;
}
