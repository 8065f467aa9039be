/*
 * Lists the user's reports from the server and lets each row be downloaded once and then opened in
 * another app. At start the local download folder is scanned into file_list, then the user token
 * is posted and statu_list gets one state per report, set to DOWNLOAD_AFTER where a scanned file's
 * name before its first dot equals the report id. A tap reads that row's state: a new report moves
 * to DOWNLOADING and is fetched by requestFile, and a finished one is matched against file_list
 * again and handed to a viewer. pageData, statu_list and file_list are shared by the reply, click
 * and download callbacks, and the first two must stay index-aligned.
 */
package com.elnevo.syyq.Father.fragment;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.adapter.Repot_Adater;
import com.elnevo.syyq.empty.Report_Url_Name;
import com.elnevo.syyq.empty.Repot_Bean;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.Sputil;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 报告fragment
 */

public class ReportFragment extends Fragment {
    private LinearLayout loding_linear;
    private ImageView loding_iamge;
    private TextView loding_text, reload;
    private ListView listview;
    /**
     * Reports from the latest successful reply; row i of the list, the adapter and statu_list all
     * refer to pageData.get(i).
     */
    private ArrayList<Repot_Bean.PageData> pageData;
    private Repot_Adater repot_adapter;
    private Loding loding;
    /**
     * These three values are the only ones ever stored in statu_list.
     */
    public final int DOWNLOAD_BEFORE = 0;//未下载
    public final int DOWNLOADING = 1;//正在下载
    public final int DOWNLOAD_AFTER = 2;//下载完成,按钮显示打开
    /**
     * Holds one entry per pageData row at the same index and is rebuilt by addStatu on each
     * successful reply; it is passed to Repot_Adater, and each change here is followed by
     * notifyDataSetChanged.
     */
    ArrayList<Integer> statu_list = new ArrayList<>();//用来标记按钮状态的集合
    /**
     * Ends with a slash so a file name can be appended directly, as requestFile does with id +
     * ".doc".
     */
    public String save_bendi = Environment.getExternalStorageDirectory()+ "/MyDownload/";
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because getwidget finds its children through it, so getwidget must run
        // after this line.
        view = inflater.inflate(R.layout.fragment_report, container, false);
        //控件初始化
        getwidget();
        //加载信息展示
        loding=new Loding(getActivity(),loding_linear,loding_iamge,loding_text,reload);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scan must finish before requestData, since the reply handler marks rows by comparing
        // against file_list; mkdir creates only the last folder of the path.
        File file=new File(save_bendi);
        if(!file.exists()){
            file.mkdir();
            file_list.clear();
        }
        //查找本地存在文档
        findword(file);
        //请求数据
        requestData();
    }

    /**
     * Hides the list and shows loading state 0 before posting; the reload button calls this again
     * for a full retry.
     */
    private void requestData() {
        listview.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params=new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.repot_url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A reply can arrive after the fragment has left its activity; it then returns
                // without touching any view.
                if (getActivity() == null) {
                    return;
                }
                Gson gson=new Gson();
                Repot_Bean repot_bean = gson.fromJson(responseInfo.result, Repot_Bean.class);
                // An empty body parses to null, and a reply without resultData is handled like a
                // failed request, with state 2.
                if (repot_bean == null || repot_bean.resultData == null) {
                    listview.setVisibility(View.GONE);
                    loding.start_loding(2);
                    return;
                }
                pageData = repot_bean.resultData.pageData;
                // An empty report list gets state 3 instead of 2.
                if(pageData==null||pageData.size()==0){
                    listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                }else{
                    listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    //添加按钮状态
                    addStatu();
                    //判断解析的文件里面是否有已下载的文件
                    for (int i = 0; i < statu_list.size(); i++) {
                        // Example: file_list holds "42.doc", so dotIndex is 2 and the stem is
                        // "42"; the row whose id is "42" becomes DOWNLOAD_AFTER. indexOf finds the
                        // first dot, so "42.v2.doc" also gives "42". Every scanned name ends in
                        // .doc or .docx, so dotIndex is never -1.
                        for (int j = 0; j < file_list.size(); j++) {
                            int dotIndex = file_list.get(j).name.indexOf(".");
                            if (file_list.get(j).name.substring(0, dotIndex).equals(pageData.get(i).id)) {
                                // Removing and then inserting at the same index replaces the entry
                                // and keeps the list's size and order.
                                statu_list.remove(i);
                                statu_list.add(i, DOWNLOAD_AFTER);
                            }
                        }
                    }
                    // The adapter and click listener are rebuilt on each successful reply, so a
                    // reload binds them to the new pageData and statu_list.
                    repot_adapter= new Repot_Adater(getActivity(),pageData, statu_list);
                    listview.setAdapter(repot_adapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // position indexes statu_list and pageData directly, as the adapter
                            // was built from both.
                            final int statu = statu_list.get(position);

                            switch (statu) {
                                // The state becomes DOWNLOADING before requestFile starts, so a
                                // second tap during the download only shows the toast.
                                case DOWNLOAD_BEFORE:
                                    //文件没有下载
                                    statu_list.remove(position);
                                    statu_list.add(position, DOWNLOADING);
                                    repot_adapter.notifyDataSetChanged();
                                    requestFile(position);
                                    //请求文件
                                    break;
                                case DOWNLOADING:
                                    //正在下载
                                    Toast.makeText(getActivity(), "正在下载,请稍后...", Toast.LENGTH_SHORT).show();
                                    break;
                                case DOWNLOAD_AFTER:
                                    //下载完成
                                    for (int i = 0; i < file_list.size(); i++) {
                                        // Every scanned file whose stem equals the row id starts a
                                        // viewer, so a report present as both .doc and .docx opens
                                        // twice.
                                        int dotIndex = file_list.get(i).name.indexOf(".");
                                        if (pageData.get(position).id.equals(file_list.get(i).name.substring(0, dotIndex))) {
                                            //如果文件存在,则跳转系统应用
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            // These flags let the receiving app read and write the
                                            // content URI produced below.
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            Log.e("获取下载地址2",file_list.get(i).url+"**");
                                            Uri uri = Sputil.getUriForFile(getActivity(), new File(file_list.get(i).url));//兼容7.0以上
                                            intent.setClipData(ClipData.newRawUri("output", uri));//7.0以上添加
                                            Log.e("获取下载地址3",uri.toString()+"**");
                                            // The Word MIME type is used for both .doc and .docx
                                            // files.
                                            intent.setDataAndType(uri, "application/msword");
                                            // Checking for a matching activity first avoids the
                                            // ActivityNotFoundException that startActivity throws
                                            // when no app can take the intent.
                                            List<ResolveInfo> resInfoList=getActivity().getPackageManager().queryIntentActivities(intent,0);
                                            if(resInfoList.size()>0){
                                                //跳转
                                                startActivity(intent);
                                            }else {
                                                Toast.makeText(getActivity(), "请安装打开此文件的应用", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() == null) {
                    return;
                }
                // A failed request hides the list and shows state 2, the same as an unparsable
                // reply.
                listview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    /**
     * Clearing first makes the size equal pageData.size() after a reload; every row starts as
     * DOWNLOAD_BEFORE until the scan match marks it.
     */
    private void addStatu() {
        statu_list.clear();
        for (int i = 0; i < pageData.size(); i++) {
            statu_list.add(DOWNLOAD_BEFORE);
        }
    }

    public void getwidget() {
        loding_linear = (LinearLayout) view.findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) view.findViewById(R.id.loding_image);
        loding_text = (TextView) view.findViewById(R.id.loding_text);
        reload= (TextView) view.findViewById(R.id.reload);
        // Reload repeats the whole request, which rebuilds pageData, statu_list and the adapter.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        });
        listview = (ListView) view.findViewById(R.id.fragment_report_listview);

    }

    /**
     * The file is named by the report id, so a later scan matches it to its row by stem; for id
     * "42" the path is save_bendi + "42.doc".
     */
    public void requestFile(final int position) {

        //获取id用作文件名
        String id = pageData.get(position).id;
        String newFilename = id + ".doc";

        //存储路径
        final String save_url = save_bendi + newFilename;
        Log.e("下载地址", save_url + "**");

        // The server path comes from the row's reportUrlName, joined to the base URL with a slash.
        MyApplication.http.download(MyApplication.BondingUrl + "/" + pageData.get(position).reportUrlName, save_url, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                //文件下载成功后,按钮显示为打开
                statu_list.remove(position);
                statu_list.add(position, DOWNLOAD_AFTER);
                repot_adapter.notifyDataSetChanged();
                // file_list is emptied and refilled from the folder so the DOWNLOAD_AFTER branch
                // can find the new file; findword only appends, so without the clear every earlier
                // entry would appear twice.
                file_list.clear();
                //在本地查找此文件是否存在
                File file = new File(save_bendi);
                findword(file);
            }

            @Override
            public void onFailure(HttpException e, String arg1) {
                Log.e("下载失败", arg1 + "**");
                // A download cut off midway leaves part of the file; the next scan would take it
                // for a downloaded report.
                new File(save_url).delete();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                statu_list.remove(position);
                // Going back to DOWNLOAD_BEFORE lets the next tap start the download again.
                statu_list.add(position, DOWNLOAD_BEFORE);
                repot_adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
        });
    }

    // 解析本地文件中是否存在
    ArrayList<Report_Url_Name> file_list = new ArrayList<Report_Url_Name>();
    public static final String[] CHARSET_NAMES = { "ISO8859-1", "GBK", "UTF-8" };
    /**
     * Walks folders recursively and appends an entry for each file ending in .docx or .doc; it
     * never clears file_list, so callers clear it when they want a fresh list. A null file or a
     * folder whose listFiles returns null adds nothing.
     */
    private void findword(File file) {
        //	用于解析本地下载文档的方法
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        findword(f);
                    } else {
                        if (f.getName().endsWith(".docx")||f.getName().endsWith(".doc")) {
                            Report_Url_Name url_name = new Report_Url_Name();
                            url_name.name = f.getName();
                            url_name.url = f.getAbsolutePath();
                            file_list.add(url_name);
                        }
                    }
                }
            }
        }
    }
}
