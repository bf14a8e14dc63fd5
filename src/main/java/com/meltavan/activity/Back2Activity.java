/*
 * Hosts a single fragment, picked by an integer page id in the intent, under a plain toolbar. The
 * id under BUNDLE_KEY_PAGE is looked up in ClassMapping, and the mapped fragment class is
 * instantiated and given the BUNDLE_KEY_ARGS bundle. An optional title string in that bundle is
 * also shown in the toolbar. The base onCreate inflates the layout and calls initContent before
 * this class's onCreate goes on to add the fragment.
 */
package com.meltavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zenvira.tlib.base.ClassMapping;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.WindowInsetsHelper;
import com.brivaro.zdcy.R;

/**
 * 顶部显示单独的标题，不带功能显示
 */
public class Back2Activity extends CommActivity {

    protected Toolbar toolbar;

    protected View toolbarLine;

    private Intent pageIntent;
    private Bundle pageArgs;

    /**
     * Runs from the base onCreate right after the layout is set, so the title view already exists.
     * An empty or missing title leaves the layout's own text.
     */
    @Override
    protected void initContent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
            if (bundle != null && bundle.containsKey("title")) {
                TextView titleView = findViewById(R.id.toolbar_title);
                String title = bundle.getString("title");
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        }
    }

    void onBackClicked() {
        // A registered back listener can veto closing by returning false from shouldFinish;
        // without a listener the activity always finishes.
        if (onBackListener != null) {
            if (onBackListener.shouldFinish()) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 1);

        pageIntent = getIntent();
        if (pageIntent == null) {
            throw new RuntimeException("you must provide a page info to display");
        }
        pageArgs = pageIntent.getBundleExtra("BUNDLE_KEY_ARGS");
        if (pageArgs != null) {
            pageArgs.containsKey("list");
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        showPageFragment(savedInstanceState == null);

        WindowInsetsHelper.applyInsets(this, contentView, null, true, false);
    }

    protected void showPageFragment(boolean isFirstCreate) {
        int pageValue = pageIntent.getIntExtra("BUNDLE_KEY_PAGE", 0);
        // A missing page extra defaults to 0, and an id with no mapping throws.
        ClassMapping mappingItem = ClassMapping.findById(pageValue);
        if (mappingItem == null) {
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        }

        // The toolbar field is already bound by the view-change callback fired during
        // setContentView. The built-in title is hidden because toolbar_title shows the title
        // instead.
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        Bundle finalArgs = pageArgs;
        if (isFirstCreate) {
            try {
                // The mapped class needs an accessible no-argument constructor; any failure here
                // is rethrown as IllegalArgumentException carrying the page id.
                Fragment fragment = (Fragment) mappingItem.getType().newInstance();
                if (pageArgs != null) {
                    fragment.setArguments(pageArgs);
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.container, fragment);
                ft.commitAllowingStateLoss();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new IllegalArgumentException("generate fragment error. by value:" + pageValue);
            }
        }
    }

    /**
     * 刷新标题栏：选择不同的标题栏样式
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_back2;
    }

}
