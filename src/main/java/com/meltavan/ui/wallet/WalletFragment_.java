/*
 * Binds WalletFragment to its layout and its options menu. onCreate registers the fragment on its
 * own notifier and enables the menu. onViewCreated fires the notifier, so onViewChanged finds
 * refreshView and balance, connects the payPassword area to openPasswordPage and calls init. The
 * menu comes from menu_detailed, and its action_detailed item opens the record details.
 */
package com.meltavan.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.widget.refresh.RefreshRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WalletFragment_
        extends WalletFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced only while super.onCreate runs, then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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
        rootView = null;
        // Both the list view and the balance text are cleared with the root, so no reference to
        // the destroyed view remains.
        refreshView = null;
        balance = null;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below would not be
        // called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // refreshView takes its id from the library's R, while balance and payPassword use the
        // app's R.
        refreshView = ((RefreshRecyclerView) hasViews.internalFindViewById(R.id.refreshView));
        balance = ((TextView) hasViews.internalFindViewById(com.brivaro.zdcy.R.id.balance));
        View view_payPassword = hasViews.internalFindViewById(com.brivaro.zdcy.R.id.payPassword);
        // If the layout has no payPassword view, no handler is attached.
        if (view_payPassword != null) {
            view_payPassword.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WalletFragment_.this.openPasswordPage();
                }

            });
        }
        // init comes after balance is bound, so the code it triggers can write the balance text.
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.brivaro.zdcy.R.menu.menu_detailed, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.brivaro.zdcy.R.id.action_detailed) {
            openRecordDetails();
            // Returning true marks the tap as handled; any other item goes to the base class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
