/*
 * Wraps the app's login and card HTTP calls as static methods that report their results through
 * small callback interfaces. Each method builds its URL from the environment held by AppContext,
 * sends one request through HttpTool, and turns the reply into a callback call. Status 1 counts as
 * success. The four login methods post to server() with the appId included and branch on whether
 * an error string came back. The card and comment methods use bffServer() and branch on whether a
 * response object exists; all of them but updateCardTemplateInfo treat status -2 as a lost
 * session.
 */
package com.lorvalin.lizicard.service;

import com.lorvalin.lizicard.bean.BaseResponse;
import com.lorvalin.lizicard.bean.CardInfoBean;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.service.beans.CardCompleteResponse;
import com.lorvalin.lizicard.service.beans.CardInfoResponse;
import com.lorvalin.lizicard.service.beans.LoginResponse;
import com.lorvalin.lizicard.service.beans.SyncAddressBookResponse;
import com.lorvalin.lizicard.service.beans.UpdateCardTemplateInfoRequest;
import com.lorvalin.lizicard.service.beans.UpdateCardTemplateInfoResponse;
import com.lorvalin.lizicard.util.HttpTool;

import java.util.HashMap;
import java.util.Map;

public class LoginService {

    /**
     * Receives null on success, and otherwise an error text from either the transport or the
     * server's message field.
     */
    public interface SendSMSCodeCallback {
        void callback(String error);
    }

    /**
     * The type value is passed through to the server unchanged; its meaning is decided server-side
     * and nothing here checks it.
     */
    public static void sendSMSCode(String mobile, int type, SendSMSCodeCallback callback) {
        String url = String.format("%s/customer/app/loginSendCode", AppContext.getInstance().getAppEnvironment().server());
        Map<String, Object> map = new HashMap<>();
        // Every login-family request carries the appId held by AppContext alongside its own
        // fields.
        map.put("appId", AppContext.getInstance().appId);
        map.put("mobile", mobile);
        map.put("type", type);
        HttpTool.request(
            new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(map).build(),
            BaseResponse.class,
            (response, error) -> {
                // A transport error wins over any response. Only with no error is the status read:
                // 1 yields a null error, and any other value forwards the server's message.
                if (error == null) {
                    if (response.getStatus() == 1) {
                        callback.callback(null);
                    } else {
                        callback.callback(response.getMessage());
                    }
                } else {
                    callback.callback(error);
                }
            });
    }

    /**
     * Data is filled only when the status is 1, and message only on the other paths, so callers
     * can branch on which argument is non-null.
     */
    public interface LoginCallback {
        void callback(LoginResponse.Bean data, String message);
    }

    /**
     * Posts the mobile number and the code it received; the code is normally obtained through
     * sendSMSCode first.
     */
    public static void loginWithCode(String smsCode, String mobile, LoginCallback callback) {
        String url = String.format("%s/customer/app/smsCodeLogin", AppContext.getInstance().getAppEnvironment().server());
        Map<String, Object> map = new HashMap<>();
        map.put("appId", AppContext.getInstance().appId);
        map.put("mobile", mobile);
        map.put("smsCode", smsCode);
        HttpTool.request(
            new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(map).build(),
            LoginResponse.class,
            (response, error) -> {
                // On success the whole LoginResponse.Bean is handed over, with session, ticketId
                // and card fields, for the caller to store.
                if (error == null) {
                    if (response.getStatus() == 1) {
                        callback.callback(response.getData(), null);
                    } else {
                        callback.callback(null, response.getMessage());
                    }
                } else {
                    callback.callback(null, error);
                }
            });
    }

    /**
     * Sends only the unionId. Status 1 returns login data; any other status reaches the caller as
     * a message.
     */
    public static void wechatLogin(String unionId, LoginCallback callback) {
        String url = String.format("%s/customer/app/wechatIsReg", AppContext.getInstance().getAppEnvironment().server());
        Map<String, Object> map = new HashMap<>();
        map.put("appId", AppContext.getInstance().appId);
        map.put("unionId", unionId);
        HttpTool.request(
            new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(map).build(),
            LoginResponse.class,
            (response, error) -> {
                if (error == null) {
                    if (response.getStatus() == 1) {
                        callback.callback(response.getData(), null);
                    } else {
                        callback.callback(null, response.getMessage());
                    }
                } else {
                    callback.callback(null, error);
                }
            });
    }

