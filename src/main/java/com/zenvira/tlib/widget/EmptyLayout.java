/*
 * Overlay for page states that inflates a layout with a loading area and a state area (icon,
 * message and retry text). setErrorType switches between these areas by an int code and stores the
 * code in errorState. Codes 1 and 5 make the root view clickable and forward clicks to the
 * listener set by setOnLayoutClickListener; codes 2 and 3 clear that click. Icons come from theme
 * values through ThemeConfig, with the resource fields as placeholders. Because setVisibility is
 * overridden, hiding the view in any way resets errorState to 4.
 */
package com.zenvira.tlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.ImageUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.zenvira.tlib.util.theme.ThemeConfig;

/**
 * setErrorType 的状态值：
 * 1 网络错误，2 加载中，3 无数据，4 隐藏布局，5 无数据且可点击
 */

public class EmptyLayout extends LinearLayout {

    /**
     * Last code given to setErrorType, or 4 whenever the view is set GONE; it is already 4 after
     * construction because initViews hides the view.
     */
    private int errorState;
    private Context context;
    private TextView messageView, retryView;
    private ImageView iconView;
    private View loadingContainer, stateContainer, iconContainer, emptyRootView;
    private View.OnClickListener layoutClickListener;
    private Animation loadingOuterAnim, loadingInnerAnim, hideOuterAnim, hideInnerAnim,
            emptyIconAnim, emptyTitleAnim, emptyMessageAnim;
    /**
     * Empty means showNoData falls back to the default string resource.
     */
    private String noDataMessage = "";
    private int noDataIcon = R.mipmap.ic_empty_view_nodata;
    private int networkIcon = R.mipmap.ic_empty_view_network;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        // Inflates into this layout, so the findViewById calls below find the child views.
        View.inflate(context, R.layout.view_empty_layout, this);
        setBackgroundColor(Color.WHITE);
        loadingContainer = findViewById(R.id.rl_loading_container);
        emptyRootView = findViewById(R.id.emptyRootVg);
        loadingOuterAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading_outer);
        loadingInnerAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading_inner);
        hideInnerAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading_hide_inner);
        hideOuterAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading_hide_outer);
        // When this animation ends the whole layout is hidden, which through setVisibility also
        // sets errorState to 4.
        hideOuterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }
        });
        iconView = (ImageView) findViewById(R.id.iv_icon);
        stateContainer = findViewById(R.id.rl_state_container);
        iconContainer = findViewById(R.id.rl_icon);
        messageView = (TextView) findViewById(R.id.tv_empty_message);
        retryView = (TextView) findViewById(R.id.tv_retry);
        emptyIconAnim = AnimationUtils.loadAnimation(context, R.anim.anim_empty_icon_show);
        emptyTitleAnim = AnimationUtils.loadAnimation(context, R.anim.anim_empty_title_show);
        emptyMessageAnim = AnimationUtils.loadAnimation(context, R.anim.anim_empty_message_show);
        // Starts hidden. This call goes through the overridden setVisibility and sets errorState
        // to 4.
        setVisibility(GONE);
        // The retry text takes the theme primary color, read once here. The same color is passed
        // to ViewUtils.getStrokeDrawable along with the retry view.
        retryView.setTextColor(ThemeConfig.getPrimaryColor());
        ViewUtils.getStrokeDrawable(retryView,ThemeConfig.getPrimaryColor());
    }

    public int getErrorState() {
        return errorState;
    }

    public void setErrorType(int type) {
        // Every call first shows the layout and hides the retry text, so only code 1 shows retry.
        // An unknown code just shows the view with its previous content and leaves errorState
        // unchanged.
        setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        switch (type) {
            case 1:
                errorState = 1;
                setRootClickable(true);
                // The theme value under this key, if any, is the image source, with networkIcon as
                // the placeholder.
                ImageUtils.loadImageWithPlaceholder(iconView, ThemeConfig.getThemeValue("ic_empty_view_network"),networkIcon);
                messageView.setText(R.string.error_view_network_error);
                showEmptyState();
                retryView.setVisibility(View.VISIBLE);
                break;
            case 2:
                errorState = 2;
                setRootClickable(false);
                setVisibility(View.VISIBLE);
                // Loading hides the state area but leaves the icon and message as they were for
                // the next state.
                hideStateContainer();
                loadingContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
                errorState = 3;
                setRootClickable(false);
                ImageUtils.loadImageWithPlaceholder(iconView, ThemeConfig.getThemeValue("ic_empty_view_nodata"),noDataIcon);
                showNoData();
                showEmptyState();
                break;
            case 5:
                errorState = 5;
                ImageUtils.loadImageWithPlaceholder(iconView, ThemeConfig.getThemeValue("ic_empty_view_nodata"),noDataIcon);
                showNoData();
                showEmptyState();
                // Unlike code 3, code 5 keeps clicks on the root view.
                setRootClickable(true);
                break;
            case 4:
                // errorState becomes 4 here through the overridden setVisibility, not through an
                // assignment in this case.
                setVisibility(View.GONE);
                break;
        }
    }

    private void hideLoading() {
        if (loadingContainer.getVisibility() == View.VISIBLE) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    private void hideStateContainer() {
        if (stateContainer.getVisibility() == VISIBLE) {
            stateContainer.setVisibility(GONE);
        }
    }

    private void showEmptyState() {
        // Swaps loading for the state area and shows the message; the caller sets the icon and
        // message text before this.
        setVisibility(View.VISIBLE);
        hideLoading();
        stateContainer.setVisibility(View.VISIBLE);
        messageView.setVisibility(VISIBLE);
    }

    private void setRootClickable(boolean clickable) {
        if (clickable) {
            // The wrapper reads layoutClickListener at click time, so the listener can be set or
            // replaced before or after setErrorType.
            emptyRootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != layoutClickListener) {
                        layoutClickListener.onClick(view);
                    }
                }
            });
        } else {
            emptyRootView.setOnClickListener(null);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }

    public void showNoData() {
        // Only a non-empty custom message replaces the default resource text.
        if (!noDataMessage.equals("")) {
            messageView.setText(noDataMessage);
        } else {
            messageView.setText(R.string.error_view_no_data);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any hide, whether from setErrorType(4), the hide animation or outside code, resets
        // errorState to 4; INVISIBLE does not reset it.
        if (visibility == View.GONE) {
            errorState = 4;
        }
        super.setVisibility(visibility);
    }

    public String getErrorMessage() {
        return (messageView != null) ? messageView.getText().toString() : "";
    }

    public void setErrorMessage(String msg) {
        messageView.setText(msg);
    }

    public void setNoDataMessage(String s) {
        // Takes effect on the next showNoData, which runs for codes 3 and 5.
        noDataMessage = s;
    }

    public void setNoDataMessage(@StringRes int strId) {
        noDataMessage = getResources().getString(strId);
    }

    public void setNoDataIcon(@DrawableRes int icon) {
        // Used on the next code 3 or 5; setNetWorkIcon likewise applies on the next code 1.
        noDataIcon = icon;
    }

    public void setNetWorkIcon(int icon) {
        networkIcon = icon;
    }

    /**
     * Returns the same field as getErrorState.
     */
    public int getmErrorState() {
        return errorState;
    }

    public TextView getMessageView() {
        return messageView;
    }
}
