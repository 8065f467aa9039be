/*
 * Loads the "report" user's saved query history from Dao_YuQing into a list and shows it. Tapping
 * a history entry fills the search box, and the confirm button stores the new query and opens
 * Report_Search_list_Activity with it as the "title" extra. The in-memory list and the database
 * are kept in step by wiping the user's rows and rewriting the whole list after each search,
 * capped at the five newest entries.
 */
package com.elnevo.syyq.report;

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

public class Report_Search_Activity extends Father2Activity{
    private EditText report_search_edit;
    private ListView report_search_listview;
    private List<User_Lishi> user_list=new ArrayList<>();
    private List<User_Lishi> user_lishis;
    private Home_Search_Lishi_Adapter adapter;
    Dao_YuQing dao;
    String username;
    private SharedPreferences data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic__search_);
        data = getSharedPreferences("data", MODE_PRIVATE);
        // History rows are read and written under this fixed name.
        username="report";
        getHeader();
        getwidget();
        dao = new Dao_YuQing(this);
        user_lishis = dao.selectAll(username);
        Log.e("baogao","刚进入查询历史记录");
        if (user_lishis!=null) {
            // On first creation adapter is null, so this path creates the adapter and attaches it.
            if (adapter==null){
                adapter = new Home_Search_Lishi_Adapter(Report_Search_Activity.this, user_lishis);
                report_search_listview.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
        }
        report_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This only fills the box; the search runs when the confirm button is pressed.
                String jilu = user_lishis.get(position).getJilu();
                report_search_edit.setText(jilu);
            }
        });
        setTitleVisible(0);
        setTitleVisible(3);
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },R.mipmap.ic_back);
        setRightTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = report_search_edit.getText().toString().trim();
                if (title.equals("")||title==null){
                    Toast.makeText(Report_Search_Activity.this,"请输入简报的标题",Toast.LENGTH_SHORT).show();
                    return;
                }

                user_lishis.add(new User_Lishi(username,title));
                // keep only the most recent entries in the search history
                if(user_lishis.size()>=6){
                    // With 6 entries after the add, i is 0 and one item leaves the front, leaving
                    // 5; with 7, i is 1 and two go. The oldest entries sit at index 0.
                    int i=user_lishis.size()-6;
                    for (int j = 0; j <= i; j++) {
                        user_lishis.remove(0);
                    }
                }
                // Deleting and then re-adding every entry in list order makes the stored rows
                // match the trimmed list.
                dao.deleteAll(username);
                for (int i = 0; i <user_lishis.size(); i++) {
                    dao.add(username, user_lishis.get(i).getJilu());
                }
                if (adapter==null){
                    adapter = new Home_Search_Lishi_Adapter(Report_Search_Activity.this, user_lishis);
                    report_search_listview.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }
                // The query is passed on unchanged as the "title" extra, and this activity stays
                // on the back stack.
                Intent intent = new Intent(Report_Search_Activity.this, Report_Search_list_Activity.class);
                intent.putExtra("title",title);
                startActivity(intent);
            }
        },"确定");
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

}
