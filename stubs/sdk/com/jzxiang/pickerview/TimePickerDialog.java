/*
 * Every wheel writes into one shared Calendar, picked, which starts at the builder's current time.
 * A change to year, month, hour or minute first sets the day to 1, then puts the old day back,
 * capped at the new month's length, and resizes the day wheel. For example, 31 January moved to
 * February becomes the last day of February.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Stand-in for the jzxiang pickerview's TimePickerDialog: a dialog with one wheel per field of
 * the Type (year, month, day, hour, minute), starting at the current time. Sure hands the picked
 * time, kept between min and max, to OnDateSetListener; cancel closes it.
 */
public class TimePickerDialog extends DialogFragment {

    private Builder config;
    private final Calendar picked = Calendar.getInstance();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setBackgroundColor(config.themeColor);
        Button cancel = new Button(getActivity());
        cancel.setText(config.cancelText);
        TextView title = new TextView(getActivity());
        title.setText(config.titleText);
        title.setGravity(Gravity.CENTER);
        Button sure = new Button(getActivity());
        sure.setText(config.sureText);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        picked.setTimeInMillis(config.currentMillseconds);
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(config.minMillseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(config.maxMillseconds);
        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setGravity(Gravity.CENTER);
        boolean date = config.type != Type.HOURS_MINS;
        boolean time = config.type == Type.ALL || config.type == Type.HOURS_MINS;
        final NumberPicker day = new NumberPicker(getActivity());
        if (date) {
            addWheel(wheels, Calendar.YEAR, min.get(Calendar.YEAR), Math.max(max.get(Calendar.YEAR), min.get(Calendar.YEAR)), 0, config.yearText, day);
            addWheel(wheels, Calendar.MONTH, 1, 12, -1, config.monthText, day);
            if (config.type != Type.YEAR_MONTH) {
                addWheel(wheels, Calendar.DAY_OF_MONTH, 1, picked.getActualMaximum(Calendar.DAY_OF_MONTH), 0, config.dayText, day);
            }
        }
        if (time) {
            addWheel(wheels, Calendar.HOUR_OF_DAY, 0, 23, 0, config.hourText, null);
            addWheel(wheels, Calendar.MINUTE, 0, 59, 0, config.minuteText, null);
        }
        root.addView(wheels);
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sure clamps the picked time between min and max. The library's own wheels stop
                // at min and max for every field, while here only the year wheel follows them.
                long millis = Math.max(config.minMillseconds, Math.min(config.maxMillseconds, picked.getTimeInMillis()));
                if (config.callBack != null) {
                    config.callBack.onDateSet(TimePickerDialog.this, millis);
                }
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * One wheel for a Calendar field; valueOffset maps the wheel value to the field (months are
     * shown from 1). A wheel given the day wheel keeps its range to the picked month's days.
     */
    private NumberPicker addWheel(LinearLayout wheels, final int field, int minValue, int maxValue,
                                  final int valueOffset, String unit, final NumberPicker day) {
        NumberPicker wheel = field == Calendar.DAY_OF_MONTH ? day : new NumberPicker(getActivity());
        wheel.setMinValue(minValue);
        wheel.setMaxValue(maxValue);
        wheel.setValue(picked.get(field) - valueOffset);
        wheel.setWrapSelectorWheel(config.cyclic);
        // Text colour and size reach the wheels only from Android Q, where NumberPicker gained
        // these setters. Older devices show the platform's default wheel text, unlike the library,
        // which draws its own wheels and applies these settings on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(config.wheelItemTextSelectorColor);
            wheel.setTextSize(config.wheelItemTextSize * getResources().getDisplayMetrics().scaledDensity);
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (field == Calendar.DAY_OF_MONTH) {
                    picked.set(field, newVal);
                    return;
                }
                int dayOfMonth = picked.get(Calendar.DAY_OF_MONTH);
                picked.set(Calendar.DAY_OF_MONTH, 1);
                picked.set(field, newVal + valueOffset);
                int days = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
                picked.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, days));
                if (day != null) {
                    day.setMaxValue(days);
                    day.setValue(picked.get(Calendar.DAY_OF_MONTH));
                }
            }
        });
        wheels.addView(wheel);
        TextView unitView = new TextView(getActivity());
        unitView.setText(unit);
        unitView.setTextColor(config.wheelItemTextNormalColor);
        wheels.addView(unitView);
        return wheel;
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText = "";
        private String sureText = "";
        private String titleText = "";
        private String yearText = "";
        private String monthText = "";
        private String dayText = "";
        private String hourText = "";
        private String minuteText = "";
        private boolean cyclic;
        private long minMillseconds = Long.MIN_VALUE;
        private long maxMillseconds = Long.MAX_VALUE;
        private long currentMillseconds = System.currentTimeMillis();
        private int themeColor;
        private Type type = Type.ALL;
        private int wheelItemTextNormalColor;
        private int wheelItemTextSelectorColor;
        private int wheelItemTextSize;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            titleText = text;
            return this;
        }

        public Builder setYearText(String text) {
            yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            minuteText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
