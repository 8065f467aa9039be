/*
 * Builds a bottom-sheet picker from five OptionPicker columns: years startYear to endYear, months
 * 1 to 12, days 1 to 31, hours 0 to 23 and minutes 0 to 59. The setters only store state, and
 * show() reads it each time it builds the dialog, so the setters must be called before show(). On
 * confirm, the checked row of each column is read, the day is capped to the chosen month's length,
 * and the five strings go to the listener.
 */
package com.elnevo.syyq.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 底部弹出的年/月/日/时/分选择器（app 只用 mode 8）：五列，各点一项后按“确定”，返回两位补零的字符串（年为四位）。
 */
public class DateTimePicker {
    private Activity activity;
    /**
     * Only the year column uses this range. The other four columns have fixed bounds set in
     * show().
     */
    private int startYear = 1990, endYear = 2100;
    private int[] selected = {2000, 1, 1, 0, 0};
    private String[] labels = {"", "", "", "", ""};
    private OnYearMonthDayTimePickListener listener;

    public DateTimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    /**
     * 预置当前的年、月、日、时、分。
     */
    public void addtext(String year, String month, String day, String hour, String minute) {
        // Each string must be a plain integer, because Integer.parseInt throws
        // NumberFormatException on anything else, e.g. an empty string.
        setSelectedItem(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute));
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selected = new int[]{year, month, day, hour, minute};
    }

    public void setLabel(String year, String month, String day, String hour, String minute) {
        labels = new String[]{year, month, day, hour, minute};
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        int[] from = {startYear, 1, 1, 0, 0};
        int[] to = {endYear, 12, 31, 23, 59};
        LinearLayout columns = new LinearLayout(activity);
        final ListView[] lists = new ListView[5];
        for (int i = 0; i < 5; i++) {
            List<String> items = new ArrayList<>();
            for (int v = from[i]; v <= to[i]; v++) {
                items.add(two(v));
            }
            // Turns a value into a row index clamped to the column. With years from 1990 to 2100,
            // a year of 2200 gives min(2200, 2100) - 1990 = 110, the last row, and 1980 gives -10,
            // which is raised to 0.
            int index = Math.max(0, Math.min(selected[i], to[i]) - from[i]);
            // An offset of 2 shows five rows per column, and text size 14 is smaller than
            // OptionPicker's default.
            lists[i] = OptionPicker.column(activity, items, labels[i], index, 2, 14);
            columns.addView(lists[i]);
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button("取消", Gravity.LEFT);
        TextView sure = button("确定", Gravity.RIGHT);
        bar.addView(cancel);
        bar.addView(sure);
        content.addView(bar);
        content.addView(columns);
        final Dialog dialog = OptionPicker.bottomDialog(activity, content);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String[] value = new String[5];
                for (int i = 0; i < 5; i++) {
                    // Reads the checked row, not the one scrolled into view, so the value changes
                    // only when the user taps an item.
                    value[i] = (String) lists[i].getItemAtPosition(lists[i].getCheckedItemPosition());
                }
                // 日不超过该月的天数，如 2 月 31 日取 2 月的最后一天
                Calendar month = Calendar.getInstance();
                // Calendar months are zero-based, so "02" becomes 1. Setting day 1 keeps an
                // earlier day-of-month from rolling the date into the next month.
                month.set(Integer.parseInt(value[0]), Integer.parseInt(value[1]) - 1, 1);
                // For example, 2023, "02" and "31" gives an actual maximum of 28, so the day
                // becomes "28". A leap year gives 29.
                value[2] = two(Math.min(Integer.parseInt(value[2]), month.getActualMaximum(Calendar.DAY_OF_MONTH)));
                if (listener != null) {
                    listener.onDateTimePicked(value[0], value[1], value[2], value[3], value[4]);
                }
            }
        });
        dialog.show();
    }

    private TextView button(String text, int gravity) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(gravity | Gravity.CENTER_VERTICAL);
        // These values are raw pixels, not dp.
        button.setPadding(32, 24, 32, 24);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private static String two(int value) {
        // Pads single digits only: 7 becomes "07", while 12 and 2024 are left as they are.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
