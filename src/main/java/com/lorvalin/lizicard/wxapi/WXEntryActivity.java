/*
 * Receives the responses the WeChat SDK returns to the app and turns a successful authorization
 * into an app login. Both onCreate and onNewIntent hand the current intent to WechatUtil, with
 * this activity as the handler for onReq and onResp. An OK auth response is exchanged for user
 * info and then for a session through LoginService. The results are stored in AppContext, and an
 * EventBus message tells the rest of the app where to go after the activity finishes. Every other
 * response finishes the activity, some of them with a toast.
 */
package com.lorvalin.lizicard.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvalin.lizicard.bean.MessageEvent;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.constant.Constant;
import com.lorvalin.lizicard.helper.ToastHelper;
import com.lorvalin.lizicard.service.LoginService;
import com.lorvalin.lizicard.util.ThreadPoolHolder;
import com.lorvalin.lizicard.util.WechatUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatUtil.getInstance().handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent when the running activity is reused.
        setIntent(intent);
        WechatUtil.getInstance().handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // Every code but ERR_OK, not only a real cancel, shows the cancel message.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The code does not assume which thread this callback runs on; every UI step below
                // is posted through runOnUiThread.
                WechatUtil.getInstance().wxLoginSuccess(resp.code, userInfo -> {

                    if (userInfo != null) {
                        // The union id is stored before the server login, so it is kept even if
                        // that login fails.
                        AppContext.getInstance().setWechatUnionId(userInfo.getUnionid());

                        LoginService.wechatLogin(userInfo.getUnionid(), (response, error) -> {
                            ThreadPoolHolder.getInstance().runOnUiThread(() -> {
                                if (error != null) {
                                    ToastHelper.show(this, error.isEmpty() ? "微信登录失败" : error);
                                    this.finish();
                                    return;
                                }
                                AppContext.getInstance().setToken(response.getSession() == null ? "" : response.getSession());
                                // A null or empty ticket id sends the user to the bind step
                                // through the event, and no card data is stored.
                                if (TextUtils.isEmpty(response.getTicketId())) {
                                    this.finish();
                                    EventBus.getDefault().post(new MessageEvent(Constant.EB_LOGIN_TO_WECHAT_BIND));
                                } else {
                                    AppContext.getInstance().setTicketId(response.getTicketId());
                                    // Secret ids are copied only when card info exists, but
                                    // setCardInfoBean below stores the card info even when it is
                                    // null.
                                    if (response.getCardInfo() != null) {
                                        AppContext.getInstance().setSecretCardId(response.getCardInfo().getSecretCardId());
                                        AppContext.getInstance().setSecretTicketId(response.getCardInfo().getSecretTicketId());
                                    }

                                    AppContext.getInstance().setCardInfoBean(response.getCardInfo());
                                    AppContext.getInstance().setNeedUpdateCardTemplateInfo(response.isCardComplete());
                                    AppContext.getInstance().registerJpush();
                                    this.finish();
                                    if (!response.isCardComplete()) {
                                        AppContext.getInstance().setCompleteInforFromWechat(true);
                                    }
                                    // Complete cards post the main-screen event; incomplete ones
                                    // post the completion event, after setCompleteInforFromWechat
                                    // has been flagged.
                                    EventBus.getDefault().post(new MessageEvent(response.isCardComplete() ? Constant.EB_LOGIN_TO_MAIN : Constant.EB_LOGIN_TO_COMPLETE));
                                }
                            });
                        });
                    } else {
                        ThreadPoolHolder.getInstance().runOnUiThread(() -> {
                            ToastHelper.show(this, "微信登录失败");
                            this.finish();
                        });
                    }
                });
            } else {
                ThreadPoolHolder.getInstance().runOnUiThread(() -> {
                    ToastHelper.show(this, "微信登录取消");
                    this.finish();
                });
            }
        } else {
            // A response of any other type only closes the activity.
            ThreadPoolHolder.getInstance().runOnUiThread(() -> {
                this.finish();
            });
        }
    }
}
