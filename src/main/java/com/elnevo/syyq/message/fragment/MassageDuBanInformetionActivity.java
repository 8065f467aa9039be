/*
 * Shows one pushed or supervised message. It loads the message detail from the server, fills an
 * asset HTML template shown in a WebView, and lets the receiver record how the message was
 * handled. onCreate reads two flags from the "data" preferences and the id and type extras from
 * the Intent, then runs initView before any request, because both requests use the loader and the
 * views that initView binds. sendOut picks the received path (http then setView) or the sent path
 * (http2 then setView2). setView turns the receiver's conduct state into either a read-only result
 * block or the editable radio form, and tijiao posts the chosen state, the comment and userIds
 * back.
 */
package com.elnevo.syyq.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Message_XiTong_Other_Me_Bean;
import com.elnevo.syyq.empty.Message_duban_Bean;
import com.elnevo.syyq.empty.SubmitResultBean;
import com.elnevo.syyq.empty.TuiSongDetailsBean;
import com.elnevo.syyq.home.Home_Public_Informetion;
import com.elnevo.syyq.message.fragment.adapter.TuisongDetailAdapter;
import com.elnevo.syyq.tool.Loding;
import com.elnevo.syyq.tool.MyListView;
import com.elnevo.syyq.tool.ReadFromFile;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

