package com.lorvalin.lizicard;

import android.widget.Button;

import com.lorvalin.lizicard.controller.LaunchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void start() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        TestServer.await(() -> activity.findViewById(R.id.wechat_login_btn) != null);
        Button b = activity.findViewById(R.id.wechat_login_btn);
        System.out.println("BTN " + b.getText());
    }
}
