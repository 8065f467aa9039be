/*
 * Gives activities a five-part header bar. getHeader looks the views up in the activity's current
 * content view and stores them in public fields, and the other methods set text, images, click
 * listeners and visibility through those fields. getHeader must run after setContentView and
 * before any other method here, because each of them dereferences a field that stays null until
 * then. setTitleVisible only ever makes views visible, except for code 5, which hides both
 * right-hand views.
 */
package com.elnevo.syyq.Father.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevo.syyq.R;

/**
 * Base of the screens with the shared header (layout header_2, included by each subclass layout).
 * getHeader() binds the header views after setContentView; every corner starts hidden and
 * setTitleVisible shows one of them: 0 left image, 1 left text, 2 right image, 3 right text,
 * 5 nothing on the right.
 */
public class Father2Activity extends FragmentActivity {

    public ImageView header_2_left_image;
    public TextView header_2_left_title;
    public TextView header_2_moddle_title;
    public ImageView header_2_right_image;
    public TextView header_2_right_title;

    /**
     * Each findViewById searches the whole content view, so the included layout must carry these
     * ids; a missing id leaves its field null.
     */
    public void getHeader() {
        header_2_left_image = (ImageView) findViewById(R.id.header_2_left_image);
        header_2_left_title = (TextView) findViewById(R.id.header_2_left_title);
        header_2_moddle_title = (TextView) findViewById(R.id.header_2_moddle_title);
        header_2_right_image = (ImageView) findViewById(R.id.header_2_right_image);
        header_2_right_title = (TextView) findViewById(R.id.header_2_right_title);
    }

    public void setTitle(String title) {
        header_2_moddle_title.setText(title);
    }

    /**
     * Calls add up, so 0 and then 1 leaves both left views shown. Codes 0 to 3 only make a view
     * visible and never hide one. Code 5 hides both right views, and 4 or any other value changes
     * nothing.
     */
    public void setTitleVisible(int num) {
        switch (num) {
            case 0:
                header_2_left_image.setVisibility(View.VISIBLE);
                break;
            case 1:
                header_2_left_title.setVisibility(View.VISIBLE);
                break;
            case 2:
                header_2_right_image.setVisibility(View.VISIBLE);
                break;
            case 3:
                header_2_right_title.setVisibility(View.VISIBLE);
                break;
            case 5:
                header_2_right_image.setVisibility(View.GONE);
                header_2_right_title.setVisibility(View.GONE);
                break;
        }
    }

    public void setLeftImage(View.OnClickListener listener, int resId) {
        header_2_left_image.setImageResource(resId);
        header_2_left_image.setOnClickListener(listener);
    }

    public void setRightImage(View.OnClickListener listener, int resId) {
        header_2_right_image.setImageResource(resId);
        header_2_right_image.setOnClickListener(listener);
    }

    public void setRightTitle(View.OnClickListener listener, String title) {
        header_2_right_title.setText(title);
        header_2_right_title.setOnClickListener(listener);
    }
}