public class MassageDuBanInformetionActivity extends Father2Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private WebView webView;
    private LinearLayout massage_top_layout;
    private TextView massage_source_time, massage_publish_source, massage_source_name, article_content, article_source_link;
    private WebSettings webSettings;
    private LinearLayout result_cannot_channge, loding_linear;
    private TextView name, chuliyijian, state, header_2_moddle_title, reload;
    private ImageView state_img, loding_iamge;
    private RadioGroup radiogroup;
    private RadioButton buchuli, chulizhong, yichuli;
    private LinearLayout give_sumebody_lin;
    /**
     * Static, so the handler label lives on the class rather than on one instance. tijiao reads
     * its text to check that a handler was chosen, and onClick passes that text to the handler
     * list screen.
     */
    public static TextView give_sumebody;
    public TextView give_sumebody_tv;
    private TextView tijiao;
    /**
     * Static and shared by every instance. setView overwrites it with the receiver's user id from
     * the server, and tijiao posts whatever value it holds at submit time as the userIds
     * parameter.
     */
    public static String userIds = "";
    /**
     * 提交参数
     */
    String message_id = "";

    private TextView loding_text, message_state;
    private LinearLayout layout_farther, duban_bottom_lin;
    private MyListView mListView;
    /**
     * Filled only by http, while message_tuisong_details_Bean is filled only by http2. onClick
     * chooses between the two with sendOut, so it reads the bean that the current mode loaded.
     */
    private Message_duban_Bean message_duban_Bean;
    private TuiSongDetailsBean message_tuisong_details_Bean;
    private Loding loding;
    /**
     * Both flags are read from the "data" preferences in onCreate and default to false. sendOut
     * chooses the request and the bottom layout. sendIn changes the radio labels and clickability,
     * and whether a handler must be chosen before submit.
     */
    private boolean sendIn, sendOut;
    private String url;
    /**
     * Holds the "type" extra. The values "duban" and "tuisong" change which bottom blocks initView
     * and setView show.
     */
    private String type;
    private String message_result = "fail";//消息提交结果
    private int choose_radiobutton = 0;
    private EditText edt_chuliyijian;
    private TuisongDetailAdapter mAdapter;
    ArrayList<Message_XiTong_Other_Me_Bean.ResultDataBean.DataListBean> data_list = new ArrayList<>();

    /**
     * Preferences and extras are read before initView because initView branches on sendIn, sendOut
     * and type. The request starts only after initView, since http and http2 touch loding and
     * layout_farther, which initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_massage_duban_detail_infometion);
        layout_farther = (LinearLayout) findViewById(R.id.layout_farther);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // When a key is absent both flags are false. That means the received-message request, with
        // the handler picker left unclickable by initView.
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        sendIn = data.getBoolean("sendIn", false);
        sendOut = data.getBoolean("sendOut", false);

        Intent intent = getIntent();
        // The id extra is posted unchanged as the id parameter of the detail request and of the
        // submit request.
        message_id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        initView();//控件初始化
        if (!sendOut) {
            //收项列表
            http();
        } else {
            //发项列表
            http2();
        }
    }

    /**
     * 控件初始化
     */
    private void initView() {

        // Binds the views, wires the listeners and sets the first visibility of the list, the form
        // and the result block. setView later overrides this visibility for received messages once
        // the receiver's conduct state is known.
        getHeader();
        setTitle("消息正文");
        setTitleVisible(5);
        setTitleVisible(0);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings = webView.getSettings();
        webSettings.setSupportZoom(true); // 支持缩放
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even a stale one, so
        // pages opened from links inside the WebView may show older content.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        duban_bottom_lin = (LinearLayout) findViewById(R.id.duban_bottom_lin);
        mListView = (MyListView) findViewById(R.id.tuisong_bottom_list);


        message_state = (TextView) findViewById(R.id.message_state);
        massage_source_name = (TextView) findViewById(R.id.massage_source_name);
        massage_source_time = (TextView) findViewById(R.id.massage_source_time);
        massage_publish_source = (TextView) findViewById(R.id.massage_publish_source);
        massage_top_layout = (LinearLayout) findViewById(R.id.massage_top_layout);
        massage_source_time = (TextView) findViewById(R.id.massage_source_time);
        massage_publish_source = (TextView) findViewById(R.id.massage_publish_source);
        massage_source_name = (TextView) findViewById(R.id.massage_source_name);
        article_content = (TextView) findViewById(R.id.article_content);
        article_source_link = (TextView) findViewById(R.id.article_source_link);

        article_source_link.setOnClickListener(this);


        result_cannot_channge = (LinearLayout) findViewById(R.id.result_cannot_channge);
        name = (TextView) findViewById(R.id.name);
        chuliyijian = (TextView) findViewById(R.id.chuliyijian);
        state = (TextView) findViewById(R.id.state);
        state_img = (ImageView) findViewById(R.id.state_img);

        buchuli = (RadioButton) findViewById(R.id.buchuli);
        chulizhong = (RadioButton) findViewById(R.id.chulizhong);
        yichuli = (RadioButton) findViewById(R.id.yichuli);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);

        radiogroup.setOnCheckedChangeListener(this);

        give_sumebody_lin = (LinearLayout) findViewById(R.id.give_sumebody_lin);
        give_sumebody = (TextView) findViewById(R.id.give_sumebody);
        give_sumebody_tv = (TextView) findViewById(R.id.give_sumebody_tv);
        edt_chuliyijian = (EditText) findViewById(R.id.edt_chuliyijian);

        give_sumebody.setOnClickListener(this);

        tijiao = (TextView) findViewById(R.id.tijiao);
        tijiao.setOnClickListener(this);
        // In sent mode the per-receiver list replaces both the form and the result block. In
        // received mode, type "duban" shows the form above the result block, and any other type
        // shows only the result block.
        if (sendOut) {
            message_state.setText("消息处理状态");
            duban_bottom_lin.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            result_cannot_channge.setVisibility(View.GONE);

        } else {
            message_state.setText("消息处理");
            if ("duban".equals(type)) {
                duban_bottom_lin.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);

                result_cannot_channge.setVisibility(View.VISIBLE);
            } else {
                duban_bottom_lin.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);

                result_cannot_channge.setVisibility(View.VISIBLE);
            }
        }
        // Without sendIn, the middle option reads as in progress and the handler picker stays
        // disabled. With sendIn, the middle option reads as needs handling, the done option is
        // locked and greyed, and the picker follows the no-handling button.
        if (!sendIn) {
            chulizhong.setText("处理中");
            chulizhong.setClickable(true);
            yichuli.setClickable(true);
            yichuli.setTextColor(getResources().getColor(R.color.xinxi_content_text));
            give_sumebody.setClickable(false);
            give_sumebody_tv.setTextColor(getResources().getColor(R.color.massage_text));
        } else {
            chulizhong.setText("需要处理");
            yichuli.setClickable(false);
            yichuli.setTextColor(getResources().getColor(R.color.massage_text));
            // This check runs before any data is loaded, so it sees the checked state defined in
            // the layout. Later changes reach the picker through onCheckedChanged.
            if (buchuli.isChecked()) {
                chulizhong.setClickable(false);
                give_sumebody.setClickable(false);
                give_sumebody_tv.setTextColor(getResources().getColor(R.color.massage_text));
            } else {
                chulizhong.setClickable(true);
                give_sumebody.setClickable(true);
                give_sumebody_tv.setTextColor(getResources().getColor(R.color.xinxi_content_text));
            }
        }
        loding_linear = (LinearLayout) findViewById(R.id.loding_linear);
        loding_iamge = (ImageView) findViewById(R.id.loding_image);
        loding_text = (TextView) findViewById(R.id.loding_text);
        reload = (TextView) findViewById(R.id.reload);
        // Retry repeats whichever request onCreate chose, because sendOut is only read once, from
        // preferences in onCreate.
        reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!sendOut) {
                    //收项列表
                    http();
                } else {
                    //发项列表
                    http2();
                }
            }
        });

        // start_loding is called with 0 before each request, 1 once content is ready and 2 on any
        // failure. These are the only three values this class passes.
        loding = new Loding(this, loding_linear, loding_iamge, loding_text, reload);


        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);
        setRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, R.mipmap.ic_search);

    }

    /**
     * Hides the content, shows the loader and posts the token and id to the push detail endpoint.
     * On success the JSON is parsed into message_tuisong_details_Bean. If the bean, its result
     * data or its article data is missing, the failure state is shown instead of calling setView2.
     */
    private void http2() {
        layout_farther.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("id", message_id);
        Log.e("wang", "url----" + MyApplication.BondingUrl + Tools.message_tuisong_detail_list + "?" + "id=" + message_id);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, MyApplication.BondingUrl + Tools.message_tuisong_detail_list, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                Log.e("wang", "url--结果--" + resultInfo.result);
                Gson gson = new Gson();
                message_tuisong_details_Bean = gson.fromJson(resultInfo.result, TuiSongDetailsBean.class);
                // The checks cover the objects setView2 dereferences for the template.
                // receiverData is not checked here and goes straight to the adapter.
                if (message_tuisong_details_Bean == null || message_tuisong_details_Bean.getResultData() == null || message_tuisong_details_Bean.getResultData().getArticleData() == null) {
                    layout_farther.setVisibility(View.GONE);
                    loding.start_loding(2);
                    return;
                }
                // The content becomes visible before the template loads.
                // MyWebViewClient.onPageFinished repeats these three calls once the HTML has
                // rendered.
                layout_farther.setVisibility(View.VISIBLE);
                loding.start_loding(1);
                massage_top_layout.setVisibility(View.VISIBLE);
                setView2();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network error and an incomplete response end in the same failure state, from
                // which the reload view repeats the request.
                layout_farther.setVisibility(View.GONE);
                loding.start_loding(2);
                Log.e("wang  url--", error.toString() + "**");
            }
        });

    }

    /**
     * Unlike http2, this path also requires receiverData, because setView reads the receiver's
     * conduct state, name, comment and user id from it.
     */
    private void http() {
        // 收项列表
        layout_farther.setVisibility(View.GONE);
        loding.start_loding(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("id", message_id);
        Log.e("wang", "url----" + MyApplication.BondingUrl + Tools.message_duuban_detail_list + "?" + "id=" + message_id);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, MyApplication.BondingUrl + Tools.message_duuban_detail_list, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, so the first check also covers an empty
                // response.
                message_duban_Bean = gson.fromJson(resultInfo.result, Message_duban_Bean.class);
                if (message_duban_Bean == null || message_duban_Bean.getResultData() == null || message_duban_Bean.getResultData().getArticleData() == null || message_duban_Bean.getResultData().getReceiverData() == null) {
                    layout_farther.setVisibility(View.GONE);
                    loding.start_loding(2);
                    return;
                }
                layout_farther.setVisibility(View.VISIBLE);
                loding.start_loding(1);
                massage_top_layout.setVisibility(View.VISIBLE);
                setView();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                layout_farther.setVisibility(View.GONE);
                loding.start_loding(2);
            }
        });

    }

    /**
     * Fills the asset template by plain String.replace of each marker, which replaces every
     * occurrence. The result is loaded as HTML with no base URL, and the bottom area is then set
     * from the receiver's conduct state. String.replace rejects a null replacement, so each
     * article field used here must be present.
     */
    private void setView() {

        String s = ReadFromFile.getFromAssets(this, "duban_details.html");
        s = s.replace("#标题#", message_duban_Bean.getResultData().getArticleData().getUrlTitle());
        s = s.replace("#时间#", message_duban_Bean.getResultData().getArticleData().getIrUrlTime());
        s = s.replace("#来源#", message_duban_Bean.getResultData().getArticleData().getIrSiteName());
        s = s.replace("#原文链接地址#", message_duban_Bean.getResultData().getArticleData().getIrUrlName());
        // When the abstract is null or empty, the abstract marker is left in the HTML as written
        // in the template.
        if (message_duban_Bean.getResultData().getArticleData().getIrAbstract() != null && !"".equals(message_duban_Bean.getResultData().getArticleData().getIrAbstract())) {
            s = s.replace("#原文摘要#", message_duban_Bean.getResultData().getArticleData().getIrAbstract());
        }
        s = s.replace("#内容#", message_duban_Bean.getResultData().getArticleData().getIrContent());

        //加载html本地文件
        webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
        webView.setWebViewClient(new MyWebViewClient());

        int conductState = message_duban_Bean.getResultData().getReceiverData().getConductState();
        String user = message_duban_Bean.getResultData().getReceiverData().getUsername();
        String yijian = message_duban_Bean.getResultData().getReceiverData().getConductComment();
        // tijiao posts this receiver user id unless the static field is reassigned before submit.
        userIds = message_duban_Bean.getResultData().getReceiverData().getUserid();

        // Defaults to the read-only block. Only states 0 and 2 with a type other than "tuisong"
        // switch to the editable form below.
        result_cannot_channge.setVisibility(View.VISIBLE);

        //消息处理状态:"0"未处置，"1"不处置，"2"处置中，"3"处置完毕
        if (conductState == 0) {
            // For "tuisong", states 0 and 2 are shown read-only. Any other type gets the form
            // preset to the current state. For example, state 2 with type "duban" checks the
            // middle button, puts the saved comment in the edit box and the receiver name in the
            // handler label.
            if ("tuisong".equals(type)) {
                duban_bottom_lin.setVisibility(View.GONE);
                result_cannot_channge.setVisibility(View.VISIBLE);
                name.setText(message_duban_Bean.getResultData().getReceiverData().getUsername());
                // The comment is set only when non-empty, so the layout's own text stays
                // otherwise.
                if (message_duban_Bean.getResultData().getReceiverData().getConductComment() != null && !"".equals(message_duban_Bean.getResultData().getReceiverData().getConductComment())) {
                    chuliyijian.setText(message_duban_Bean.getResultData().getReceiverData().getConductComment());
                }
                state.setText("未处置");
                state_img.setImageResource(R.drawable.message_ts_weichuzhi);
            } else {
                duban_bottom_lin.setVisibility(View.VISIBLE);
                result_cannot_channge.setVisibility(View.GONE);
                // State 0 starts the form on no handling, with the picker disabled, an empty
                // comment and the placeholder label that tijiao rejects when a handler is
                // required.
                buchuli.setChecked(true);
                give_sumebody.setClickable(false);
                give_sumebody_tv.setTextColor(getResources().getColor(R.color.massage_text));
                tijiao.setBackgroundColor(getResources().getColor(R.color.push_message_sure));
                tijiao.setClickable(true);
                edt_chuliyijian.setText("");
                give_sumebody.setText("请输入处理人");
            }

        } else if (conductState == 1) {

            duban_bottom_lin.setVisibility(View.GONE);
            result_cannot_channge.setVisibility(View.VISIBLE);
            name.setText(message_duban_Bean.getResultData().getReceiverData().getUsername());
            if (message_duban_Bean.getResultData().getReceiverData().getConductComment() != null && !"".equals(message_duban_Bean.getResultData().getReceiverData().getConductComment())) {
                chuliyijian.setText(message_duban_Bean.getResultData().getReceiverData().getConductComment());
            }
            // Maps the code to its label and icon. A code outside 0 to 3 leaves both as they are
            // in the layout.
            int state_str = message_duban_Bean.getResultData().getReceiverData().getConductState();
            if (state_str == 0) {
                state.setText("未处置");
                state_img.setImageResource(R.drawable.message_ts_weichuzhi);
            } else if (state_str == 1) {
                state.setText("不需处置");
                state_img.setImageResource(R.drawable.message_ts_buchuzhi);
            } else if (state_str == 2) {
                state.setText("处置中");
                state_img.setImageResource(R.drawable.message_ts_chuzhizhong);
            } else if (state_str == 3) {
                state.setText("处置完毕");
                state_img.setImageResource(R.drawable.message_ts_chuzhiwan);
            }
        } else if (conductState == 2) {
            if ("tuisong".equals(type)) {
                duban_bottom_lin.setVisibility(View.GONE);
                result_cannot_channge.setVisibility(View.VISIBLE);
                name.setText(message_duban_Bean.getResultData().getReceiverData().getUsername());
                if (message_duban_Bean.getResultData().getReceiverData().getConductComment() != null && !"".equals(message_duban_Bean.getResultData().getReceiverData().getConductComment())) {
                    chuliyijian.setText(message_duban_Bean.getResultData().getReceiverData().getConductComment());
                }
                state.setText("处置中");
                state_img.setImageResource(R.drawable.message_ts_chuzhizhong);
            } else {
                duban_bottom_lin.setVisibility(View.VISIBLE);
                result_cannot_channge.setVisibility(View.GONE);
                // setChecked fires onCheckedChanged when the checked button changes, so the
                // picker's clickability then follows sendIn.
                chulizhong.setChecked(true);
                tijiao.setBackgroundColor(getResources().getColor(R.color.push_message_sure));
                tijiao.setClickable(true);
                edt_chuliyijian.setText(yijian);
                give_sumebody.setText(user);
            }
        } else if (conductState == 3) {
            duban_bottom_lin.setVisibility(View.GONE);
            result_cannot_channge.setVisibility(View.VISIBLE);
            name.setText(message_duban_Bean.getResultData().getReceiverData().getUsername());
            if (message_duban_Bean.getResultData().getReceiverData().getConductComment() != null && !"".equals(message_duban_Bean.getResultData().getReceiverData().getConductComment())) {
                chuliyijian.setText(message_duban_Bean.getResultData().getReceiverData().getConductComment());
            }
            int state_str = message_duban_Bean.getResultData().getReceiverData().getConductState();
            if (state_str == 0) {
                state.setText("未处置");
                state_img.setImageResource(R.drawable.message_ts_weichuzhi);
            } else if (state_str == 1) {
                state.setText("不需处置");
                state_img.setImageResource(R.drawable.message_ts_buchuzhi);
            } else if (state_str == 2) {
                state.setText("处置中");
                state_img.setImageResource(R.drawable.message_ts_chuzhizhong);
            } else if (state_str == 3) {
                state.setText("处置完毕");
                state_img.setImageResource(R.drawable.message_ts_chuzhiwan);
            }
        }

    }

    /**
     * Builds the same template from the sent-message bean, then lists every receiver through
     * TuisongDetailAdapter in mListView, which initView made visible for sent mode. No radio form
     * is used on this path.
     */
    private void setView2() {
        String s = ReadFromFile.getFromAssets(this, "duban_details.html");
        s = s.replace("#标题#", message_tuisong_details_Bean.getResultData().getArticleData().getUrlTitle());
        s = s.replace("#时间#", message_tuisong_details_Bean.getResultData().getArticleData().getIrUrlTime());
        s = s.replace("#来源#", message_tuisong_details_Bean.getResultData().getArticleData().getIrSiteName());
        s = s.replace("#原文链接地址#", message_tuisong_details_Bean.getResultData().getArticleData().getIrUrlName());
        // Here an empty abstract is still inserted; only a null abstract leaves the marker in
        // place.
        if (message_tuisong_details_Bean.getResultData() != null && message_tuisong_details_Bean.getResultData().getArticleData() != null && message_tuisong_details_Bean.getResultData().getArticleData().getIrAbstract() != null) {
            s = s.replace("#原文摘要#", message_tuisong_details_Bean.getResultData().getArticleData().getIrAbstract());
        }
        s = s.replace("#内容#", message_tuisong_details_Bean.getResultData().getArticleData().getIrContent());

        //加载html本地文件
        webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
        webView.setWebViewClient(new MyWebViewClient());

        mAdapter = new TuisongDetailAdapter(this, message_tuisong_details_Bean.getResultData().getReceiverData());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The source link opens Home_Public_Informetion with the article URL and title from the bean
     * that sendOut selects, so it relies on that request having succeeded. The handler label opens
     * MessageToSomeBodyListActivity with its current text, and the submit view calls tijiao.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_source_link:
                Intent intent = new Intent(this, Home_Public_Informetion.class);
                intent.putExtra("articleUrlName", sendOut ? message_tuisong_details_Bean.getResultData().getArticleData().getIrUrlName() : message_duban_Bean.getResultData().getArticleData().getIrUrlName());
                intent.putExtra("irUrlTitle", sendOut ? message_tuisong_details_Bean.getResultData().getArticleData().getUrlTitle() : message_duban_Bean.getResultData().getArticleData().getUrlTitle());
                startActivity(intent);
                break;
            // Reached only while give_sumebody is clickable, which initView, setView and
            // onCheckedChanged set from sendIn and the checked button.
            case R.id.give_sumebody:
                Intent sumebodyIntent = new Intent(this, MessageToSomeBodyListActivity.class);
                sumebodyIntent.putExtra("username", give_sumebody.getText().toString());
                startActivity(sumebodyIntent);
                break;
            case R.id.tijiao:
                tijiao();
                break;
        }
    }

    //提交处理结果
    private void tijiao() {
        // Maps the checked button to conductState "1", "2" or "3". With no button checked the id
        // is -1 and the default "0" is posted. The middle option needs a real handler name only
        // when sendIn is set, and the done option needs a non-empty comment. For example, done
        // with an empty edit box shows a toast and returns before any request.
        int id = radiogroup.getCheckedRadioButtonId();
        String conductState = "0";
        if (id == R.id.buchuli) {
            conductState = "1";
        } else if (id == R.id.chulizhong) {
            conductState = "2";

            String str = give_sumebody.getText().toString();
            if (sendIn) {
                if (str == null || "请输入处理人".equals(str) || "".equals(str)) {
                    Toast.makeText(this, "请选择处理人!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else if (id == R.id.yichuli) {
            conductState = "3";
            if (edt_chuliyijian.getText().toString() == null || "".equals(edt_chuliyijian.getText().toString())) {
                Toast.makeText(this, "请输入处理意见!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken", MyApplication.usertoken);
        params.addBodyParameter("id", "" + message_id);
        params.addBodyParameter("conductState", conductState);
        params.addBodyParameter("userIds", userIds);
        // The comment text is posted for every state, including no handling.
        params.addBodyParameter("conductComment", edt_chuliyijian.getText().toString());

        Log.e("wang", "url----" + MyApplication.BondingUrl + Tools.message_duuban_submit + "?" + "id=" + message_id + "&conductState=" + conductState + "&userIds=" + userIds + "&conductComment=" + edt_chuliyijian.getText().toString());

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, MyApplication.BondingUrl + Tools.message_duuban_submit, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                Gson gson = new Gson();
                SubmitResultBean submitResultBean = gson.fromJson(resultInfo.result, SubmitResultBean.class);
                // Only the exact value "success" counts as accepted. Any other value, including
                // null, shows the failure toast.
                if (submitResultBean.getResultState() != null && "success".equals(submitResultBean.getResultState())) {
                    Toast.makeText(MassageDuBanInformetionActivity.this, "已经添加到发送队列", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MassageDuBanInformetionActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }

            }

            // A network failure only shows a toast. The form keeps what was entered, so it can be
            // submitted again.
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("获取失败原因", msg + "***");
                Toast.makeText(MassageDuBanInformetionActivity.this, "网络连接异常,提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * No handling always disables the handler picker, and any other choice enables it only when
     * sendIn is true. This also runs when setView calls setChecked, so the loaded state drives the
     * picker as well.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e("获取当前选中的RadioButton", checkedId + "***");
        if (checkedId == R.id.buchuli) {
            give_sumebody.setClickable(false);
            give_sumebody_tv.setTextColor(getResources().getColor(R.color.massage_text));
        } else {
            if (sendIn) {
                give_sumebody.setClickable(true);
                give_sumebody_tv.setTextColor(getResources().getColor(R.color.xinxi_content_text));
            } else {
                give_sumebody.setClickable(false);
                give_sumebody_tv.setTextColor(getResources().getColor(R.color.massage_text));
            }

        }
    }

    //加载网页
    private class MyWebViewClient extends WebViewClient {
        /**
         * Loading the URL here and returning true keeps each link tapped in the article inside
         * this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Runs when the template finishes rendering and again after any link followed inside the
         * view. It shows the content and sets the loader to 1, repeating what the request callback
         * already did.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            layout_farther.setVisibility(View.VISIBLE);
            loding.start_loding(1);
            massage_top_layout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

    }
}
