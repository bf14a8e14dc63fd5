/*
 * Builds a fragment's real view lazily on top of LazyFragment. A preview layout stands in until
 * onCreateViewLazy inflates the subclass layout and then calls initViews. Rx subscriptions that
 * subclasses add to subscriptions are released in onDestroy. A delayed message is queued on an
 * internal handler when the view is created and removed when the lazy view is destroyed.
 */
package com.zenvira.tlib.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.fragment.LazyFragment;
import com.zenvira.tlib.R;

abstract class BaseLazyFragment extends LazyFragment {

    protected View contentView;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Released in onDestroy only if it holds any subscription; once unsubscribed, an rx
     * CompositeSubscription also unsubscribes anything added later.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_preview, container, false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(contentView);
        handler.sendEmptyMessageDelayed(1, 200);
        // Runs after setContentView so subclasses can look up their views in contentView.
        initViews();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        unsubscribeObservables();
        super.onDestroy();
    }

    protected void unsubscribeObservables() {
        if (this.subscriptions.hasSubscriptions()) {
            this.subscriptions.unsubscribe();
        }
    }
}
