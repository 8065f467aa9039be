/*
 * Displays the string from the launching intent's "data" extra in the layout's text view, logging
 * it first, and finishes when back is pressed.
 */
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
        // The extra is read without a default, so the caller must put a "data" string into the
        // intent.
        String data = getIntent().getStringExtra("data");
        Log.e("wang",data.toString());
        textView.setText(data);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
