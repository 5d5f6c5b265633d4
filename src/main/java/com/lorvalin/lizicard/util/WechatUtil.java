package com.lorvalin.lizicard.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.helper.ToastHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat login, sharing and mini-program launch through the WeChat SDK, registered once with the
 * appId at start-up.
 */
public class WechatUtil {

    /**
     * Placeholder; the real secret is not part of the sources.
     */
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private static final String MINI_PROGRAM_USER_NAME = "YOUR_MINI_PROGRAM_ID";

    /**
     * Shown by WeChat versions that cannot open mini-programs.
     */
    private static final String MINI_PROGRAM_WEBPAGE_URL = "http://cardapp.example";

    private static final int THUMB_SIZE = 150;

    private static class Instance {
        static final WechatUtil wechatUtil = new WechatUtil();
    }

    public static WechatUtil getInstance() {
        return Instance.wechatUtil;
    }

    private IWXAPI api;

    /**
     * The sign-in exchange uses its own client rather than HttpTool, so the app's token and
     * ticketId headers are not sent to WeChat.
     */
    private final OkHttpClient client = new OkHttpClient();

    private final Gson gson = new Gson();

    public void regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, AppContext.getInstance().appId, true);
        api.registerApp(AppContext.getInstance().appId);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    /**
     * Opens WeChat's authorization page; the result arrives in WXEntryActivity.onResp.
     */
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "lizicard_login";
        api.sendReq(req);
    }

    /**
     * The WeChat user as returned by sns/userinfo; only the unionid is read.
     */
    public static class WechatUserInfo {
        private String unionid;

        public String getUnionid() {
            return unionid;
        }
    }

    public interface WechatLoginCallback {
        void callback(WechatUserInfo userInfo);
    }

    /**
     * Exchanges the authorization code for an access token and then for the user info, on a
     * background thread. The callback runs on that thread and gets null on any failure.
     */
    public void wxLoginSuccess(String code, WechatLoginCallback callback) {
        new Thread(() -> {
            WechatUserInfo userInfo = null;
            try {
                String tokenUrl = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                        AppContext.getInstance().appId, WECHAT_APP_SECRET, code);
                Map token = gson.fromJson(get(tokenUrl), Map.class);
                // An error answer carries errcode and errmsg instead of the token.
                if (token != null && token.get("access_token") != null) {
                    String infoUrl = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                            token.get("access_token"), token.get("openid"));
                    userInfo = gson.fromJson(get(infoUrl), WechatUserInfo.class);
                    if (userInfo != null && userInfo.getUnionid() == null) {
                        userInfo = null;
                    }
                }
            } catch (Exception e) {
                userInfo = null;
            }
            callback.callback(userInfo);
        }).start();
    }

    private String get(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Launches the mini-program page when WeChat is installed, otherwise shows a hint.
     */
    public void checkAndGoToMiniProgram(View anchor, String miniProgramUserName, String path) {
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniProgramUserName;
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else {
            ToastHelper.show(anchor.getContext(), "请先安装微信");
        }
    }

    /**
     * Turns a page path as notifications give it ("pages/x/index?a=1") into the launch form, with
     * ".html" after the page ("pages/x/index.html?a=1"). A path that already has it is returned
     * unchanged.
     */
    public static String transformWechatMiniProgramFromNotificationUrl(String path) {
        int index = path.indexOf('?');
        String page = index < 0 ? path : path.substring(0, index);
        if (page.endsWith(".html")) {
            return path;
        }
        return page + ".html" + (index < 0 ? "" : path.substring(index));
    }

    /**
     * The image and its thumbnail are encoded before this returns, so the caller may recycle bmp.
     */
    public void shareToUser(Bitmap bmp) {
        shareImage(bmp, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToTimeline(Bitmap bmp) {
        shareImage(bmp, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareImage(Bitmap bmp, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
        msg.setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE * bmp.getHeight() / bmp.getWidth(), true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Shares the mini-program page path (its home page when path is null) to a chat.
     */
    public void shareMiniProgram(String title, String path) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = MINI_PROGRAM_WEBPAGE_URL;
        miniProgramObject.userName = MINI_PROGRAM_USER_NAME;
        miniProgramObject.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Opens the SMS app with body filled in; with a null phone the recipient is left empty.
     */
    public void shareToSms(Activity activity, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }
}
