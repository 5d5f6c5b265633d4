package com.lorvalin.lizicard.controller.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.util.PermissionUtil;
import com.lorvalin.lizicard.view.DialogLoading;

/**
 * Base of the app's activities: registers itself on AppContext's activity stack, starts activities
 * with the push animation, shows the loading dialog and hands on activity and permission results.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The one request code of pushActivity(Intent, callback); UCrop uses 69.
     */
    private static final int PUSH_ACTIVITY_REQUEST_CODE = 1;

    private PushActivityCallback pushActivityCallback;

    private DialogLoading dialogLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().pushActivity(this);
    }

    public void pushActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Only the latest callback is kept; it gets the result code and the data Intent, which may be
     * null.
     */
    public void pushActivity(Intent intent, PushActivityCallback callback) {
        pushActivityCallback = callback;
        startActivityForResult(intent, PUSH_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Any other result (the UCrop crop, request 69) goes to the picture helper, if one is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PUSH_ACTIVITY_REQUEST_CODE && pushActivityCallback != null) {
            pushActivityCallback.callback(resultCode, data);
        } else if (AppContext.getInstance().pictureHelper != null) {
            AppContext.getInstance().pictureHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showLoading(String message) {
        dialogLoading = new DialogLoading.Builder(this).setMessage(message).create();
        dialogLoading.show();
    }

    public void hideLoading() {
        if (dialogLoading != null) {
            dialogLoading.dismiss();
            dialogLoading = null;
        }
    }

    public interface PushActivityCallback {
        void callback(int resultCode, Intent data);
    }
}
