/*
 * Shows the signed-in user's profile (avatar, nickname, company), loaded by a POST that carries
 * the stored user token, and sends taps on its rows to favourites, message settings, unbinding,
 * about and logout. onCreateView inflates the layout and binds the views through getwidget.
 * onActivityCreated then opens the "data" preferences, starts requestData and registers this class
 * as the click listener, so edit and me_message only exist after that step. Changing the avatar is
 * a chain: gallery pick (request 300), then the system crop (request 100), then onActivityResult
 * encodes the bitmap and requestHearder uploads it.
 */
package com.elnevo.syyq.Father.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.empty.Me_Message;
import com.elnevo.syyq.login.BondActivity;
import com.elnevo.syyq.login.LoginActivity;
import com.elnevo.syyq.me.About_Us_Activity;
import com.elnevo.syyq.me.Me_Save_Activity;
import com.elnevo.syyq.me.Message_Setting_Activity;
import com.elnevo.syyq.tool.ImageUtils;
import com.elnevo.syyq.tool.RoundImageView;
import com.elnevo.syyq.tool.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;

public class MeFragment extends Fragment implements View.OnClickListener{
    /**
     * Root of the inflated layout, assigned in onCreateView; getwidget looks every widget up
     * through it, so it must be set first.
     */
    View view;

    private RoundImageView fragment_me_headimage;
    private TextView fragment_me_nickname,fragment_me_company;


    private RelativeLayout fragment_me_save,fragment_me_message,fragment_me_bond,fragment_me_about,fragment_me_exit;


    /**
     * Opened in onActivityCreated on the "data" file that MessageFragment also reads; the unbind
     * and logout handlers write through edit, which is null before then.
     */
    private SharedPreferences data;
    SharedPreferences.Editor edit;

    /**
     * Last profile with a resultData object; null until requestData succeeds and reset to null on
     * a bad answer, so the favourites row and the avatar upload both check it before reading
     * resultData.id.
     */
    private Me_Message me_message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters and the fragment
        // manager adds the view itself.
        view = inflater.inflate(R.layout.fragment_me,container,false);
        getwidget();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        data = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        edit = data.edit();


        // The request is asynchronous; its callbacks may run after the fragment has left its
        // activity, which is why they test getActivity() first.
        requestData();

