package com.elnevo.syyq.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.MainActivity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.MessageNotReadingCountBean;
import com.elnevo.syyq.empty.Message_Parameter_List_Bean_;
import com.elnevo.syyq.empty.Message_UpData_Bean;
import com.elnevo.syyq.message.fragment.adapter.MeAdapter;
import com.elnevo.syyq.message.fragment.adapter.OtherAdapter;
import com.elnevo.syyq.message.fragment.adapter.XiTongAdapter;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

//站内消息
public class MessageMyPushListFragment extends Fragment implements View.OnClickListener {

    private Message_Parameter_List_Bean_ message_Parameter_List_Bean_;
    View view;
    private PullToRefreshListView listview;
    public boolean isShowClass = true;
    private BaseAdapter adapter1;
    private BaseAdapter adapter2_0;//2-0预警通知
    private BaseAdapter adapter2_1;//2-1无需处理
    private BaseAdapter adapter2_2;//2-2处理中
    private BaseAdapter adapter2_3;//2-3已处理
    private BaseAdapter adapter2_4;
    private BaseAdapter adapter2_5;
    private BaseAdapter adapter2_6;
    private BaseAdapter adapter3;
    private MessageNotReadingCountBean messageNotReadingCountBean;
    private int xitong;
    private int other;
    private int all;
    private RelativeLayout fragment_message_xitong_relative;
    private Button fragment_message_xitong_yuandian;
    private RelativeLayout fragment_message_other_relative;
    private Button fragment_message_other_yuandian;
    private RelativeLayout fragment_message_my_relative;
    private Button fragment_message_my_yuandian;
    public RelativeLayout duban_top_class;
    private RelativeLayout fragment_message_mytuisong_relative;
    private Button fragment_message_mytuisong_yuandian;
    private RelativeLayout fragment_message_yujing_relative;
    private Button fragment_message_yujing_yuandian;
    private RelativeLayout fragment_message_neednot_dispose_relative;
    private Button fragment_message_neednot_dispose_yuandian;
    private RelativeLayout fragment_message_disposeing_relative;
    private Button fragment_message_disposeing_yuandian;
    private RelativeLayout fragment_message_has_disposed_relative;
    private Button fragment_message_has_disposed_yuandian;
    private boolean sendIn;
    private boolean sendOut;
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text;
    private TextView reload;
    private Loding loding;
    private RelativeLayout message_top_class;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_list, container, false);
        getwidget();
        SharedPreferences data = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        sendIn = data.getBoolean("sendIn", false);
        sendOut = data.getBoolean("sendOut", false);
        loding = new Loding(getActivity(), loding_linear, loding_iamge, loding_text, reload);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //消息页给每页的"name"(页标题): 只显示这一个列表,不要本页的分类栏; 回到此页时从第一页重新加载
        String name = getArguments() == null ? null : getArguments().getString("name");
        if (name != null) {
            currentPosition = "系统消息".equals(name) ? 4 : Arrays.asList("我的舆情", "不需处置", "处置中", "处置完毕").indexOf(name);
            isShowClass = currentPosition >= 0;
            changeUser();
            return;
        }
        if (data_list != null) {
            data_list.clear();
            // the emptied rows are not shown until page 1 has come and the adapter is told
            listview.setVisibility(View.GONE);
        }
        count = 1;
        //wo 我们自己推送
        if (sendOut) {
            duban_top_class.setVisibility(View.VISIBLE);
            fragment_message_mytuisong_relative.setVisibility(View.VISIBLE);

            fragment_message_yujing_relative.setVisibility(View.GONE);
            fragment_message_disposeing_relative.setVisibility(View.GONE);
            fragment_message_has_disposed_relative.setVisibility(View.GONE);
            fragment_message_neednot_dispose_relative.setVisibility(View.GONE);
            currentPosition = 4;
            stute_duban(currentPosition);
            http_send_no_read();//门内消息未读数
            httpData(0, count);
        } else if (sendIn) {
            if (isShowClass) {
                currentPosition = 4;
                stute_duban(4);
                http_send_no_read();//门内消息未读数
                httpData(0, count);
                duban_top_class.setVisibility(View.VISIBLE);

                fragment_message_mytuisong_relative.setVisibility(View.GONE);
                fragment_message_yujing_relative.setVisibility(View.VISIBLE);
                fragment_message_disposeing_relative.setVisibility(View.VISIBLE);
                fragment_message_has_disposed_relative.setVisibility(View.VISIBLE);
                fragment_message_neednot_dispose_relative.setVisibility(View.VISIBLE);
            } else {
                duban_top_class.setVisibility(View.VISIBLE);

                fragment_message_mytuisong_relative.setVisibility(View.VISIBLE);

                fragment_message_yujing_relative.setVisibility(View.GONE);
                fragment_message_disposeing_relative.setVisibility(View.GONE);
                fragment_message_has_disposed_relative.setVisibility(View.GONE);
                fragment_message_neednot_dispose_relative.setVisibility(View.GONE);
                httpData_sendList(0, count);
            }

        } else {
            currentPosition = 4;
            stute_duban(currentPosition);
            http_send_no_read();//门内消息未读数
            httpData(0, count);
            duban_top_class.setVisibility(View.VISIBLE);

            fragment_message_mytuisong_relative.setVisibility(View.GONE);

            fragment_message_yujing_relative.setVisibility(View.VISIBLE);
            fragment_message_disposeing_relative.setVisibility(View.VISIBLE);
            fragment_message_has_disposed_relative.setVisibility(View.VISIBLE);
            fragment_message_neednot_dispose_relative.setVisibility(View.VISIBLE);
        }
    }

    private void http_send_no_read() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_no_read, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                messageNotReadingCountBean = gson.fromJson(responseInfo.result, MessageNotReadingCountBean.class);
                if (messageNotReadingCountBean == null || messageNotReadingCountBean.getResultData() == null) {
                    return;
                }
                all = messageNotReadingCountBean.getResultData().getCount();
                Log.e("wang", "获取消息列表未读数" + all);
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null)
                    mainActivity.showMessage(all);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void changeUser() {
        if (data_list != null) {
            data_list.clear();
            // the emptied rows are not shown until page 1 has come and the adapter is told
            listview.setVisibility(View.GONE);
        }
        count = 1;
        if (isShowClass) {
            Log.e("获取当前cu", currentPosition + "***");
            if (currentPosition == 4) {
                stute_duban(4);
                http_send_no_read();//门内消息未读数
                httpData(0, count);
            } else if (currentPosition == 5) {
                httpData(1, count);
            } else {
                httpData_duban(currentPosition, count);
            }
            duban_top_class.setVisibility(getArguments() == null ? View.VISIBLE : View.GONE);
        } else {
            duban_top_class.setVisibility(View.GONE);
            httpData_sendList(0, count);
        }
    }

    private ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> data_list = new ArrayList<>();

    private void httpData_sendList(final int tabsId, int page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("rows", 10 + "");
        loding.start_loding(0);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_send_list, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                count++;
                Gson gson = new Gson();
                message_Parameter_List_Bean_ = gson.fromJson(responseInfo.result, Message_Parameter_List_Bean_.class);
                if (message_Parameter_List_Bean_ == null || message_Parameter_List_Bean_.getResultData() == null) {
                    listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                } else {
                    listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> list = new ArrayList<>();
                    list = message_Parameter_List_Bean_.getResultData().getApplist();
                    data_list.addAll(list);
                    if (data_list.size() == 0) {
                        listview.setVisibility(View.GONE);
                        loding.start_loding(3);
                    } else {
                        //设置数据
                        if (tabsId == 0) {
                            if (adapter2_6 == null) {
                                adapter2_6 = new OtherAdapter(getActivity(), data_list, 6);
                                listview.setAdapter(adapter2_6);
                            } else {
                                show(adapter2_6);
                            }
                        } else if (tabsId == 1) {
                            if (adapter2_6 == null) {
                                adapter2_6 = new OtherAdapter(getActivity(), data_list, 6);
                                listview.setAdapter(adapter2_6);
                            } else {
                                show(adapter2_6);
                            }
                        } else {
                            if (adapter3 == null) {
                                adapter3 = new MeAdapter(getActivity(), data_list);
                                listview.setAdapter(adapter3);
                            } else {
                                show(adapter3);
                            }
                        }

                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), MassageDuBanInformetionActivity.class);
                                String message_id = String.valueOf(data_list.get(position - 1).getId());
                                intent.putExtra("id", message_id);
                                intent.putExtra("type", "tuisong");
                                getActivity().startActivity(intent);
                            }
                        });
                        // Set the mode to allow Pull Down and Pull Up
                        listview.setMode(PullToRefreshBase.Mode.BOTH);
                        // Set a listener to be invoked when the list should be refreshed.
                        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                if (data_list != null) {
                                    data_list.clear();
                                }
                                count = 1;
                                httpData_sendList(tabsId, count);
                                handler.sendEmptyMessageDelayed(1, 3000);
                                http_send_no_read();//门内消息未读数
                                if (tabsId == 0) {
                                    adapter2_6.notifyDataSetChanged();
                                } else if (tabsId == 1) {
                                    adapter2_6.notifyDataSetChanged();
                                } else {
                                    adapter3.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                httpData_sendList(tabsId, count);
                                handler.sendEmptyMessageDelayed(1, 3000);
                                listview.setSelected(true);
                                http_send_no_read();//门内消息未读数
                                if (tabsId == 0) {
                                    adapter2_6.notifyDataSetChanged();
                                } else if (tabsId == 1) {
                                    adapter2_6.notifyDataSetChanged();
                                } else {
                                    adapter3.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    private void httpData_duban(final int tabsId, int page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("rows", 10 + "");
        Log.e("userToken", "消息列表数据请求参数列表  " + MyApplication.usertoken);
        if (tabsId == 0) {
            params.addBodyParameter("state", "0");
        } else if (tabsId == 1) {
            params.addBodyParameter("state", "1");
        } else if (tabsId == 2) {
            params.addBodyParameter("state", "2");
        } else {
            params.addBodyParameter("state", "3");
        }
        loding.start_loding(0);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.receiveList_send_list, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                count++;
                Gson gson = new Gson();
                Log.e("wang", "消息列表数据请求参数列表" + responseInfo.result.toString());
                message_Parameter_List_Bean_ = gson.fromJson(responseInfo.result, Message_Parameter_List_Bean_.class);
                if (message_Parameter_List_Bean_ == null || message_Parameter_List_Bean_.getResultData() == null) {
                    listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                } else {
                    listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> list = new ArrayList<>();
                    list = message_Parameter_List_Bean_.getResultData().getApplist();
                    data_list.addAll(list);
                    if (data_list.size() == 0) {
                        listview.setVisibility(View.GONE);
                        loding.start_loding(3);
                    } else {
                        //设置数据
                        if (tabsId == 0) {
                            if (adapter2_0 == null) {
                                adapter2_0 = new OtherAdapter(getActivity(), data_list, 0);
                                listview.setAdapter(adapter2_0);
                            } else {
                                show(adapter2_0);
                            }
                            //无处理跟进
                        } else if (tabsId == 1) {
                            if (adapter2_1 == null) {
                                adapter2_1 = new OtherAdapter(getActivity(), data_list, 1);
                                listview.setAdapter(adapter2_1);
                            } else {
                                show(adapter2_1);
                            }
                            //处理中跟进
                        } else if (tabsId == 2) {
                            if (adapter2_2 == null) {
                                adapter2_2 = new OtherAdapter(getActivity(), data_list, 2);
                                listview.setAdapter(adapter2_2);
                            } else {
                                show(adapter2_2);
                            }
                        } else { //已处理
                            if (adapter2_3 == null) {
                                adapter2_3 = new OtherAdapter(getActivity(), data_list, 3);
                                listview.setAdapter(adapter2_3);
                            } else {
                                show(adapter2_3);
                            }
                        }
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Log.e("跳转id获取", "此消息是已读消息直接跳转" + data_list.get(position - 1).getDocRid());
                                Intent intent = new Intent(getActivity(), MassageDuBanInformetionActivity.class);
                                String message_id = String.valueOf(data_list.get(position - 1).getId());
                                intent.putExtra("id", message_id);
                                intent.putExtra("type", "duban");
                                getActivity().startActivity(intent);
                            }
                        });
                        // Set the mode to allow Pull Down and Pull Up
                        listview.setMode(PullToRefreshBase.Mode.BOTH);
                        // Set a listener to be invoked when the list should be refreshed.
                        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                if (data_list != null) {
                                    data_list.clear();
                                }
                                count = 1;
                                handler.sendEmptyMessageDelayed(1, 3000);
                                httpData_duban(tabsId, count);
                                http_send_no_read();//门内消息未读数
                                if (tabsId == 0) {
                                    adapter2_0.notifyDataSetChanged();
                                } else if (tabsId == 1) {
                                    adapter2_1.notifyDataSetChanged();
                                } else if (tabsId == 2) {
                                    adapter2_2.notifyDataSetChanged();
                                } else {
                                    adapter2_3.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                httpData_duban(tabsId, count);
                                handler.sendEmptyMessageDelayed(1, 3000);
                                listview.setSelected(true);
                                http_send_no_read();//门内消息未读数
                                if (tabsId == 0) {
                                    adapter2_0.notifyDataSetChanged();
                                } else if (tabsId == 1) {
                                    adapter2_1.notifyDataSetChanged();
                                } else if (tabsId == 2) {
                                    adapter2_2.notifyDataSetChanged();
                                } else {
                                    adapter2_3.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    private int count = 1;

    private void httpData(final int tabsId, int page) {
        listview.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("rows", 10 + "");
        if (tabsId == 0) {
            params.addBodyParameter("messageType", "0");
            params.addBodyParameter("myReceiver", "1");
            params.addBodyParameter("mySend", "0");
        } else if (tabsId == 1) {
            params.addBodyParameter("messageType", "1");
            params.addBodyParameter("mySend", "1");
        } else {
            params.addBodyParameter("messageType", "1");
            params.addBodyParameter("mySend", "1");
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_list, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                count++;
                Gson gson = new Gson();
                message_Parameter_List_Bean_ = gson.fromJson(responseInfo.result, Message_Parameter_List_Bean_.class);
                if (message_Parameter_List_Bean_ == null || message_Parameter_List_Bean_.getResultData() == null) {
                    listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                } else {
                    listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    ArrayList<Message_Parameter_List_Bean_.ResultDataBean.ApplistBean> list = new ArrayList<>();
                    list = message_Parameter_List_Bean_.getResultData().getApplist();
                    data_list.addAll(list);
                    if (data_list.size() == 0) {
                        listview.setVisibility(View.GONE);
                        loding.start_loding(3);
                    } else {
                        //设置数据
                        if (tabsId == 0) {
                            if (adapter1 == null) {
                                adapter1 = new XiTongAdapter(getActivity(), data_list);
                                listview.setAdapter(adapter1);
                            } else {
                                show(adapter1);
                            }
                            //其他跟进
                        } else if (tabsId == 1) {
                            if (adapter2_5 == null) {
                                adapter2_5 = new OtherAdapter(getActivity(), data_list, 5);
                                listview.setAdapter(adapter2_5);
                            } else {
                                show(adapter2_5);
                            }
                            //我的消息
                        } else {
                            if (adapter3 == null) {
                                adapter3 = new MeAdapter(getActivity(), data_list);
                                listview.setAdapter(adapter3);
                            } else {
                                show(adapter3);
                            }
                        }

                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (data_list.get(position - 1).getState() == 1) {
                                    Log.e("wang", "此消息是已读消息直接跳转");
                                    Intent intent = new Intent(getActivity(), MassageInformetionActivity.class);
                                    String message_id = String.valueOf(data_list.get(position - 1).getId());
                                    intent.putExtra("id", message_id);
                                    getActivity().startActivity(intent);
                                } else {
                                    http_message_UPDATA(tabsId, position - 1);
                                }
                            }
                        });
                        // Set the mode to allow Pull Down and Pull Up
                        listview.setMode(PullToRefreshBase.Mode.BOTH);
                        // Set a listener to be invoked when the list should be refreshed.
                        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                                count = 1;//重置 count
                                if (data_list != null) {
                                    data_list.clear();
                                }
                                httpData(tabsId, count);
                                handler.sendEmptyMessageDelayed(1, 3000);
                                http();
                                if (tabsId == 0) {
                                    adapter1.notifyDataSetChanged();
                                } else if (tabsId == 1) {
                                    adapter2_5.notifyDataSetChanged();
                                } else {
                                    adapter3.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                httpData(tabsId, count);
                                handler.sendEmptyMessageDelayed(1, 3000);
                                listview.setSelected(true);
                                if (tabsId == 0) {
                                    adapter1.notifyDataSetChanged();
                                } else if (tabsId == 1) {
                                    adapter2_5.notifyDataSetChanged();
                                } else {
                                    adapter3.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    private Message_UpData_Bean messageUpData;

    private void http_message_UPDATA(final int tabsId, final int i) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("id", String.valueOf(data_list.get(i).getId()));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.message_updata, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                Log.e("wang", MyApplication.BondingUrl + Tools.message_updata + "?userToken=" + MyApplication.usertoken + "&id=" + data_list.get(i).getId() + "\n他人--消息状态修改请求参数列表" + responseInfo.result.toString());
                messageUpData = gson.fromJson(responseInfo.result, Message_UpData_Bean.class);
                if (messageUpData != null && messageUpData.getResultData() != null && "success".equals(messageUpData.getResultData().getResult())) {
                    Log.e("wang", "第" + i + "行消息状态修改请求参数列表成功...去跳转...");
                    data_list.get(i).setState(1);
                    //去跳转
                    if (tabsId == 0) {
                        adapter1.notifyDataSetChanged();
                    } else if (tabsId == 1) {
                        adapter2_5.notifyDataSetChanged();
                    } else {
                        adapter3.notifyDataSetChanged();
                    }
                    MainActivity parentActivity = (MainActivity) getActivity();
                    parentActivity.httpMessage();
                    http_send_no_read();//门内消息未读数
                    Intent intent = new Intent(getActivity(), MassageInformetionActivity.class);
                    String message_id = String.valueOf(data_list.get(i).getId());
                    intent.putExtra("id", message_id);
                    getActivity().startActivity(intent);
                } else {
                    Log.e("wang", "第" + i + "行消息状态修改请求参数列表失败...去跳转...");
                    Toast.makeText(getActivity(), "加载失败，请重新加载...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stute(0);
        stute_duban(0);

        fragment_message_xitong_relative.setOnClickListener(this);
        fragment_message_other_relative.setOnClickListener(this);
        fragment_message_my_relative.setOnClickListener(this);

        fragment_message_mytuisong_relative.setOnClickListener(this);

        fragment_message_yujing_relative.setOnClickListener(this);
        fragment_message_neednot_dispose_relative.setOnClickListener(this);
        fragment_message_disposeing_relative.setOnClickListener(this);
        fragment_message_has_disposed_relative.setOnClickListener(this);
    }

    private int currentPosition = 0;

    public void getwidget() {
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload = (TextView) view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUser();
            }
        });
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_message_xitong_other_me_fragment_listview);

        fragment_message_xitong_relative = (RelativeLayout) view.findViewById(R.id.fragment_message_xitong_relative);
        fragment_message_xitong_yuandian = (Button) view.findViewById(R.id.fragment_message_xitong_yuandian);
        fragment_message_other_relative = (RelativeLayout) view.findViewById(R.id.fragment_message_other_relative);
        fragment_message_other_yuandian = (Button) view.findViewById(R.id.fragment_message_other_yuandian);
        fragment_message_my_relative = (RelativeLayout) view.findViewById(R.id.fragment_message_my_relative);
        fragment_message_my_yuandian = (Button) view.findViewById(R.id.fragment_message_my_yuandian);

        duban_top_class = (RelativeLayout) view.findViewById(R.id.duban_top_class);
        fragment_message_mytuisong_relative = (RelativeLayout) view.findViewById(R.id.fragment_message_mytuisong_relative);
        fragment_message_mytuisong_yuandian = (Button) view.findViewById(R.id.fragment_message_mytuisong_yuandian);
        fragment_message_yujing_relative = (RelativeLayout) view.findViewById(R.id.fragment_message_yujing_relative);
        fragment_message_yujing_yuandian = (Button) view.findViewById(R.id.fragment_message_yujing_yuandian);
        fragment_message_neednot_dispose_relative = (RelativeLayout) view.findViewById(R.id.fragment_message_neednot_dispose_relative);
        fragment_message_neednot_dispose_yuandian = (Button) view.findViewById(R.id.fragment_message_neednot_dispose_yuandian);
        fragment_message_disposeing_relative = (RelativeLayout) view.findViewById(R.id.fragment_message_disposeing_relative);
        fragment_message_disposeing_yuandian = (Button) view.findViewById(R.id.fragment_message_disposeing_yuandian);
        fragment_message_has_disposed_relative = (RelativeLayout) view.findViewById(R.id.fragment_message_has_disposed_relative);
        fragment_message_has_disposed_yuandian = (Button) view.findViewById(R.id.fragment_message_has_disposed_yuandian);
        message_top_class = (RelativeLayout) view.findViewById(R.id.message_top_class);
    }

    private void http() {
        String url = "/client/message/count.clientJson";
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                Log.e("wang", "获取未读消息数请求参数列表" + responseInfo.result.toString());
                messageNotReadingCountBean = gson.fromJson(responseInfo.result, MessageNotReadingCountBean.class);
                if (messageNotReadingCountBean == null || messageNotReadingCountBean.getResultData() == null) {
                    return;
                }
                xitong = messageNotReadingCountBean.getResultData().getSystemCount();
                other = messageNotReadingCountBean.getResultData().getOthersCount();
                all = messageNotReadingCountBean.getResultData().getAllCount();

                if (xitong > 0) {
                    fragment_message_xitong_yuandian.setVisibility(View.VISIBLE);
                } else {
                    fragment_message_xitong_yuandian.setVisibility(View.GONE);
                }
                if (other > 0) {
                    fragment_message_other_yuandian.setVisibility(View.VISIBLE);
                } else {
                    fragment_message_other_yuandian.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //系统消息
            case R.id.fragment_message_xitong_relative:

                currentPosition = 4;
                stute_duban(currentPosition);
                http_send_no_read();//门内消息未读数

                if (data_list != null) {
                    data_list.clear();
                }
                count = 1;
                httpData(0, count);
                break;
            //其他消息
            case R.id.fragment_message_other_relative:
                stute(1);
                if (data_list != null) {
                    data_list.clear();
                }
                count = 1;
                httpData(1, count);
                http_send_no_read();//门内消息未读数
                break;
            //我的消息
            case R.id.fragment_message_my_relative:
                stute(2);
                if (data_list != null) {
                    data_list.clear();
                }
                count = 1;
                httpData(2, count);
                http_send_no_read();//门内消息未读数
                break;


            //我的推送
            case R.id.fragment_message_mytuisong_relative:
                if (data_list != null) {
                    data_list.clear();
                }
                count = 1;//重置为第一页
                httpData(1, count);
                currentPosition = 5;

                stute_duban(currentPosition);
                http_send_no_read();//门内消息未读数
                break;


            //预警通知
            case R.id.fragment_message_yujing_relative://2-0
                currentPosition = 0;
                stute_duban(currentPosition);
                if (data_list != null) {
                    data_list.clear();
                }
                count = 1;
                httpData_duban(0, count);
                topDianShow();
                http_send_no_read();//门内消息未读数
                break;
            //无需处理
            case R.id.fragment_message_neednot_dispose_relative:
                currentPosition = 1;
                stute_duban(currentPosition);
                if (data_list != null) {
                    data_list.clear();
                }
                count = 1;
                httpData_duban(1, count);
                http_send_no_read();//门内消息未读数
                break;
            //处理中
            case R.id.fragment_message_disposeing_relative:
                currentPosition = 2;
                stute_duban(currentPosition);
                if (data_list != null) {
                    data_list.clear();
                }
                count = 1;
                httpData_duban(2, count);
                http_send_no_read();//门内消息未读数
                break;
            //已处理
            case R.id.fragment_message_has_disposed_relative:
                currentPosition = 3;
                stute_duban(currentPosition);
                if (data_list != null) {
                    data_list.clear();
                }
                count = 1;

                httpData_duban(3, count);
                http_send_no_read();//门内消息未读数
                break;
        }
    }

    //切换标签后列表上可能还是别的标签的适配器,那时重新设置
    private void show(BaseAdapter adapter) {
        ListAdapter shown = listview.getRefreshableView().getAdapter();
        if (shown instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) shown).getWrappedAdapter() == adapter) {
            adapter.notifyDataSetChanged();
        } else {
            listview.setAdapter(adapter);
        }
    }

    private void topDianShow() {
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listview.onRefreshComplete();//不能省略
        }
    };

    private void stute(int i) {
        switch (i) {
            case 0:
                fragment_message_xitong_relative.setBackgroundResource(R.color.topic_right_background);
                fragment_message_other_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_my_relative.setBackgroundResource(R.color.home_search_back);
                break;
            case 1:
                fragment_message_xitong_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_other_relative.setBackgroundResource(R.color.topic_right_background);
                fragment_message_my_relative.setBackgroundResource(R.color.home_search_back);
                break;
            case 2:
                fragment_message_xitong_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_other_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_my_relative.setBackgroundResource(R.color.topic_right_background);
                break;


        }
    }

    private void stute_duban(int i) {
        switch (i) {
            case 0:
                fragment_message_yujing_relative.setBackgroundResource(R.color.topic_right_background);
                fragment_message_neednot_dispose_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_disposeing_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_has_disposed_relative.setBackgroundResource(R.color.home_search_back);

                fragment_message_xitong_relative.setBackgroundResource(R.color.home_search_back);
                break;
            case 1:
                fragment_message_yujing_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_neednot_dispose_relative.setBackgroundResource(R.color.topic_right_background);
                fragment_message_disposeing_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_has_disposed_relative.setBackgroundResource(R.color.home_search_back);

                fragment_message_xitong_relative.setBackgroundResource(R.color.home_search_back);
                break;
            case 2:
                fragment_message_yujing_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_neednot_dispose_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_disposeing_relative.setBackgroundResource(R.color.topic_right_background);
                fragment_message_has_disposed_relative.setBackgroundResource(R.color.home_search_back);

                fragment_message_xitong_relative.setBackgroundResource(R.color.home_search_back);
                break;
            case 3:
                fragment_message_yujing_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_neednot_dispose_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_disposeing_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_has_disposed_relative.setBackgroundResource(R.color.topic_right_background);

                fragment_message_xitong_relative.setBackgroundResource(R.color.home_search_back);
                break;
            case 4:
                fragment_message_yujing_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_neednot_dispose_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_disposeing_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_has_disposed_relative.setBackgroundResource(R.color.home_search_back);

                fragment_message_xitong_relative.setBackgroundResource(R.color.topic_right_background);
                fragment_message_mytuisong_relative.setBackgroundResource(R.color.home_search_back);
                break;
            case 5:
                fragment_message_xitong_relative.setBackgroundResource(R.color.home_search_back);
                fragment_message_mytuisong_relative.setBackgroundResource(R.color.topic_right_background);
                break;
        }
    }
}
