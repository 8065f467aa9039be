package com.elnevo.syyq.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.elnevo.syyq.R;

public class PieActivity extends Activity {
    private TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie);
        textView = (TextView) findViewById(R.id.textView);
        String StringE = getIntent().getStringExtra("data");
        Log.e("wang",StringE.toString());
        textView.setText(StringE);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