    /**
     * Sends the unionId together with a mobile number and its SMS code in a single request, and
     * reports through the same LoginCallback paths as the other logins.
     */
    public static void wechatBindPhoneLogin(String unionId, String mobile, String smsCode, LoginCallback callback) {
        String url = String.format("%s/customer/app/wechatBindMobileAndLogin", AppContext.getInstance().getAppEnvironment().server());
        Map<String, Object> map = new HashMap<>();
        map.put("appId", AppContext.getInstance().appId);
        map.put("unionId", unionId);
        map.put("mobile", mobile);
        map.put("smsCode", smsCode);
        HttpTool.request(
            new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(map).build(),
            LoginResponse.class,
            (response, error) -> {
                if (error == null) {
                    if (response.getStatus() == 1) {
                        callback.callback(response.getData(), null);
                    } else {
                        callback.callback(null, response.getMessage());
                    }
                } else {
                    callback.callback(null, error);
                }
            });
    }

    public interface IsCardCompleteCallback {
        void callback(boolean complete, String message);
    }

    /**
     * Posts to the BFF server with no body at all, and reads the Boolean payload as the
     * completeness flag.
     */
    public static void isCardComplete(IsCardCompleteCallback callback) {
        String url = String.format("%s/api/v2/card/checkCardIsCompleteForApp", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
            new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).build(),
            CardCompleteResponse.class,
            (response, error) -> {
                // This branch keys on whether a response object exists, not on the error string. A
                // present response is always handled by status, even if an error was also
                // reported.
                if (response != null) {
                    if (response.getStatus() == 1) {
                        callback.callback(response.getData(), null);
                    } else if (response.getStatus() == -2) {
                        AppContext.getInstance().gotoLogin();
                    } else {
                        callback.callback(false, response.getMessage());
                    }
                } else {
                    callback.callback(false, error);
                }
            });
    }

    public interface GetSelfCardInfoCallback {
        void callback(CardInfoBean data, String message);
    }

    /**
     * Unlike isCardComplete, this sends an empty map as the body instead of no body.
     */
    public static void getSelfCardInfo(GetSelfCardInfoCallback callback) {
        String url = String.format("%s/api/v2/card/getCardInfo", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
            new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(new HashMap<>()).build(),
            CardInfoResponse.class,
            (response, error) -> {
                if (response != null) {
                    if (response.getStatus() == 1) {
                        callback.callback(response.getData(), null);
                    } else if (response.getStatus() == -2) {
                        AppContext.getInstance().gotoLogin();
                    } else {
                        callback.callback(null, response.getMessage());
                    }
                } else {
                    callback.callback(null, error);
                }
            });
    }

    public interface UpdateCardTemplateInfoCallback {
        void callback(boolean success, String message);
    }

    /**
     * The request object is passed as the body as-is. There is no -2 branch, so a lost session
     * arrives as an ordinary failure message.
     */
    public static void updateCardTemplateInfo(UpdateCardTemplateInfoRequest request, UpdateCardTemplateInfoCallback callback) {
        String url = String.format("%s/api/v2/card/updateCardTemplateInfo", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(request).build(),
                UpdateCardTemplateInfoResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            // On success the result is the isData() flag of the returned payload,
                            // not the status itself.
                            callback.callback(response.getData().isData(), null);
                        } else {
                            callback.callback(false, response.getMessage());
                        }
                    } else {
                        callback.callback(false, error);
                    }
                });
    }


    /**
     * Shared by commentSave and commentQuery, which both read a Boolean payload.
     */
    public interface CommentRelatedCallback {
        void callback(boolean success, String message);
    }

    /**
     * Posts an empty map and parses the reply as SyncAddressBookResponse only because that type
     * carries a Boolean payload.
     */
    public static void commentSave(CommentRelatedCallback callback) {
        String url = String.format("%s/api/v2/query/saveAppComment", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(new HashMap<>()).build(),
                SyncAddressBookResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.callback(response.getData(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(false, response.getMessage());
                        }
                    } else {
                        callback.callback(false, error);
                    }
                });
    }

    /**
     * Uses GET with no body, while commentSave uses POST with an empty map.
     */
    public static void commentQuery(CommentRelatedCallback callback) {
        String url = String.format("%s/api/v2/query/queryAppComment", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.GET).build(),
                SyncAddressBookResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.callback(response.getData(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(false, response.getMessage());
                        }
                    } else {
                        callback.callback(false, error);
                    }
                });
    }

}
