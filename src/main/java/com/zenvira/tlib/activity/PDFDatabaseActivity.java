/*
 * Downloads a PDF from the url passed in the BUNDLE_KEY_ARGS bundle and shows it page by page.
 * onCreate sets the layout, and initViews reads the title and url, finishing the activity when the
 * bundle or the url is missing. Otherwise a RemotePDFViewPager is created with this activity as
 * its DownloadFile.Listener. onSuccess hides the progress bar, builds a PDFPagerAdapter for the
 * downloaded file and puts the pager into pdfRoot. onFailure hides the bar and shows an error
 * toast.
 */
package com.zenvira.tlib.activity;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.util.TranslucentStatusBarUtils;
import com.zenvira.tlib.util.theme.ThemeConfig;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PDFDatabaseActivity extends _BaseRxEventActivity implements DownloadFile.Listener {

	private RemotePDFViewPager pdfViewPager;

	private PDFPagerAdapter pdfAdapter;

	/**
	 * Stays empty unless the bundle has a "url" key.
	 */
	private String url = "";

	private ProgressBar progressBar;
	private RelativeLayout pdfRoot;

	private ImageView backButton;
	private TextView titleView2;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TranslucentStatusBarUtils.translucentActivity(this);
		// 设置布局
		setContentView(R.layout.activity_pdf_viewer);
		// 设置 Title 展示状态
		initViews();
		// 设置 Pdf 展示
		// Without a url the activity is already finishing, so nothing is downloaded.
		if (!isFinishing()) {
			initPdfViewPager();
		}
	}

	/**
	 * activity的标题原件展示
	 */
	protected void initViews() {
		pdfRoot = (RelativeLayout) findViewById(R.id.remote_pdf_root);
		progressBar = (ProgressBar) findViewById(R.id.pb_bar);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				PDFDatabaseActivity.this.finish();
			}
		});
		titleView2 = (TextView) findViewById(R.id.title);
		// 传递进来的参数
		Bundle mBundle = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
		if (mBundle != null) {
			if (mBundle.containsKey("title")) {
				titleView2.setText(mBundle.getString("title"));
			}
			if (mBundle.containsKey("url")) {
				// When the url is missing, finish() below makes onCreate skip initPdfViewPager.
				url = mBundle.getString("url");
				ColorStateList list = ColorStateList
						.valueOf(ThemeConfig.getPrimaryColor());
				// Tinting the indeterminate spinner needs API 21, so older devices keep the
				// default tint.
				if (Build.VERSION.SDK_INT >= 21) {
					progressBar.setIndeterminateTintList(list);
					progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * 设置pdf展示控件
	 */
	protected void initPdfViewPager(){
		// Created in code rather than inflated, so it is given an id here.
		pdfViewPager = new RemotePDFViewPager(this, url, this);
		pdfViewPager.setId(R.id.pdfViewPager);
	}

	// PDF下载成功
	@Override public void onSuccess(String url, String destinationPath) {
		progressBar.setVisibility(View.GONE);
		// The adapter opens the file by the name that extractFileNameFromURL gives for the url.
		pdfAdapter = new PDFPagerAdapter(this,FileUtil.extractFileNameFromURL(url));
		pdfViewPager.setAdapter(pdfAdapter);
		showPdfView();
	}
	/**
	 * 重新刷新pdf
	 */
	private void showPdfView() {
		// Clears pdfRoot first so that the pager is its only child afterwards.
		pdfRoot.removeAllViewsInLayout();
		pdfRoot.addView(pdfViewPager, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Progress is ignored, so the bar stays indeterminate until success or failure.
	 */
	@Override public void onProgressUpdate(int progress, int total) {}
	// PDF下载失败
	@Override public void onFailure(Exception e) {
		progressBar.setVisibility(View.GONE);
		AppContext.getInstance().toast("数据加载错误");
	}
}
