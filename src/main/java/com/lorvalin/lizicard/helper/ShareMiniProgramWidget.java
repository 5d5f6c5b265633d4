/*
 * JS bridge handler that requires a String "title" and passes it, with an optional "path", to
 * WechatUtil.shareMiniProgram. It reports success right after the call, without waiting for any
 * share result.
 */
package com.lorvalin.lizicard.helper;

import android.app.Activity;

import com.lorvalin.lizicard.util.WechatUtil;
import com.richie.jsbridge.CallBackFunction;
import com.richie.jsbridge.JsBaseBridgeWidget;

import java.util.Map;

public class ShareMiniProgramWidget extends JsBaseBridgeWidget {

    @Override
    public void perform(Activity activity, Map<String, Object> params, CallBackFunction function) {
        if (params == null) {
            fail(-1, "参数错误", function);
            return;
        }

        Object title = params.get("title");
        if (!(title instanceof String)) {
            fail(-1, "参数错误", function);
            return;
        }

        String path = null;
        try {
            // A missing key gives null. A non-String value throws ClassCastException, which is
            // swallowed, so path stays null and the share still goes ahead.
            path = (String) params.get("path");
        } catch (Exception ignored) {}
        WechatUtil.getInstance().shareMiniProgram((String) title, path);
        success(true, function);
    }
}
