/*
 * Hosts one fragment chosen by a numeric page id from the launching intent, and styles the toolbar
 * around it from an argument bundle. onCreate reads the intent, inflates the layout, shows the
 * first toolbar and calls initPage. initPage resolves the page through ClassMapping and applies
 * the title, visibility, colour and status bar options. On a fresh start it also instantiates the
 * fragment class and adds it to R.id.container, with the same bundle as its arguments. A second
 * toolbar with left, title and right texts can be swapped in by showToolbar2, and its side clicks
 * go to a ToolbarListener.
 */
package com.zenvira.tlib.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ContentFrameLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.base.ClassMapping;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.TranslucentStatusBarUtils;
import com.zenvira.tlib.util.theme.ThemeConfig;

/**
 * 根目录的Activity，主要是提供给Fragment使用，方便进行Fragment之间的切换
 *
 */
public class BackActivity extends _BaseRxEventActivity implements View.OnClickListener {
	/**
	 * Bundle key read in initPage; its boolean is stored in centerTitle and passed to
	 * setTitleAlign.
	 */
	public static final String KEY_barTextToLeft = "KEY_barTextToLeft";
	/**
	 * Bundle key read in initPage; when present, true switches the status bar to light mode and
	 * false switches it to dark mode.
	 */
	public static final String KEY_isLightMode = "KEY_isLightMode";

	// 以下参数有值的时候才需要配置！！！

	// === 原有的模式
	/**
	 * Boolean，true 不使用 Toolbar的样式
	 */
	public static final String KEY_noToolbar = "noToolbar";
	/**
	 * Boolean，是否使用沉浸式，默认值为false，true表示使用沉浸式
	 */
	public static final String KEY_immersion = "immersion";
	/**
	 * String,ToolbarColor颜色值
	 */
	public static final String KEY_toolbarColor = "toolbarColor";
	/**
	 * int，toolbar back按钮在左边的资源ID
	 */
	public static final String KEY_barBackRes = "barBackRes";
	/**
	 * String,TextColor 颜色的值
	 */
	public static final String KEY_barTextColor = "barTextColor";
	/**
	 * 是否显示ToolbarLine，boolean
	 */
	public static final String KEY_toolbarLineShow = "toolbarLineShow";

	/**
	 * Filled by BackActivity_.onViewChanged during setContentView, like the other view fields
	 * below; they are null before that call.
	 */
	protected AppBarLayout appBarLayout;
	protected Toolbar toolbar;

	// === 第二套模式
	/**
	 * 第二双模式的toolbar
	 */
	protected AppBarLayout appBarLayout2;
	protected Toolbar toolbar2;
	protected TextView toolbar2Left;
	protected TextView toolbar2Title;
	protected TextView toolbar2Right;
	protected View toolbarLine;
	protected ViewGroup toolbarRightVg;
	protected TextView toolbarRightTv;
	protected ImageView toolbarRightIv;
	/**
	 * Root view inflated from getLayoutId; in immersion mode initPage turns off its padding
	 * clipping and its system-window fitting.
	 */
	protected ViewGroup contentView;
	/**
	 * Receives toolbar2 side clicks from onClick; while it is null those clicks are ignored.
	 */
	private ToolbarListener toolbar2Listener;
	/**
	 * Cached in onCreate and read again by initPage, so initPage relies on onCreate having set
	 * both.
	 */
	private Intent intent;
	private Bundle args;

	/**
	 * Only logs the bundle before the normal save.
	 */
	@Override public void onSaveInstanceState(Bundle outState) {
		LogUtils.logError(BackActivity.class, "onSaveInstanceState", outState);
		super.onSaveInstanceState(outState);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 需要判断渲染的方式
		intent = getIntent();
		// A page id is required, so an activity started without an intent stops here.
		if (intent == null) throw new RuntimeException("you must provide a page info to display");
		args = intent.getBundleExtra("BUNDLE_KEY_ARGS");
		// A toolbar colour makes the status bar transparent before the layout is set.
		if (args != null && args.containsKey(KEY_toolbarColor)) {
			com.jaeger.library.StatusBarUtil.setTransparent(this);
		}

		// 配置布局
		contentView = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutId(), null);
		setContentView(contentView);

		TranslucentStatusBarUtils.translucentWindow(getWindow());

		// 配置根节点
		rootView = (ContentFrameLayout) contentView.getParent();

		// 设置默认的为toolbar1
		showToolbar2(false);

		// 主要初始化fragment
		initPage(savedInstanceState == null);

