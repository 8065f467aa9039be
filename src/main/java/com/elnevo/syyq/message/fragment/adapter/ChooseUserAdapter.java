/*
 * Lists users with one radio button each and keeps the single selection in states, keyed by the
 * row index as a string. A tap on a row clears every entry, marks that row, writes the user's id
 * and name into MessageToSomeBodyListActivity's static fields, and redraws so that only one radio
 * stays checked.
 */
package com.elnevo.syyq.message.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.MessageDuBanUserBean;
import com.elnevo.syyq.message.fragment.MessageToSomeBodyListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择督办处理人(单选): 点一行即选中这个用户,选中结果写回MessageToSomeBodyListActivity
 */
public class ChooseUserAdapter extends BaseAdapter {
    Context context;
    private List<MessageDuBanUserBean.ResultDataBean.UserDataBean> data_list;
    //每行是否选中,key为行号
    public Map<String, Boolean> states = new HashMap<>();

    public ChooseUserAdapter(Context context, List<MessageDuBanUserBean.ResultDataBean.UserDataBean> data_list) {
        this.context = context;
        this.data_list = data_list;
        // Every row starts unchecked, with keys "0" to "n-1". A list whose size changes later
        // needs states rebuilt to match.
        for (int i = 0; i < data_list.size(); i++) {
            states.put(String.valueOf(i), false);
        }
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, and its radio is always set from states, so rows
        // redrawn after notifyDataSetChanged show the current choice.
        View view = View.inflate(context, R.layout.message_choose_user_item, null);
        TextView choose_user_name = (TextView) view.findViewById(R.id.choose_user_name);
        RadioButton choose_user_radio = (RadioButton) view.findViewById(R.id.choose_user_radio);
        choose_user_name.setText(data_list.get(position).getUserName());
        // Boolean.TRUE.equals treats a missing key as unchecked instead of throwing on a null
        // unbox.
        choose_user_radio.setChecked(Boolean.TRUE.equals(states.get(String.valueOf(position))));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every key first is what keeps the selection single.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), true);
                // Concatenating with an empty string makes the value a String whatever getUserId
                // returns, and each new tap replaces the previous id.
                MessageToSomeBodyListActivity.userIds = "" + data_list.get(position).getUserId();
                MessageToSomeBodyListActivity.choose_user.setText(data_list.get(position).getUserName());
                MessageToSomeBodyListActivity.setTextDrawableRight(true);
                // Redraws every row so the previously checked radio turns off.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
