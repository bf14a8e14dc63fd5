/*
 * Bottom-sheet dialog that shows a button labelled with the message and a fixed-height list of
 * strings. setData has to be called before show, because it inflates the layout, installs it, and
 * only then fills the button and list. Tapping the button, tapping an item, or dragging the sheet
 * until it is hidden all dismiss the dialog and report through BottomSheetListener. The sheet is
 * pinned to the top of its coordinator, and its peek height is the content's measured height plus
 * the actionBarSize dimension.
 */
package com.zenvira.tlib.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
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
import com.zenvira.tlib.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetDialogBase extends BottomSheetDialog {

    /**
     * Created in createView; setupList reads it, so createView has to run first.
     */
    private View contentView;
    private String title;
    private String message;
    private BottomSheetListener listener;

    protected List<String> items = new ArrayList<>();
    protected ListView listView;
    protected TextView okButton;

    /**
     * Only a drag to STATE_HIDDEN counts: the dialog is dismissed, then onDismiss is called.
     * Tapping the button or an item goes through dismiss alone, so onDismiss is not called for
     * those.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                BottomSheetDialogBase.this.dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    public BottomSheetDialogBase(@NonNull Context context) {
        super(context);
    }

    /**
     * createView runs before the fields are stored. Calling setData a second time inflates a fresh
     * layout and replaces the content.
     */
    public void setData(String message, List<String> items, BottomSheetListener listener) {
        LogUtils.logError(BottomSheetDialogFragmentBase.class, "setData", message);
        createView();
        this.message = message;
        this.items = items;
        this.listener = listener;
        setupList();
    }

    protected void setupList() {
        // The message becomes the button's label, not body text.
        okButton.setText(message);
        listView = (ListView) contentView.findViewById(R.id.listView);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Each row takes a fixed 45 dp, so 4 items give 180 dp in pixels; an empty list gives
        // height 0.
        layoutParams.height = AppContext.dip2px(45.0F) * items.size();
        listView.setLayoutParams(layoutParams);

        ItemAdapter adapter = new ItemAdapter(getContext(), items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet closes first; a position out of range still closes it, but without any
                // callback.
                BottomSheetDialogBase.this.dismiss();
                if (position < 0 || position >= parent.getCount()) {
                    return;
                }
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    /**
     * The title row is made visible only when title is non-empty; otherwise it keeps the layout's
     * default visibility.
     */
    public void createView() {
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
                BottomSheetDialogBase.this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // This must come before getParent: BottomSheetDialog wraps the content in its sheet
        // container, and that container holds the BottomSheetBehavior that from() looks up.
        setContentView(contentView);

        View parent = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) measures both axes as UNSPECIFIED, which gives the content's natural
        // height for the peek.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight() + ResourceUtils.getDimenPixelSize(R.dimen.actionBarSize));

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Pinning the sheet container to the top and centre of the coordinator changes where it
        // sits inside the dialog window.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            behavior.setBottomSheetCallback(sheetCallback);
        }
    }

    public interface BottomSheetListener {
        void onItemSelected(int position);

        void onDismiss();

        void onConfirm();
    }

    /**
     * Reuses convert views and keeps a ViewHolder in each view's tag. The item layout's root is
     * cast straight to TextView.
     */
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
            // Each bind stretches the row to the ListView's current width.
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
