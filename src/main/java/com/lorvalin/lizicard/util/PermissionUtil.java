package com.lorvalin.lizicard.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The system answers the activity, so the activity must forward its
 * onRequestPermissionsResult here (BaseActivity does).
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 1001;

    private static class Instance {
        static final PermissionUtil permissionUtil = new PermissionUtil();
    }

    public static PermissionUtil getInstance() {
        return Instance.permissionUtil;
    }

    /**
     * Only one request is kept; a new request replaces the callback of one still waiting.
     */
    private PermissionRequestCallback pendingCallback;

    /**
     * When every permission is already granted the callback runs at once with granted true and an
     * empty denyList. Otherwise only the missing permissions are asked for.
     */
    public void requestPermissions(Activity activity, List<String> permissions, PermissionRequestCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onCallback(true, missing);
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Called by the activity with the system's answer. granted is true only if nothing was denied.
     * An interrupted request arrives with empty arrays and counts as not granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) return;
        PermissionRequestCallback callback = pendingCallback;
        pendingCallback = null;
        List<String> denyList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denyList.add(permissions[i]);
            }
        }
        callback.onCallback(grantResults.length > 0 && denyList.isEmpty(), denyList);
    }

    public interface PermissionRequestCallback {
        void onCallback(boolean granted, List<String> denyList);
    }
}
