/*
 * Subclass of CardPayFragment that finds its views and attaches click handlers through the
 * AndroidAnnotations view-change notifier. onCreate registers this fragment as a listener on its
 * own notifier, and onCreateView keeps the inflated root. onViewCreated then fires the notifier,
 * so onViewChanged looks up the views by id, wires the four clickable areas to the parent's
 * selector and pay methods, and calls init. onDestroyView drops every view reference the fragment
 * holds.
 */
package com.meltavan.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardPayFragment_
        extends CardPayFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while super.onCreate runs. This makes the
        // registration land on this instance's notifier, and the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so a lookup made outside the
        // view's lifetime yields null instead of throwing.
        return (rootView == null)?null:((T) rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the view fields lets the old view hierarchy be freed while the
        // fragment object lives on. onViewChanged fills them again when a new view is created.
        rootView = null;
        zhifubao = null;
        weixin = null;
        yinhangka = null;
        walletLayout = null;
        walletLine = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here, after the view exists, is what makes onViewChanged run with a
        // usable root.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        zhifubao = ((ImageView) hasViews.internalFindViewById(R.id.zhifubao));
        weixin = ((ImageView) hasViews.internalFindViewById(R.id.weixin));
        yinhangka = ((ImageView) hasViews.internalFindViewById(R.id.yinhangka));
        walletLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.walletVg));
        walletLine = ((View) hasViews.internalFindViewById(R.id.walletLine));
        View view_zhifubaoVg = hasViews.internalFindViewById(R.id.zhifubaoVg);
        View view_weixinVg = hasViews.internalFindViewById(R.id.weixinVg);
        View view_yinhangkaVg = hasViews.internalFindViewById(R.id.yinhangkaVg);
        View view_okBtn = hasViews.internalFindViewById(R.id.okBtn);
        // A layout without one of these ids simply gets no click handler for it.
        if (view_zhifubaoVg != null) {
            view_zhifubaoVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CardPayFragment_.this.zhifubaoVg();
                }

            });
        }
        if (view_weixinVg != null) {
            view_weixinVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CardPayFragment_.this.weixinVg();
                }

            });
        }
        if (view_yinhangkaVg != null) {
            view_yinhangkaVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CardPayFragment_.this.yinhangkaVg();
                }

            });
        }
        if (view_okBtn != null) {
            view_okBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CardPayFragment_.this.okBtn();
                }

            });
        }
        // init runs last, after every field above is bound, so anything it triggers can use the
        // views.
        init();
    }

}
