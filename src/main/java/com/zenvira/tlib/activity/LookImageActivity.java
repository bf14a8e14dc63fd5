/*
 * Full-screen image viewer. It shows a default image in a PhotoView and replaces it with the URI
 * given under "data" in the BUNDLE_KEY_ARGS bundle when that string is non-empty.
 */
package com.zenvira.tlib.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.github.chrisbanes.photoview.PhotoView;
import com.zenvira.tlib.R;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.util.ViewUtils;

/**
 * 图片查看activity
 */

public class LookImageActivity extends _BaseRxEventActivity {

	/**
	 * Bound by LookImageActivity_ during setContentView, so initImage must run after that call.
	 */
	PhotoView photo_view;

	private ViewGroup contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		contentView = (ViewGroup) ViewUtils.inflateView(this, getLayoutId());
		setContentView(contentView);

		initImage();
	}

	protected int getLayoutId() {
		return R.layout.common_look_big_image;
	}

	protected void initImage(){

		// Shown first, so a missing or empty url still leaves an image on screen.
		photo_view.setImageResource(R.mipmap.default_image);

		if (getIntent() != null) {
			Bundle bundle = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
			if (bundle != null && bundle.containsKey("data")) {
				String url = bundle.getString("data");
				if(!TextUtils.isEmpty(url)){
					photo_view.setImageURI(Uri.parse(url));
				}
			}
		}
	}
}
