/*
 * Lets the user edit which columns they subscribe to. It loads subscribed and unsubscribed columns
 * from the server into two grids, moves a column between the grids on tap, and on the close button
 * posts the subscribed column ids in grid order before returning to MainActivity. delete_list and
 * add_list are the shared state. The grids' click handlers are attached only after the load
 * succeeds, so before that taps do nothing. Back navigation also returns to MainActivity.
 */
package com.elnevo.syyq.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Home_Jia_Add_GridView_Adapter;
import com.elnevo.syyq.adapter.Home_Jia_Delete_GridView_Adapter;
import com.elnevo.syyq.empty.DaoHang;
import com.elnevo.syyq.empty.home_search.Home_Jia_DingYue;
import com.elnevo.syyq.tool.DragGridView;
import com.elnevo.syyq.tool.MyGridView;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class HomeJiaListActivity extends Activity
{

  private TextView title_text;
  private TextView title_edit;
  private ScrollView fragment_home_jia_scrollview;
  private DragGridView fragment_home_jia_gridview_delete;
  private MyGridView fragment_home_jia_gridview_add;
  private ImageView fragment_home_jia_cancle;

  /**
   * Subscribed columns, shown in the upper drag grid; their order here is the order of ids sent on
   * close.
   */
  ArrayList<Home_Jia_DingYue> delete_list = new ArrayList<Home_Jia_DingYue>();
  /**
   * Columns not subscribed, shown in the lower grid.
   */
  ArrayList<Home_Jia_DingYue> add_list = new ArrayList<Home_Jia_DingYue>();
  private ArrayList<DaoHang.AllSection> allSection;
  private DragGridView delete_Gv;
  private MyGridView add_Gv;
  private Home_Jia_Delete_GridView_Adapter delete_adapter;
  private Home_Jia_Add_GridView_Adapter add_adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_jia_list);

    // Must run before the title is set, because it binds title_text and the other views used
    // below.
    getwedget();

    if (MyApplication.jiancheng != null)
    {
      // Names over 6 characters are cut: a 7-character name shows its first 5 characters plus
      // "..", while a 6-character one is shown whole.
      if (MyApplication.jiancheng.length() > 6)
      {
        title_text.setText(MyApplication.jiancheng.substring(0, 5) + "..");
      } else
      {
        title_text.setText(MyApplication.jiancheng);
      }
    }

    title_text.getPaint().setFakeBoldText(true);
    //获取数据
    requestData();

    title_edit.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View arg0)
      {
        startActivity(new Intent(HomeJiaListActivity.this, HomeSearchActivity.class));
      }
    });

    fragment_home_jia_cancle.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View arg0)
      {
        String dingyue = "";
        // Before the columns have loaded, nothing is posted and the screen goes straight back to
        // MainActivity.
        if (delete_list.size() == 0)
        {
          //跳转到主页面
          startActivity(new Intent(HomeJiaListActivity.this, MainActivity.class));
          finish();
        } else
        {
          //修改排序或添加到订阅的接口
          for (int i = 0; i < delete_list.size(); i++)
          {
            dingyue += delete_list.get(i).getSectionId() + ",";
          }
          RequestParams params = new RequestParams();
          params.addBodyParameter("userToken", MyApplication.usertoken);
          params.addBodyParameter("sectionIds", dingyue.trim().substring(0, dingyue.length() - 1));
          // Only a successful response leaves the screen; on failure the user stays here with the
          // edits intact and can press close again.
          MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_dingyue, params, new RequestCallBack<String>()
          {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
              startActivity(new Intent(HomeJiaListActivity.this, MainActivity.class));
              finish();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
              Toast.makeText(HomeJiaListActivity.this, "订阅失败", Toast.LENGTH_SHORT).show();
            }
          });
        }
      }
    });


  }

  /**
   * 网络请求获取订阅接口数据
   */
  private void requestData()
  {
    RequestParams params = new RequestParams();
    params.addBodyParameter("userToken", MyApplication.usertoken);
    // Sends the user token to the column list endpoint; the response fills both grids.
    MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.home_list, params, new RequestCallBack<String>()
    {
      @Override
      public void onSuccess(ResponseInfo<String> responseInfo)
      {
        Gson gson = new Gson();
        // The whole response is parsed into DaoHang; nothing is shown unless resultCode is "200".
        DaoHang bean = gson.fromJson(responseInfo.result, DaoHang.class);
        if (bean != null)
        {
          if (bean.resultCode.equals("200"))
          {
            allSection = bean.resultData.allSection;

            ArrayList<DaoHang.SubSection> sub_list = bean.resultData.subSection;//被选中的
            // Each subscribed section becomes an id and name pair in delete_list, keeping the
            // server's order.
            for (int i = 0; i < sub_list.size(); i++)
            {
              delete_list.add(new Home_Jia_DingYue(sub_list.get(i).sectionId, sub_list.get(i).sectionName));
            }

            ArrayList<DaoHang.NoSection> noSection = bean.resultData.noSection;
            if (noSection != null)
            {
              //未被选中的
              for (int i = 0; i < noSection.size(); i++)
              {
                add_list.add(new Home_Jia_DingYue(noSection.get(i).sectionId, noSection.get(i).sectionName));
              }
            }
            // Built even without noSection: a tap in the upper grid moves sections into it.
            add_adapter = new Home_Jia_Add_GridView_Adapter(HomeJiaListActivity.this, add_list);
            fragment_home_jia_gridview_add.setAdapter(add_adapter);

            delete_adapter = new Home_Jia_Delete_GridView_Adapter(HomeJiaListActivity.this, delete_list);
            fragment_home_jia_gridview_delete.setAdapter(delete_adapter);

            // Listeners are attached here rather than in onCreate, so they only run once both
            // lists and adapters exist.
            fragment_home_jia_gridview_delete.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
              @Override
              public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
              {
                // Keeps at least two subscriptions: with 3 columns one tap moves one down, leaving
                // 2, and any further tap is refused with a toast.
                if (delete_list.size() < 3)
                {
                  Toast.makeText(HomeJiaListActivity.this, "订阅栏目不能少于2个", Toast.LENGTH_SHORT).show();
                } else
                {
                  // The item is appended to add_list before removal so position i still points at
                  // the tapped column; both adapters are then refreshed.
                  add_list.add(delete_list.get(i));
                  delete_list.remove(i);
                  delete_adapter.notifyDataSetChanged();
                  add_adapter.notifyDataSetChanged();
                }
              }
            });

            fragment_home_jia_gridview_add.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
              @Override
              public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
              {
                //直接到dragagid 然后删除，添加
                delete_list.add(add_list.get(i));
                // Removal follows the append so position i still refers to the tapped column; no
                // limit applies to how many can be added.
                add_list.remove(i);
                delete_adapter.notifyDataSetChanged();
                add_adapter.notifyDataSetChanged();

              }
            });

          }
        }
      }

      @Override
      public void onFailure(HttpException e, String s)
      {
        // On failure both lists stay empty and no grid listeners are set, so close returns to
        // MainActivity without posting.
        Toast.makeText(HomeJiaListActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
      }
    });

  }

  /**
   * Binds the header and grid views from the layout set in onCreate; any of these used before this
   * call would still be null.
   */
  public void getwedget()
  {
    title_text = (TextView) findViewById(R.id.header_home_title_text);
    title_edit = (TextView) findViewById(R.id.header_home_title_edit);
    fragment_home_jia_scrollview = (ScrollView) findViewById(R.id.fragment_home_jia_scrollview);
    fragment_home_jia_cancle = (ImageView) findViewById(R.id.fragment_home_jia_cancle);
    fragment_home_jia_gridview_delete = (DragGridView) findViewById(R.id.fragment_home_jia_gridview_delete);
    fragment_home_jia_gridview_add = (MyGridView) findViewById(R.id.fragment_home_jia_gridview_add);
  }

  @Override
  public void onBackPressed()
  {
    // The default handler finishes this activity; MainActivity is then started so back leads to
    // the main screen.
    super.onBackPressed();

    //跳转到主页面
    startActivity(new Intent(this, MainActivity.class));
    finish();

  }
}
