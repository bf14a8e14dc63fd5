/*
 * The fragment form of the list bottom sheet. setData only stores the message, items and listener.
 * The framework later calls setupDialog, which inflates the layout, wires the button, fills the
 * list and installs the content, so setData must come before the fragment is shown. Button, item
 * and hide-by-drag all dismiss the fragment and report through BottomSheetListener. The peek
 * height here is the content's measured height alone.
 */
package com.zenvira.tlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.base.BaseListAdapter;
import com.zenvira.tlib.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetDialogFragmentBase extends BottomSheetDialogFragment {

    private View contentView;
    private String title;
    private String message;
    private BottomSheetListener listener;
    /**
     * Starts as an empty list, so setupList still runs if setData was never called; a null message
     * leaves the button text empty.
     */
    protected List<String> items = new ArrayList<>();
    protected ListView listView;
    protected TextView okButton;

    /**
     * A drag to STATE_HIDDEN dismisses the fragment, then calls onDismiss; button and item taps do
     * not call onDismiss.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                BottomSheetDialogFragmentBase.this.dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    /**
     * super.setupDialog runs first, then the content is built and handed to the dialog passed in.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        LogUtils.logError(BottomSheetDialogFragmentBase.class, "aaaa  setupDialog", style);
        super.setupDialog(dialog, style);

        contentView = View.inflate(getContext(), R.layout.common_bottomsheet, null);
        if (!TextUtils.isEmpty(title)) {
            contentView.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
            TextView titleView = (TextView) contentView.findViewById(R.id.title);
            titleView.setText(title);
        }
        okButton = (TextView) contentView.findViewById(R.id.okBtn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialogFragmentBase.this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // setupList only touches views inside the inflated tree, so it can run before the content
        // is attached.
        setupList();
        dialog.setContentView(contentView);

        View parent = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        contentView.measure(0, 0);
        // Unlike the dialog class, no action bar height is added to the peek.
        behavior.setPeekHeight(contentView.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            behavior.setBottomSheetCallback(sheetCallback);
        }
    }

    /**
     * Views are not refreshed from here; values set after setupDialog has run do not reach the
     * views already shown.
     */
    public void setData(String message, List<String> items, BottomSheetListener listener) {
        LogUtils.logError(BottomSheetDialogFragmentBase.class, "setData", message);
        this.message = message;
        this.items = items;
        this.listener = listener;
    }

    protected void setupList() {
        okButton.setText(message);
        listView = (ListView) contentView.findViewById(R.id.listView);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // A fixed 45 dp per row, so the list's height grows with the item count and an empty list
        // takes no height.
        layoutParams.height = AppContext.dip2px(45.0F) * items.size();
        listView.setLayoutParams(layoutParams);

        ItemAdapter adapter = new ItemAdapter(getContext(), items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fragment is dismissed before the bounds check, so a tap out of range still
                // closes it.
                BottomSheetDialogFragmentBase.this.dismiss();
                if (position < 0 || position >= parent.getCount()) {
                    return;
                }
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public interface BottomSheetListener {
        void onItemSelected(int position);

        void onDismiss();

        void onConfirm();
    }

    private class ItemAdapter extends BaseListAdapter<String> {

        public ItemAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflateItemView(R.layout.common_bottomsheet_item, parent);
                convertView.setTag(new ViewHolder(convertView));
            }

            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // The row is stretched to the ListView's width every time it is bound.
            params.width = parent.getWidth();
            convertView.setLayoutParams(params);

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.bind(items.get(position));
            return convertView;
        }

        public class ViewHolder {
            public TextView textView;

            public ViewHolder(View view) {
                textView = (TextView) view;
            }

            public void bind(String text) {
                textView.setText(text);
            }
        }
    }
}