		LogUtils.logError(BackActivity.class, "onCreate", savedInstanceState);
	}

	/**
	 * An override must supply a layout with the ids that BackActivity_.onViewChanged looks up and
	 * with R.id.container, because onCreate uses those views right away.
	 */
	protected int getLayoutId() {
		return R.layout.activity_back;
	}

	/**
	 * toolbar 和 fragment 的展示方式 初始化操作
	 */
	protected void initPage(boolean needInit) {
		// A missing page extra reads as 0 and is still looked up.
		int pageId = intent.getIntExtra("BUNDLE_KEY_PAGE", 0);
		ClassMapping mapping = ClassMapping.findById(pageId);
		if (mapping == null) {
			throw new IllegalArgumentException("can not find page by value:" + pageId);
		}

		// Code 0 takes the title from the "title" argument and falls back to the app name; any
		// other code is passed as the title itself.
		if (mapping.getCode() == 0) {
			if (args != null && args.getString("title") != null)
				setToolbarTitle(toolbar, args.getString("title"));
			else
				setToolbarTitle(toolbar, R.string.app_name);
		} else {
			setToolbarTitle(toolbar, mapping.getCode());
		}
		// Without a bundle none of the styling below runs, so the toolbar keeps the layout's own
		// background and no status bar colour is set.
		if (args != null) {
			// 这里是隐藏 toolbar 的样式问题
			if (args.containsKey(KEY_immersion) && args.getBoolean(KEY_immersion)) {
				toolbarLine.setVisibility(View.GONE);
				appBarLayout.setVisibility(View.GONE);
				contentView.setClipToPadding(false);
				contentView.setFitsSystemWindows(false);
			}
			// 第一层判断，这里是判断是否是展示 Toolbar （自身的 Toolbar）
			if (args.containsKey(KEY_noToolbar) && args.getBoolean(KEY_noToolbar)) {
				toolbarLine.setVisibility(View.GONE);
				appBarLayout.setVisibility(View.GONE);
			}
			// 第三层判断，这里主要是决定是否使用 Toolbar 背景色的判断
			if (args.containsKey(KEY_toolbarColor)) {
				// Color.parseColor accepts forms such as "#FF0000" and throws
				// IllegalArgumentException on a string it cannot parse.
				int barColor = Color.parseColor(args.getString(KEY_toolbarColor));
				toolbar.setBackgroundColor(barColor);
			} else {
				toolbar.setBackgroundColor(ThemeConfig.getPrimaryColor());
			}

			// Unlike the other options this key has no constant; without it the status bar takes
			// the theme primary colour.
			if (args.containsKey("statusbarColor")) {
				com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor(args.getString("statusbarColor")), 0);
			} else {
				com.jaeger.library.StatusBarUtil.setColor(this, ThemeConfig.getPrimaryColor(), 0);
			}

			if (args.containsKey(KEY_barBackRes)) {
				// The key is known to be present, so the default resource is used only if the
				// stored value isn't an int.
				setBarBackRes(args.getInt(KEY_barBackRes, R.mipmap.actionbar_btn_back_white));
			}
			if (args.containsKey(KEY_barTextColor)) {
				int textColor = Color.parseColor(args.getString(KEY_barTextColor));
				setBarTextColor(textColor);
			}
			// Runs after the immersion and noToolbar branches, so it can make the line visible
			// again even when the app bar stays hidden.
			if (args.containsKey(KEY_toolbarLineShow)) {
				boolean isShow = args.getBoolean(KEY_toolbarLineShow, false);
				toolbarLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
			}

			if(args.containsKey(KEY_barTextToLeft)) {
				centerTitle = args.getBoolean(KEY_barTextToLeft, false);
				setTitleAlign(centerTitle);
			}
			// 状态栏深色模式切换
			if(args.containsKey(KEY_isLightMode)) {
				if(args.getBoolean(KEY_isLightMode, false)) {
					com.jaeger.library.StatusBarUtil.setLightMode(this);
				} else {
					com.jaeger.library.StatusBarUtil.setDarkMode(this);
				}
			}
		}

		if (needInit) {
			Fragment fragment;
			try {
				// The mapped type is created through its public no-argument constructor; a type
				// that isn't a Fragment fails the cast and lands in the catch.
				fragment = (Fragment) mapping.getType().newInstance();
				// The bundle that styled the toolbar also becomes the fragment's arguments.
				if (args != null) fragment.setArguments(args);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.container, fragment);
				// Commits even if state was already saved, accepting that the add may be lost on
				// restore.
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
				e.printStackTrace();
				// Any creation failure is reported as an IllegalArgumentException that names the
				// page id.
				throw new IllegalArgumentException("generate fragment error. by value:" + pageId);
			}
		}
	}

	public void setToolbarLineVisiable(boolean bool) {
		toolbarLine.setVisibility(bool ? View.VISIBLE : View.GONE);
	}

	public ViewGroup getToolbarRightVg() {
		return toolbarRightVg;
	}
	public TextView getToolbarRightTv() {
		return toolbarRightTv;
	}
	public ImageView getToolbarRightIv() {
		return toolbarRightIv;
	}
	/**
	 * Exactly one of the two app bars is visible afterwards. Click listeners are attached only
	 * when switching to toolbar2, and they stay attached after switching back.
	 */
	public void showToolbar2(boolean useToolbar2) {
		appBarLayout.setVisibility(useToolbar2 ? View.GONE : View.VISIBLE);
		appBarLayout2.setVisibility(useToolbar2 ? View.VISIBLE : View.GONE);
		if (useToolbar2) {
			toolbar2Left.setOnClickListener(this);
			toolbar2Right.setOnClickListener(this);
		}
	}

	// left title right, 三个类型
	public void setToolbar2Text(String left,String title,String right) {
		toolbar2Left.setText(left);
		toolbar2Title.setText(title);
		toolbar2Right.setText(right);
	}

	/**
	 * Tells the left text from the right one by view identity; clicks on other views do nothing.
	 */
	@Override public void onClick(View v) {
		if (v == toolbar2Left) {
			if (toolbar2Listener != null) toolbar2Listener.onLeftClick();
		} else if (v == toolbar2Right) {
			if (toolbar2Listener != null) toolbar2Listener.onRightClick();
		}
	}

	public ToolbarListener getOnToolbar2Listener() {
		return toolbar2Listener;
	}
	public void setOnToolbar2Listener(ToolbarListener listener) {
		this.toolbar2Listener = listener;
	}

	/**
	 * Callbacks for toolbar2's left and right texts, registered through setOnToolbar2Listener.
	 */
	public interface ToolbarListener {
		void onLeftClick();
		void onRightClick();
	}
}
