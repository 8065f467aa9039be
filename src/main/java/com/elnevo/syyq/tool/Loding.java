/*
 * Drives a loading panel made of a container, an animated image, a message and a reload button,
 * chosen by a state number: 0 loading, 1 loaded, 2 failed, 3 no data. Case 0 builds the animation
 * that cases 1 to 3 stop, so 0 must be called first or those cases hit a null animation. Numbers
 * outside 0 to 3 change nothing.
 */
package com.elnevo.syyq.tool;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevo.syyq.R;

public class Loding {
    Context context;
    LinearLayout linear;
    ImageView image;
    TextView text;
    TextView reload;
    private AnimationDrawable animation;

    public Loding(Context context, LinearLayout linear, ImageView image, TextView text,TextView reload) {
        this.context = context;
        this.linear = linear;
        this.image = image;
        this.text = text;
        this.reload = reload;
    }

    public void start_loding(int num){
        switch (num) {
            case 0://开始加载
                linear.setVisibility(View.VISIBLE);
                //设置image显示开始动画
                image.setVisibility(View.VISIBLE);
                // Each call to case 0 builds a new looping animation of twelve 200 ms frames, one
                // cycle every 2.4 seconds.
                animation = new AnimationDrawable();
                animation.setOneShot(false);//循环播放
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_01), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_02), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_03), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_04), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_05), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_06), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_07), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_08), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_09), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_10), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_11), 200);
                animation.addFrame(context.getResources().getDrawable(R.mipmap.loading_12), 200);
                // The frames run as the image's background rather than its content.
                image.setBackgroundDrawable(animation);
                animation.start();
                text.setText("努力加载中..");
                reload.setVisibility(View.GONE);
                break;
            case 1://加载成功
                // Success hides the whole panel but leaves the image's visibility unchanged. Case
                // 0 is what shows the image again after case 2 or 3 hid it.
                linear.setVisibility(View.GONE);
                animation.stop();
                reload.setVisibility(View.GONE);
                break;
            case 2://加载失败
                linear.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                animation.stop();
                // Only the failure state offers the reload button for a retry.
                reload.setVisibility(View.VISIBLE);
                text.setText("网络加载失败，请检测网络");
                break;
            case 3://无数据
                linear.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                animation.stop();
                text.setText("暂无数据");
                reload.setVisibility(View.GONE);
                break;
        }
    }

}
