/*
 * JS bridge handler that requires a String "body" and passes it, with an optional "phone" and the
 * calling activity, to WechatUtil.shareToSms. Success is returned immediately after that call.
 */
package com.lorvalin.lizicard.helper;

import android.app.Activity;

import com.lorvalin.lizicard.util.WechatUtil;
import com.richie.jsbridge.CallBackFunction;
import com.richie.jsbridge.JsBaseBridgeWidget;

import java.util.Map;

public class ShareToSMSWidget extends JsBaseBridgeWidget {

    @Override
    public void perform(Activity activity, Map<String, Object> params, CallBackFunction function) {
        if (params == null) {
            fail(-1, "参数错误", function);
            return;
        }
        Object body = params.get("body");
        if (!(body instanceof String)) {
            fail(-1, "参数错误", function);
            return;
        }

        String phone = null;
        try {
            // A missing or non-String phone leaves phone null, because the failed cast is
            // swallowed, and the message is still shared with null passed as the phone.
            phone = (String) params.get("phone");
        } catch (Exception ignored) {
        }

        WechatUtil.getInstance().shareToSms(activity, phone, (String) body);
        success(true, function);
    }
}
