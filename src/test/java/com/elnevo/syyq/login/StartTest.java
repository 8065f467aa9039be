package com.elnevo.syyq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.elnevo.syyq.MyApplication;
import com.elnevo.syyq.R;
import com.elnevo.syyq.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends ServerTest {

    @Test
    public void bindSavesTheCustomerAndShowsLogin() throws Exception {
        BondActivity bond = Robolectric.buildActivity(BondActivity.class).setup().get();
        ((EditText) bond.findViewById(R.id.bond_url_edit)).setText(server.url());
        ((Button) bond.findViewById(R.id.bond_dond_button)).performClick();
        assertTrue(until(() -> shadowOf(bond).getNextStartedActivity() != null || bond.isFinishing()));
        assertEquals(server.url(), prefs().getString("bondingurl", ""));
        assertEquals("江城市网络舆情监测中心", MyApplication.gongsiName);
    }
}
