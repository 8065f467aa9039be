/*
 * Lets the user enter a topic keyword, keeps a short search history for it, and opens the result
 * list. onCreate loads the stored history rows for a fixed key into user_lishis, shows them
 * through the adapter, copies a tapped row's text into the edit box, and wires the header's
 * confirm button. On confirm, the keyword is appended and the list is cut to five entries. The
 * stored rows are then rewritten from that list, and the keyword is sent to
 * Topic_Search_list_Activity as the eventName extra.
 */
package com.elnevo.syyq.topic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Home_Search_Lishi_Adapter;
import com.elnevo.syyq.db.Dao_YuQing;
import com.elnevo.syyq.empty.User_Lishi;

import java.util.ArrayList;
import java.util.List;

public class Topic_Search_Activity extends Father2Activity {

    private EditText report_search_edit;
    private ListView report_search_listview;
    private Home_Search_Lishi_Adapter adapter;
    private SharedPreferences data;
    /**
     * Backs both the adapter and the stored history rows; the list view shows edits to it once
     * notifyDataSetChanged is called.
     */
    private List<User_Lishi> user_lishis;
    Dao_YuQing dao;
    String username;
    /**
     * Scratch list filled by select; it is cleared and refilled on each call, so every call
     * returns this same instance.
     */
    private List<User_Lishi> user_list = new ArrayList<User_Lishi>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic__search_);
        data = getSharedPreferences("data", MODE_PRIVATE);
        // Fixed key passed to every dao call in this class, so the load and the later rewrite both
        // work on the same history rows.
        username = "topic";
        getHeader();
        getwidget();
        dao = new Dao_YuQing(this);
        user_lishis = dao.selectAll(username);
        Log.e("wang", user_lishis.size() + "ssssssssssss");
        Log.e("topic", "刚进入查询历史记录");

        if (user_lishis != null) {
            if (adapter == null) {
                adapter = new Home_Search_Lishi_Adapter(this, user_lishis);
                report_search_listview.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        report_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int posotion, long id) {
                // Only fills the box with the stored keyword; the search itself starts when the
                // confirm button is pressed.
                String jilu = user_lishis.get(posotion).getJilu();
                report_search_edit.setText(jilu);
            }
        });
        setTitleVisible(0);
        setTitleVisible(3);
        //标题栏处理
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);
        setRightTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = report_search_edit.getText().toString().trim();
                if (trim.equals("")) {
                    Toast.makeText(Topic_Search_Activity.this, "请输入搜索关键词…", Toast.LENGTH_SHORT).show();
                } else {
                    user_lishis.add(new User_Lishi(username, trim));
                    // Keeps five entries by removing from the front. With 6 entries, excess is 0
                    // and the loop removes one; with 7, it removes two. Either way, 5 remain.
                    if (user_lishis.size() >= 6) {
                        int excess = user_lishis.size() - 6;
                        for (int i = 0; i <= excess; i++) {
                            user_lishis.remove(0);
                        }
                    }
                    // Clears the stored rows for this key and re-adds every remaining entry in
                    // list order, so the stored rows end up matching the trimmed list.
                    dao.deleteAll(username);
                    for (int i = 0; i < user_lishis.size(); i++) {
                        dao.add(username, user_lishis.get(i).getJilu());
                    }
                    if (adapter == null) {
                        adapter = new Home_Search_Lishi_Adapter(Topic_Search_Activity.this, user_lishis);
                        report_search_listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The keyword is passed on as the eventName extra, which the next screen sends
                    // in its request.
                    Intent intent = new Intent(Topic_Search_Activity.this, Topic_Search_list_Activity.class);
                    intent.putExtra("eventName", trim);
                    startActivity(intent);
                }
            }
        }, "确定");

        setTitle("搜索");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void getwidget() {
        report_search_edit = (EditText) findViewById(R.id.report_search_edit);
        report_search_listview = (ListView) findViewById(R.id.report_search_listview);
    }

    /**
     * Walks the given list from the end and copies at most five entries in reverse order; the
     * counter j stops the copying, but the loop still visits the rest. For 8 entries, it takes
     * indexes 7 down to 3.
     */
    private List<User_Lishi> select(List<User_Lishi> user_lishis) {
        user_list.clear();
        for (int i = user_lishis.size() - 1, j = 0; i >= 0; i--) {
            if (j < 5) {
                user_list.add(user_lishis.get(i));
                j++;
            }
        }
        return user_list;
    }
}
