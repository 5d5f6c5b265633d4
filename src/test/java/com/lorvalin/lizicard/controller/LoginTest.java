package com.lorvalin.lizicard.controller;

import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.TestServer;
import com.lorvalin.lizicard.controller.login.CompleteCardInformationFragment;
import com.lorvalin.lizicard.controller.workspace.WorkspaceFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static Fragment current(LaunchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_login);
    }

    /** Phone login: code sent, then login with it opens the workspace (seeded user). */
    @Test
    public void phoneLogin() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        TestServer.await(() -> activity.findViewById(R.id.mobile_login_btn) != null);
        activity.findViewById(R.id.mobile_login_btn).performClick();
        TestServer.await(() -> activity.findViewById(R.id.phone_input_view) != null);
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13800000001");
        Button send = activity.findViewById(R.id.send_code_btn);
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals("重新获取60s", send.getText().toString());
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        ((EditText) activity.findViewById(R.id.code_input_view)).setText(TestServer.smsCode("13800000001"));
        activity.findViewById(R.id.button).performClick();
        activity.findViewById(R.id.login_btn).performClick();
        TestServer.await(() -> current(activity) instanceof WorkspaceFragment);
        TestServer.await(() -> "42".equals(String.valueOf(((android.widget.TextView) activity.findViewById(R.id.textview_zzwd_value)).getText())));
    }
}
