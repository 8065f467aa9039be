/*
 * Lists the reports that a title search returns, downloads a chosen report into a local folder,
 * and opens downloaded reports in an outside viewer. onCreate scans the download folder into
 * file_list before requestdata runs, so when the search answer arrives, each row whose id matches
 * a local file's base name starts as downloaded. statu_list runs parallel to pageData and holds
 * one of three download states per row. The adapter is handed that same list object, so the click
 * handler and the download callbacks only change the list and call notifyDataSetChanged. Loding
 * switches the status panel between its loading, failed and empty states.
 */
package com.elnevo.syyq.report;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Report_Search_list_Activity extends Father2Activity {

    /**
     * Search text from the launching intent's "title" extra. It is sent as the title body
     * parameter on every request, retries included.
     */
    private String title;
    private TextView reload;
    private ImageView loding_iamge;
    private TextView loding_text;
    private LinearLayout loding_linear;
    private Loding loding;
    private ListView listview;
    private ArrayList<Repot_Bean.PageData> pageData;
    private Repot_Adater repot_adapter;

    /**
     * Row states kept in statu_list. The click handler switches on these values, so they must stay
     * distinct.
     */
    public final int DOWNLOAD_BEFORE=0;//下载前
    public final int DOWNLOADING = 1;//下载中
    public final int DOWNLOAD_AFTER = 2;//下载后
    /**
     * Index i holds the state of pageData row i. addStatu rebuilds the list to the same size each
     * time a non-empty answer arrives.
     */
    ArrayList<Integer> statu_list=new ArrayList<>();
    /**
     * Download folder path with a trailing slash, because requestFile appends the file name
     * directly to it.
     */
    public String save_bendi= Environment.getExternalStorageDirectory()+"/MyDownload/";

    /**
     * Word files found under the download folder, each with its bare file name and absolute path.
     * findword only appends, so callers must clear this list before a rescan.
     */
    ArrayList<Report_Url_Name> file_list =new ArrayList<>();
    ArrayList<Repot_Bean.PageData> all_list =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report__search_list_);
        title = getIntent().getStringExtra("title");

        getHeader();
        setTitle("搜索结果");

        setTitleVisible(0);
        setTitleVisible(5);

        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);

        listview=(ListView)findViewById(R.id.report_search_list_listview);
        loding_linear=(LinearLayout)findViewById(R.id.loding_linear);
        loding_iamge=(ImageView)findViewById(R.id.loding_image);
        loding_text=(TextView)findViewById(R.id.loding_text);
        reload=(TextView)findViewById(R.id.reload);
        // A retry runs the whole search again, which resets every row state.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               requestdata();
            }
        });
        loding=new Loding(Report_Search_list_Activity.this,loding_linear,loding_iamge,loding_text,reload);
        //查找本地存在文档
        findword(new File(save_bendi));
        requestdata();
    }

    private void requestdata() {
        // The list stays hidden until a non-empty answer arrives. State 0 starts the loading
        // animation, and Loding needs that state before any later state call.
        listview.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params=new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("title",title);// 标题
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.repot_url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson();
                Repot_Bean repot_bean = gson.fromJson(responseInfo.result, Repot_Bean.class);
                // An answer that parses to nothing or has no resultData is shown as a network
                // failure, with the reload button.
                if (repot_bean == null || repot_bean.resultData == null) {
                    listview.setVisibility(View.GONE);
                    loding.start_loding(2);
                    return;
                }
                pageData = repot_bean.resultData.pageData;

                // No rows shows the empty-data message and no reload button.
                if (pageData==null||pageData.size()==0){
                    listview.setVisibility(View.GONE);
                    loding.start_loding(3);
                }else {
                    listview.setVisibility(View.VISIBLE);
                    loding.start_loding(1);
                    addStatu();//添加状态
                    //判断文件是否下载
                    for (int i=0;i<statu_list.size();i++){
                        // A local file counts for a row when the text before its first dot equals
                        // the row id: "42.doc" gives "42", so row id "42" becomes DOWNLOAD_AFTER.
                        // Every name in file_list ends in .doc or .docx, so indexOf always finds a
                        // dot.
                        for (int j=0;j<file_list.size();j++){
                            int dotIndex = file_list.get(j).name.indexOf(".");
                            String fileName = file_list.get(j).name.substring(0, dotIndex);//获取文件名字

                            if (fileName.equals(pageData.get(i).id)){
                                // Removing and then adding at the same index replaces the state in
                                // place and keeps the list as long as pageData.
                                statu_list.remove(i);
                                statu_list.add(i,DOWNLOAD_AFTER);
                            }
                        }
                    }
                    // The adapter receives statu_list itself, so later state changes show up after
                    // notifyDataSetChanged.
                    repot_adapter=new Repot_Adater(Report_Search_list_Activity.this,pageData,statu_list);
                    listview.setAdapter(repot_adapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int statu = statu_list.get(position);
                            switch (statu){
                                // The row is marked DOWNLOADING before the request starts, so a
                                // second tap only shows the wait message instead of starting a
                                // second download.
                                case DOWNLOAD_BEFORE:
                                    statu_list.remove(position);
                                    statu_list.add(position,DOWNLOADING);
                                    repot_adapter.notifyDataSetChanged();
                                    requestFile(position);
                                    break;
                                case DOWNLOADING:
                                    Toast.makeText(Report_Search_list_Activity.this, "正在下载,请稍后...", Toast.LENGTH_SHORT).show();
                                    break;
                                case DOWNLOAD_AFTER:
                                        // Opens every local file whose base name equals the row
                                        // id. findword recurses into subfolders and keeps both
                                        // .doc and .docx files, so more than one match launches
                                        // the viewer more than once.
                                        for(int i=0;i<file_list.size();i++){
                                            int dotIndex = file_list.get(i).name.indexOf(".");
                                            String fileName = file_list.get(i).name.substring(0, dotIndex);//获取文件名字
                                            if (pageData.get(position).id.equals(fileName)) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                // The read grant lets the outside viewer open the
                                                // content Uri that Sputil.getUriForFile returns on
                                                // newer API levels.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                File file = new File(file_list.get(i).url);
                                                Uri uri = Sputil.getUriForFile(Report_Search_list_Activity.this, file );
                                                // The type is application/msword for .docx files as
                                                // well.
                                                intent.setDataAndType(uri, "application/msword");
                                                // Checking for a matching activity first avoids
                                                // starting an intent that nothing can handle. If
                                                // none matches, a toast asks the user to install an
                                                // app.
                                                List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
                                                if (list.size() > 0) {
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(Report_Search_list_Activity.this, "请安装打开此文件的应用", Toast.LENGTH_SHORT).show();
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
                // A network failure hides the list and shows the reload button.
                listview.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });
    }

    /**
     * Resets statu_list to one DOWNLOAD_BEFORE per pageData row, so 3 rows give [0,0,0].
     * requestdata then upgrades the rows that have local files.
     */
    private void addStatu() {
        statu_list.clear();
        for (int i=0;i<pageData.size();i++){
            statu_list.add(DOWNLOAD_BEFORE);
        }
    }

    /**
     * 下载
     * @param position
     */
    public void requestFile(final int position) {
        // The file is always saved as the row id plus ".doc", whatever the server's file is
        // called. The base-name matching in requestdata and in the click handler relies on this.
        String id = pageData.get(position).id;
        final String new_name=id+".doc";
        final String save_url=save_bendi+new_name;
        // The canonical-path check refuses a save path that resolves outside the download folder,
        // such as one built from an id containing "../". In that case nothing is downloaded and a
        // failure toast shows.
        if (!isInsideFolder(new File(save_bendi), new File(save_url))) {
            Toast.makeText(Report_Search_list_Activity.this, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // The source URL is the server base, then a slash, then the row's reportUrlName.
        MyApplication.http.download(MyApplication.BondingUrl + "/" + pageData.get(position).reportUrlName,
                save_url, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // On success the row becomes DOWNLOAD_AFTER, and file_list is cleared and
                        // rebuilt so the click handler can find the new file. Without the clear,
                        // every earlier file would be listed twice.
                        statu_list.remove(position);
                        statu_list.add(position,DOWNLOAD_AFTER);
                        repot_adapter.notifyDataSetChanged();
                        file_list.clear();
                        //重新扫描下载目录
                        findword(new File(save_bendi));
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A download cut off midway leaves part of the file; the next scan would
                        // take it for a downloaded report.
                        new File(save_url).delete();
                        Toast.makeText(Report_Search_list_Activity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        // Resetting to DOWNLOAD_BEFORE lets the next tap try the download again.
                        statu_list.remove(position);
                        statu_list.add(position,DOWNLOAD_BEFORE);
                        repot_adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                });
    }

    /**
     * getCanonicalPath resolves ".." and symbolic links before comparing. Appending the separator
     * stops a sibling folder that shares the prefix: base /sd/MyDownload with target
     * /sd/MyDownloadX/a.doc fails. The folder itself also fails, and any IOException counts as
     * outside.
     */
    private boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Walks the folder tree depth first and appends to file_list every file whose name ends in
     * .docx or .doc, matched case-sensitively, without clearing the list first.
     */
    private void findword(File file) {
        if (file!=null){
            File[] files = file.listFiles();//列出指定路径下所有文件
            // listFiles returns null when the path is missing or is not a readable folder, as
            // before the first download. The scan then adds nothing.
            if (files == null) {
                return;
            }
            for (File f:files){
                if (f.isDirectory()){ //若是目录，递归遍历文件
                    findword(f);
                }else {                 //若是文件,添加进file_list集合
                    //这里只取word文件
                    if (f.getName().endsWith(".docx")||f.getName().endsWith(".doc")){
                        Report_Url_Name url_name=new Report_Url_Name();
                        url_name.name=f.getName();
                        url_name.url=f.getAbsolutePath();
                        file_list.add(url_name);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
