/*
 * Asks for contact read and write permission, then reads the device's phone-number rows from the
 * contacts provider and hands the ones that look like mobile numbers to a listener as name/number
 * maps. showContact is the entry point. readContacts runs only from the permission callback when
 * permission is granted. On denial an alert offers a shortcut to the app's settings page instead.
 * Nothing is stored between calls.
 */
package com.lorvalin.lizicard.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.PopupWindow;

import com.lorvalin.lizicard.components.CustomAlert;
import com.lorvalin.lizicard.util.PermissionUtil;
import com.lorvalin.lizicard.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactHelper {

    /**
     * Both contact permissions are requested together, and the callback's granted flag decides
     * between reading contacts and showing the settings alert.
     */
    public static void showContact(Activity activity, View rootView, ContactHelperListener listener) {
        PermissionUtil.getInstance().requestPermissions(activity,
                Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
                new PermissionUtil.PermissionRequestCallback() {

                    @Override
                    public void onCallback(boolean granted, List<String> denyList) {
                        if (granted) {
                            // The read happens inside the callback, so the query runs only after
                            // the grant is known.
                            readContacts(activity, listener);
                        } else {
                            CustomAlert.showAlert(rootView,
                                    "无法访问通讯录",
                                    "请在设置中打开通讯录权限，以保存联系人到通讯录",
                                    "取消",
                                    "去设置",
                                    new CustomAlert.AlertButtonEvent() {

                                        @Override
                                        public void buttonClick(PopupWindow popupWindow, boolean isRightButton) {
                                            popupWindow.dismiss();
                                            // Either button closes the alert, and only the
                                            // right-hand one opens the app's system settings page.
                                            if (isRightButton) ScreenUtils.toSelfSetting(activity);
                                        }
                                    });
                        }
                    }
                });
    }

    private static void readContacts(Context context, ContactHelperListener listener) {
        Cursor cursor = null;
        try
        {
            // Null projection, selection and sort return every column of every phone row. A
            // contact with several numbers produces several rows, and each can become its own
            // entry.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    null,
                    null, null);
            List<Map<String, String>> list = new ArrayList<>();

            if (cursor != null)
            {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // Spaces are removed before the mobile check, so "138 0000 0000" is tested and
                    // stored as "13800000000".
                    String cellphone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                    if (StringHelper.isMobile(cellphone)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("nickName", name);
                        map.put("cellphone", cellphone);
                        list.add(map);
                    }
                }
            }

            // A null cursor still reaches the listener, with an empty list. If anything throws
            // inside the try, the listener is not called and the exception is only printed.
            listener.callback(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs on both the normal and the exception path, so the cursor is closed either way.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public interface ContactHelperListener {
        void callback(List<Map<String, String>> contacts);
    }
}
