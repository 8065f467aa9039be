/*
 * Shows one row per receiver of a pushed item: the name, group name and handling comment, plus a
 * state label and icon chosen from conductState.
 */
package com.elnevo.syyq.message.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.TuiSongDetailsBean;

import java.util.ArrayList;

/**
 * 推送详情: 每个接收人的处理状态和处理意见
 */
public class TuisongDetailAdapter extends BaseAdapter {
    Context context;
    private ArrayList<TuiSongDetailsBean.ResultDataBean.ReceiverDataBean> data_list;

    public TuisongDetailAdapter(Context context, ArrayList<TuiSongDetailsBean.ResultDataBean.ReceiverDataBean> data_list) {
        this.context = context;
        this.data_list = data_list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any receivers are
        // set.
        return data_list == null ? 0 : data_list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, and convertView is not reused.
        View view = View.inflate(context, R.layout.message_tuisong_detail_item, null);
        TextView tuisong_name = (TextView) view.findViewById(R.id.tuisong_name);
        TextView tuisong_group = (TextView) view.findViewById(R.id.tuisong_group);
        TextView tuisong_state = (TextView) view.findViewById(R.id.tuisong_state);
        ImageView tuisong_state_img = (ImageView) view.findViewById(R.id.tuisong_state_img);
        TextView tuisong_comment = (TextView) view.findViewById(R.id.tuisong_comment);
        TuiSongDetailsBean.ResultDataBean.ReceiverDataBean bean = data_list.get(position);
        tuisong_name.setText(bean.getUsername());
        tuisong_group.setText(bean.getCspConfigName());
        tuisong_comment.setText(bean.getConductComment());
        //消息处理状态:"0"未处置，"1"不处置，"2"处置中，"3"处置完毕
        if (bean.getConductState() == 1) {
            tuisong_state.setText("不需处置");
            tuisong_state_img.setImageResource(R.drawable.message_ts_buchuzhi);
        } else if (bean.getConductState() == 2) {
            tuisong_state.setText("处置中");
            tuisong_state_img.setImageResource(R.drawable.message_ts_chuzhizhong);
        } else if (bean.getConductState() == 3) {
            tuisong_state.setText("处置完毕");
            tuisong_state_img.setImageResource(R.drawable.message_ts_chuzhiwan);
        } else {
            tuisong_state.setText("未处置");
            tuisong_state_img.setImageResource(R.drawable.message_ts_weichuzhi);
        }
        return view;
    }
}
