/*
 * Shows the overall-statistics screen from a fixed layout, with a header whose title is set here,
 * a back image that closes the activity and a search image on the right.
 */
package com.elnevo.syyq.topic.topicfragment;

import android.os.Bundle;
import android.view.View;

import com.elnevo.syyq.Father.fragment.Father2Activity;
import com.elnevo.syyq.R;

public class Topic_ZongTi_Activity extends Father2Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic__zong_ti_);
        getHeader();
        setTitle("总体统计");
        setTitleVisible(0);
        setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.ic_back);
        setTitleVisible(2);
        setRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, R.mipmap.ic_search);
    }

    @Override
    public void onBackPressed() {
        // After the base handling, finish() is called so back always closes this screen.
        super.onBackPressed();
        finish();
    }
}
