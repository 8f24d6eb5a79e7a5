// Stand-in for Android-PickerView 4.x (not served): a dialog holding the app's layout (inflated from
// setLayoutRes and handed to its CustomListener) above a row of wheels for the shown fields (year,
// month, day, hours, minutes, seconds), kept inside the range given to the builder. returnData()
// calls the OnTimeSelectListener with the chosen date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private final WheelView[] wheels = new WheelView[6];
    private final LinearLayout container;
    private final Dialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        start = options.startDate != null ? (Calendar) options.startDate.clone() : dateOf(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : dateOf(2100, 11, 31);
        selected = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
        if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, container, false);
            container.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (i >= options.type.length || !options.type[i]) continue;
            WheelView wheel = new WheelView(context);
            // NumberPicker's text size and colour setters exist only from API 29, so on older
            // versions this stub leaves the wheels in their default look, while the library styles
            // its wheels on any version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                        context.getResources().getDisplayMetrics()));
                wheel.setTextColor(options.textColorCenter);
            }
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
                readWheels();
                updateWheels();
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            String label = i < options.labels.length ? options.labels[i] : null;
            if (label != null && !label.isEmpty()) {
                TextView text = new TextView(context);
                text.setText(label);
                row.addView(text);
            }
        }
        container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateWheels();

        dialog = new Dialog(context);
        dialog.setContentView(container);
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar;
    }

    /** Moves each shown field of the selected date to its wheel's value, keeping the day within its month. */
    private void readWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int value = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            if (FIELDS[i] == Calendar.MONTH || FIELDS[i] == Calendar.YEAR) {
                int day = selected.get(Calendar.DAY_OF_MONTH);
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(FIELDS[i], value);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                selected.set(FIELDS[i], value);
            }
        }
        if (selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
        if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());
    }

    /** Sets each wheel's range (year, month and day bounded by the builder's range) and value from the selected date. */
    private void updateWheels() {
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH);
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = endYear && month == end.get(Calendar.MONTH);
        int[] min = {start.get(Calendar.YEAR), startYear ? start.get(Calendar.MONTH) + 1 : 1,
                startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), endYear ? end.get(Calendar.MONTH) + 1 : 12,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) continue;
            wheel.setMinValue(Math.min(min[i], wheel.getMinValue()));
            wheel.setMaxValue(max[i]);
            wheel.setMinValue(min[i]);
            wheel.setValue(selected.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            wheel.setWrapSelectorWheel(options.cyclic);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Calls the OnTimeSelectListener with the date the wheels show. */
    public void returnData() {
        // This stub always passes a null view, while the library passes the view that was clicked.
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(selected.getTime(), null);
    }
}