        fragment_me_headimage.setOnClickListener(this);
        fragment_me_save.setOnClickListener(this);
        fragment_me_message.setOnClickListener(this);
        fragment_me_bond.setOnClickListener(this);
        fragment_me_about.setOnClickListener(this);
        fragment_me_exit.setOnClickListener(this);
    }

    /**
     * Posts userToken to the bound server's user-message path and fills the header views from the
     * parsed Me_Message.
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken",MyApplication.usertoken);
        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.me_user_message, params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Toast needs a Context; a detached fragment returns null here, so the response is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                String result = responseInfo.result;
                Gson gson = new Gson();
                // The response body is expected to be JSON shaped like Me_Message; an answer
                // without a resultData object (an error code) counts as a failure.
                me_message = gson.fromJson(result, Me_Message.class);
                if (me_message == null || me_message.resultData == null) {
                    me_message = null;
                    Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                ImageLoader imageLoader = ImageLoader.getInstance();
                // Loads the avatar asynchronously into the round image view with the options built
                // by ImageUtils.initOptions_me.
                imageLoader.displayImage(me_message.resultData.userHeadUrl,fragment_me_headimage, ImageUtils.initOptions_me());



                fragment_me_nickname.setText(me_message.resultData.nickName);
                fragment_me_company.setText(me_message.resultData.customerName);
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


    /**
     * Binds the profile widgets and the five clickable rows; it reads from view, so it only works
     * after inflation.
     */
    public void getwidget() {
        fragment_me_headimage = (RoundImageView) view.findViewById(R.id.fragment_me_headimage);
        fragment_me_nickname = (TextView) view.findViewById(R.id.fragment_me_nickname);
        fragment_me_company = (TextView) view.findViewById(R.id.fragment_me_company);

        fragment_me_save = (RelativeLayout) view.findViewById(R.id.fragment_me_save);
        fragment_me_message = (RelativeLayout) view.findViewById(R.id.fragment_me_message);
        fragment_me_bond = (RelativeLayout) view.findViewById(R.id.fragment_me_bond);
        fragment_me_about = (RelativeLayout) view.findViewById(R.id.fragment_me_about);
        fragment_me_exit = (RelativeLayout) view.findViewById(R.id.fragment_me_exit);
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 250 by 250; with return-data true the
     * result comes back as the "data" bitmap extra under request code 100.
     */
    private void crop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "jpg");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_me_headimage://修改头像
                // The dialog is created before its view exists and is final so the inner listeners
                // can dismiss it; its content view is attached just before show().
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final AlertDialog dialog = builder.create();
                View view_dialog = View.inflate(getActivity(),R.layout.fragment_me_setheaderimage_dialog,null);
                Button photo = (Button) view_dialog.findViewById(R.id.fragment_me_dialog_photo);
                Button cancle = (Button) view_dialog.findViewById(R.id.fragment_me_dialog_cancle);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the image picker; the chosen Uri comes back under request code 300
                        // and onActivityResult forwards it to crop.
                        Intent intent = new Intent(Intent.ACTION_PICK);

                        intent.setType("image/*");

                        startActivityForResult(intent,300);
                        dialog.dismiss();
                    }
                });
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(true);
                // Pins the avatar dialog to the bottom of the screen instead of the centre.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.setView(view_dialog);
                dialog.show();

                break;
            case R.id.fragment_me_save://我的收藏
                // me_message is assigned only when requestData has succeeded; until then the
                // favourites have no user id to ask for.
                if (me_message == null) {
                    Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Favourites are opened for the user id taken from the loaded profile.
                Intent intent = new Intent(getActivity(), Me_Save_Activity.class);
                intent.putExtra("userId",me_message.resultData.id);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_me_message://消息设置

                Intent intent1 = new Intent(getActivity(), Message_Setting_Activity.class);
                // The push registration id kept in MyApplication is handed to the settings screen
                // as an extra.
                intent1.putExtra("registrationId",MyApplication.RegistId);

                Log.e("wang","registrationId=="+MyApplication.RegistId);
                getActivity().startActivity(intent1);
                break;
            case R.id.fragment_me_bond://解除绑定
                //删除绑定url



                final AlertDialog url_dialog = new AlertDialog.Builder(getActivity()).create();

                View url_view = View.inflate(getActivity(),R.layout.me_urlband_cancle_dialog,null);
                Button me_dialog_urlband_jiebang = (Button) url_view.findViewById(R.id.me_dialog_urlband_jiebang);
                Button me_dialog_urlband_cancle = (Button) url_view.findViewById(R.id.me_dialog_urlband_cancle);

                me_dialog_urlband_jiebang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unbinding drops the stored server address, company and logo keys and
                        // clears the static copies, so later code sees no bound server without
                        // rereading preferences.
                        edit.remove("bondingurl");
                        edit.remove("gongsi");
                        edit.remove("imageurl");

                        MyApplication.BondingUrl = "";
                        MyApplication.logo = "";
                        MyApplication.gongsiName = "";
                        // commit writes synchronously, so the keys are gone before BondActivity
                        // starts.
                        edit.commit();
                        
                        
                        Intent intent2 = new Intent(getActivity(), BondActivity.class);
                        getActivity().startActivity(intent2);
                        // Finishing the host activity keeps Back from returning to a screen that
                        // still points at the removed server.
                        getActivity().finish();

                    }
                });
                me_dialog_urlband_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        url_dialog.dismiss();
                    }
                });

                url_dialog.setView(url_view);
                url_dialog.show();
                break;
            case R.id.fragment_me_about://关于我们
                getActivity().startActivity(new Intent(getActivity(), About_Us_Activity.class));
                break;
            case R.id.fragment_me_exit://退出
                final AlertDialog exit_dialog = new AlertDialog.Builder(getActivity()).create();

                View exit_view = View.inflate(getActivity(),R.layout.me_exit_dialog,null);
                Button me_dialog_exit_sure = (Button) exit_view.findViewById(R.id.me_dialog_exit_sure);
                Button me_dialog_exit_cancle = (Button) exit_view.findViewById(R.id.me_dialog_exit_cancle);

                me_dialog_exit_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logout removes the token, user name and password from preferences and
                        // the in-memory token, then replaces the host activity with LoginActivity.
                        edit.remove("usertoken");

                        MyApplication.usertoken = "";

                        edit.remove("username");
                        edit.remove("password");
                        edit.commit();

                        Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent2);
                        getActivity().finish();
                    }
                });
                me_dialog_exit_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exit_dialog.dismiss();
                    }
                });

                exit_dialog.setView(exit_view);
                exit_dialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes form one flow: 300 is the gallery pick, which feeds crop; 100 is
        // the crop result, which carries the bitmap.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    try {
                        // The crop was started with return-data, so the cropped image arrives as
                        // the parcelable "data" extra.
                        final Bitmap bitmap = data.getParcelableExtra("data");
                        fragment_me_headimage.setImageBitmap(bitmap);

                        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                        // PNG is lossless, so Android ignores the quality argument of 40 here.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 40, bStream);
                        byte[] bytes = bStream.toByteArray();
                        // Base64.DEFAULT wraps lines every 76 characters; this text, with ".png"
                        // appended, is what is posted as userHeadLogoFile.
                        String image_urls = Base64.encodeToString(bytes, Base64.DEFAULT) + ".png";

                        //讲头像上传到服务器

                        requestHearder(bitmap,image_urls);
                    } catch (Exception e) {
                        // If the extra is missing the bitmap is null, compress throws, and the
                        // upload is skipped after the trace is printed.
                        e.printStackTrace();
                    }
                }
                break;
            case 300:
                if (data != null) {
                    Uri uri = data.getData();
                    crop(uri);
                }
                break;
        }
    }

    /**
     * Posts the token, the profile id and the encoded image; without a loaded profile there is no
     * id, so it stops with the failure toast.
     */
    private void requestHearder(final Bitmap bitmap,String image_url) {

        if (me_message == null) {
            Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userToken",MyApplication.usertoken);
        params.addBodyParameter("id",me_message.resultData.id);
        params.addBodyParameter("userHeadLogoFile",image_url);

        MyApplication.http.send(HttpRequest.HttpMethod.POST, MyApplication.BondingUrl + Tools.me_send_headerimage, params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The image view is updated before the detach check, so it changes even when no
                // toast can be shown.
                fragment_me_headimage.setImageBitmap(bitmap);

                if (getActivity() == null) {
                    return;
                }
                // The server answers a refused upload with an error code, not an HTTP failure.
                Me_Message answer = new Gson().fromJson(responseInfo.result, Me_Message.class);
                // resultCode is compared as the string "200"; a null parse or any other code shows
                // the failure toast.
                if (answer == null || !"200".equals(answer.resultCode)) {
                    Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
