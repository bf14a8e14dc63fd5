/*
 * Collects static helpers for views: spans on text, a screen aspect-ratio bucket, stroke
 * backgrounds, text masking, clear and show-password icons for an input field, inflation, compound
 * drawables and lookups by id. No fields are kept, so all state lives in the passed views and the
 * listeners attached to them.
 */
package com.zenvira.tlib.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;

/**
 * Description: view相关功能
 */
public class ViewUtils {

    /**
     * Makes each word clickable with the span at the same index. spans must be at least as long as
     * clickableWords. Only the first occurrence of each word is used.
     */
    public static void setClickableSpans(
            TextView textView,
            String content,
            String[] clickableWords,
            ClickableSpan[] spans) {

        SpannableStringBuilder value = new SpannableStringBuilder(content);
        for (int i = 0; i < clickableWords.length; i++) {
            // Every word must occur in content. Otherwise indexOf gives -1 and setSpan gets a
            // negative start.
            int startIndex = content.indexOf(clickableWords[i]);
            int endIndex = startIndex + clickableWords[i].length();
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the word extends the
            // clickable range.
            value.setSpan(spans[i], startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The view gets the builder on each pass, so after the last pass it shows all the
            // spans. An empty word list leaves the view untouched.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setText(value);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 按屏幕高宽比返回最接近的比例名称：169、179、189、199
     */
    public static String getScreenLevel() {

        // Height over width in pixels. For example, 2340 by 1080 gives 2.167, which is at or above
        // 19/9 and so returns 199.
        double current = (double) ViewUtils.getScreenHeight(AppContext.getInstance())
                / (double) ViewUtils.getScreenWidth(AppContext.getInstance());

        if (current < 16D / 9D) {
            return "169";
        } else if (current < 17D / 9D) {
            // Each band returns the nearer neighbor, and a tie goes to the upper name. For
            // example, 1920 by 1080 is exactly 16/9, so lowerGap is 0 and the result is 169. 2160
            // by 1080 is exactly 18/9, which lands in the next band as 189.
            double lowerGap = current - 16D / 9D;
            double upperGap = 17D / 9D - current;
            return lowerGap < upperGap ? "169" : "179";
        } else if (current < 18D / 9D) {
            double lowerGap = current - 17D / 9D;
            double upperGap = 18D / 9D - current;
            return lowerGap < upperGap ? "179" : "189";
        } else if (current < 19D / 9D) {
            double lowerGap = current - 18D / 9D;
            double upperGap = 19D / 9D - current;
            return lowerGap < upperGap ? "189" : "199";
        }

        return "199";
    }

    public static GradientDrawable getStrokeDrawable(View matcherView, final int color) {

        if (matcherView == null) {
            return null;
        }

        return getStrokeDrawableWithWidth(matcherView, 0.5F, color);
    }

    public static GradientDrawable getStrokeDrawableWithWidth(
            View matcherView,
            final float dipWidth,
            final int color) {

        if (matcherView == null) {
            return null;
        }

        // An existing GradientDrawable background is changed in place, so its fill and corners are
        // kept. Any other background is replaced by a new empty GradientDrawable.
        GradientDrawable gradientDrawable = getOrCreateBackground(matcherView);
        gradientDrawable.setStroke(AppContext.dip2px(dipWidth), color);
        return gradientDrawable;
    }

    private static GradientDrawable getOrCreateBackground(final View view) {

        if (view == null) {
            return null;
        }
        final Drawable bg = view.getBackground();
        GradientDrawable gradientDrawable;
        if (bg != null && bg instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) bg;
        } else {
            gradientDrawable = new GradientDrawable();
        }
        view.setBackground(gradientDrawable);
        return gradientDrawable;
    }

    /**
     * Replaces characters from start (inclusive) to end (exclusive) with one copy of withIt per
     * character. For example, ("abcdefgh", 2, 5, "*") gives "ab***fgh".
     */
    public static String maskText(String value, int start, int end, String withIt) {

        // Null and empty input both give "", never null.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        // A negative start, reversed bounds or an end past the length returns the input unchanged.
        // start equal to end masks nothing.
        if (start < 0 || end - start < 0 || end > value.length()) {
            return value;
        }

        start = start < 0 ? 0 : start;
        end = end > value.length() ? value.length() : end;

        if (end < start) {
            return value;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            builder.append(withIt);
        }

        return value.substring(0, start) + builder + value.substring(end, value.length());
    }

    /**
     * Either icon may be null and is then skipped. Each call adds another TextWatcher, so binding
     * the same field twice attaches two watchers.
     */
    public static void bindInputActions(final EditText text, final ImageView clearIcon, final ImageView eyeIcon) {

        String currentText = text.getText().toString();

        if (clearIcon != null) {
            // Sets the icon's starting state, because the watcher reacts only to later edits.
            clearIcon.setVisibility(TextUtils.isEmpty(currentText) ? View.GONE : View.VISIBLE);
        }

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (clearIcon != null) {
                    // Shows the icon on any edit, whatever the focus. The focus listener hides it
                    // when focus leaves.
                    clearIcon.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (clearIcon != null) {
            clearIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Acts on press, not release. Returning false leaves the event to the icon's
                    // own touch handling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Clearing the text fires the watcher, which then hides this icon.
                        text.setText("");
                    }

                    return false;
                }
            });

            // Replaces any focus listener the field already had.
            text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    if (hasFocus && !TextUtils.isEmpty(text.getText().toString())) {
                        clearIcon.setVisibility(View.VISIBLE);
                    } else {
                        clearIcon.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (eyeIcon != null) {
            eyeIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // Any input type other than 0x91, the field's initial one included,
                        // switches to 0x91 with start_eye2. Only 0x91 switches back to 0x81.
                        int inputType = text.getInputType();
                        // 在明文密码与隐藏密码之间切换
                        if (inputType != 0x91) {
                            text.setInputType(0x91);
                            eyeIcon.setImageResource(R.mipmap.start_eye2);

                        } else {
                            text.setInputType(0x81);
                            eyeIcon.setImageResource(R.mipmap.start_eye);
                        }
                    }

                    return false;
                }
            });
        }
    }

    public static View inflateView(Context context, int resourceId) {

        return inflateView(context, resourceId, false);
    }

    /**
     * With a null root, the layout root's params are not applied and attachToRoot has nothing to
     * attach to. The inflated view is returned either way.
     */
    public static View inflateView(Context context, int resourceId, boolean attachToRoot) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(resourceId, null, attachToRoot);
    }


    /**
     * 开闭区间
     */
    public static void setSpanStyle(SpannableString sb, int fontSize, int start, int end, int color) {

        // true makes fontSize a dip value, so the size scales with screen density.
        AbsoluteSizeSpan ab = new AbsoluteSizeSpan(fontSize, true);
        ForegroundColorSpan span = new ForegroundColorSpan(color);

        sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(ab, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    public static int getScreenHeight(Context context) {
        // Read from the context's resources. getScreenLevel divides the height by the width taken
        // from these.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        return metrics.widthPixels;
    }

    /**
     * 在textview左侧显示 icon
     */
    public static void setDrawableLeft(TextView view, int res) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), res);
        // Intrinsic bounds keep the icon at its own size. Each of these three setters also clears
        // the other sides, removing any earlier icon there.
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 在textview右侧显示 icon
     */
    public static void setDrawableRight(TextView view, int res) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), res);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

    }

    /**
     * 在textview上侧显示 icon
     */
    public static void setDrawableTop(TextView view, int res) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), res);
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    public static boolean isFragmentInactive(Fragment fragment) {
        // true only when the fragment is not added, not visible and not being removed at the same
        // time.
        return !fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving();
    }


    /**
     * Returns the TextView after setting its text. It returns null when the root is null, the id
     * is absent, or the view found is not a TextView.
     */
    public static TextView setTextById(View accpetRoot, int id, String content) {

        if (accpetRoot == null) {
            return null;
        }

        View contentView = accpetRoot.findViewById(id);

        if (contentView != null && contentView instanceof TextView) {

            TextView textView = (TextView) contentView;
            textView.setText(content);
            return textView;
        }

        return null;

    }
}
