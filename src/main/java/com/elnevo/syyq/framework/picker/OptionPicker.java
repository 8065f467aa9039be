/*
 * Provides a single-column bottom-sheet picker, plus the package-level helpers column and
 * bottomDialog that DateTimePicker reuses. show() builds one column from options with the stored
 * label, offset, selected index and text size, puts it in a bottom dialog, and on a row tap closes
 * the dialog and passes the tapped option to the listener.
 */
package com.elnevo.syyq.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 底部弹出的单列选择器：每项后面跟着 label，选中项居中并高亮，上下各露出 offset 项；点一项即选中并关闭。
 */
public class OptionPicker {
    protected Activity activity;
    private String[] options;
    private String label = "";
    private int offset = 1;
    private int selectedIndex = 0;
    private int textSize = 16;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The index is capped at the last option: with 5 options, an index of 9 becomes 4.
        ListView column = column(activity, Arrays.asList(options), label, Math.min(selectedIndex, options.length - 1), offset, textSize);
        LinearLayout content = new LinearLayout(activity);
        content.addView(column);
        final Dialog dialog = bottomDialog(activity, content);
        column.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    // position indexes options directly because the adapter's list is
                    // Arrays.asList over this same array.
                    listener.onOptionPicked(options[position]);
                }
            }
        });
        dialog.show();
    }

    /**
     * 一列滚轮：单选列表，高度为 2*offset+1 行，选中项高亮并滚到中间。
     */
    static ListView column(Activity activity, List<String> items, final String label, int selected, int offset, final int textSize) {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // This row layout draws the activated state, which highlights the checked row under single
        // choice.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_activated_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                // The label only changes the shown text, so "05" with label "月" shows "05月".
                // getItemAtPosition still returns "05", which DateTimePicker parses.
                text.setText(getItem(position) + label);
                text.setTextSize(textSize);
                text.setGravity(Gravity.CENTER);
                return text;
            }
        });
        // Converts 48 dp to pixels: a density of 2.0 gives a 96 px row.
        int row = (int) (48 * activity.getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 splits the width equally between columns. Height fits 2*offset+1
        // rows, so offset 2 gives 5 rows, or 480 px at density 2.0.
        list.setLayoutParams(new LinearLayout.LayoutParams(0, row * (2 * offset + 1), 1));
        list.setItemChecked(selected, true);
        // Places the selected row offset rows below the top, which is the middle of the visible
        // window.
        list.setSelectionFromTop(selected, row * offset);
        return list;
    }

    static Dialog bottomDialog(Activity activity, View content) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because Android requires window features to be
        // requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
