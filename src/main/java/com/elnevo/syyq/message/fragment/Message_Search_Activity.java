/*
 * Message search screen: in `onCreate` it loads the search history stored under the key "message"
 * through `Dao_YuQing` and lists it. Tapping a history row copies that entry into the search box.
 * The "确定" title button reads the keyword and the category label, and a non-blank keyword is
 * appended to the history, trimmed to the newest entries and written back in full. It then opens
 * `Message_Search_info_Activity` with "keyword" and "xiaoxiSearchName". The category label is
 * changed through an `OptionPicker` offering three push sources.
 */
package com.elnevo.syyq.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Home_Search_Lishi_Adapter;
import com.elnevo.syyq.db.Dao_YuQing;
import com.elnevo.syyq.empty.User_Lishi;
import com.elnevo.syyq.framework.picker.OptionPicker;

import java.util.List;

/**
 * 作用：消息模块——搜索页面
 */
public class Message_Search_Activity extends Father2Activity implements View.OnClickListener {

    private ListView report_search_listview;
    private EditText xiaoxi_search_edit;
    private SharedPreferences data;
    private String keyword;
    private TextView xiaoxi_search_first_name;
    RelativeLayout xiaoxi_search_first_name_relative;
    String username;
    /**
     * Holds the history rows for this screen; rows are read and rewritten under the fixed owner
     * key "message".
     */
    Dao_YuQing dao;
    private Home_Search_Lishi_Adapter adapter;//历史记录适配器
    /**
     * The same list object backs the adapter, so adding or trimming entries and then calling
     * `notifyDataSetChanged` keeps the rows and the click positions in step.
     */
    private List<User_Lishi> user_lishis;
    private String xiaoxiSearchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message__search_);
        xiaoxi_search_edit = (EditText) findViewById(R.id.xiaoxi_search_edit);
        xiaoxi_search_first_name_relative = (RelativeLayout) findViewById(R.id.xiaoxi_search_first_name_relative);
        xiaoxi_search_first_name_relative.setOnClickListener(this);
        xiaoxi_search_first_name = (TextView) findViewById(R.id.xiaoxi_search_first_name);
        header_2_left_image = (ImageView) findViewById(R.id.header_2_left_image);
        report_search_listview = (ListView) findViewById(R.id.report_search_listview);
        data = getSharedPreferences("data", Context.MODE_PRIVATE);
        // Fixed owner key under which this screen's history is selected, deleted and added.
        username = "message";
        dao = new Dao_YuQing(this);
        user_lishis=dao.selectAll(username);
        Log.e("baogao","刚进入查询历史记录");
        if(user_lishis!=null){
            // In `onCreate` the adapter has not been built yet, so this branch creates it.
            if(adapter==null){
                adapter=new Home_Search_Lishi_Adapter(this,user_lishis);
                report_search_listview.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }
        report_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes `user_lishis`, the list the adapter shows; only the box is
                // filled, and no search starts until "确定".
                String jilu = user_lishis.get(position).getJilu();
                xiaoxi_search_edit.setText(jilu);
            }
        });
        getHeader();
        setTitle("搜索");
        setTitleVisible(0);
        setTitleVisible(3);

        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message_Search_Activity.this.finish();
            }
        }, R.mipmap.ic_back);
        setRightTitle(new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {
                              // A blank or whitespace-only entry searches with keyword "" and by
                              // category alone, without touching the history.
                              if (xiaoxi_search_edit.getText().toString().trim().equals("")) {
                                  keyword = "";
                                  xiaoxiSearchName=xiaoxi_search_first_name.getText().toString();
                              } else {
                                  // The keyword is stored and passed untrimmed; the trim above is
                                  // only for the blank check.
                                  keyword = xiaoxi_search_edit.getText().toString();
                                  xiaoxiSearchName = xiaoxi_search_first_name.getText().toString();
                                  user_lishis.add(new User_Lishi(username, keyword));
                                  // 历史记录只保留最近的几条
                                  if (user_lishis.size() >= 6) {
                                      int i = user_lishis.size() - 6;
                                      for (int k = 0; k <= i; k++) {
                                          user_lishis.remove(0);
                                      }
                                  }
                                  // The stored history is cleared and rewritten from the trimmed
                                  // list, so the store matches its order and size.
                                  dao.deleteAll(username);
                                  for (int i = 0; i < user_lishis.size(); i++) {
                                      dao.add(username, user_lishis.get(i).getJilu());
                                  }
                                  if (adapter == null) {
                                      adapter = new Home_Search_Lishi_Adapter(Message_Search_Activity.this, user_lishis);
                                      report_search_listview.setAdapter(adapter);
                                  } else {
                                      adapter.notifyDataSetChanged();
                                  }
                              }

                              // Reached in both the blank and non-blank cases, so the result
                              // screen always opens.
                              Intent intent = new Intent(Message_Search_Activity.this, Message_Search_info_Activity.class);
                              intent.putExtra("keyword",keyword);
                              intent.putExtra("xiaoxiSearchName",xiaoxiSearchName);
                              Log.e("wang","传前keyword="+keyword+"\txiaoxiSearchName"+xiaoxiSearchName);
                              startActivity(intent);
                          }
                      }, "确定"
        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xiaoxi_search_first_name_relative:
                // The three push sources offered as search categories.
                String[] firstname = {"他人推送", "系统推送", "我的推送"};
                selecter(xiaoxi_search_first_name,firstname);
                break;

            default:
                break;
        }

    }

    /**
     * 选择器
     */
    public void selecter(final TextView textview, String[] names) {

        OptionPicker picker = new OptionPicker(this, names);
        picker.setOffset(2);
        picker.setSelectedIndex(1);
        picker.setTextSize(11);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                textview.setText(option);
            }
        });
        picker.show();
    }
}
