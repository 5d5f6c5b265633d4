/*
 * Holds app-wide state in a lazily created singleton: the application Context, the current
 * environment and its app id, the session token and ids, and a stack of weak references to open
 * activities. setApplicationContext must run first. It initialises MMKV, loads the environment,
 * registers with WeChat, creates the notification channel, starts JPush unless this is the first
 * launch, and restores the saved session values. Later JPush calls rely on the Context it stores.
 * Session setters write each value both to memory and to SpUtil storage. gotoLogin clears the
 * session, finishes all but the top activity, and starts LaunchActivity from that one.
 */
package com.lorvalin.lizicard.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.lorvalin.lizicard.bean.AppEnvironment;
import com.lorvalin.lizicard.bean.CardInfoBean;
import com.lorvalin.lizicard.constant.Constant;
import com.lorvalin.lizicard.controller.LaunchActivity;
import com.lorvalin.lizicard.helper.PictureHelper;
import com.lorvalin.lizicard.jpush.TagAliasOperatorHelper;
import com.lorvalin.lizicard.util.NotificationsUtils;
import com.lorvalin.lizicard.util.SpUtil;
import com.lorvalin.lizicard.util.WechatUtil;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 用于获取全局Context对象和获取全局配置
 */
public class AppContext {

    /**
     * Weak references let activities be collected even while still listed; an entry whose activity
     * is gone yields null and is skipped when popping.
     */
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class Instance {
        static final AppContext appContext = new AppContext();
    }

    public static AppContext getInstance() {
        return Instance.appContext;
    }

    private AppEnvironment appEnvironment;

    public PictureHelper pictureHelper;

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    /**
     * Keeps appId in step with the environment, here and in setApplicationContext, so
     * registerJpush builds the alias from the current one.
     */
    public void setAppEnvironment(AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
        this.appId = appEnvironment.appId();

        this.appEnvironment.save();
    }

    /**
     * Prefix of the push alias in registerJpush; replaced by the environment's id once
     * setApplicationContext or setAppEnvironment runs.
     */
    public String appId = "YOUR_APP_ID";

    private String mToken;

    private String mTicketId;

    private String mSecretCardId;

    private String mSecretTicketId;

    private boolean completeInforFromWechat = false;

    private CardInfoBean mCardInfoBean;

    private Context applicationContext;

    /**
     * These getters return "" instead of null, so callers such as registerJpush can concatenate
     * without a null check.
     */
    public String getToken() {
        return mToken == null ? "" : mToken;
    }

    /**
     * Writes through to SpUtil so setApplicationContext can restore the value after a restart;
     * gotoLogin clears it by passing "".
     */
    public void setToken(String token) {
        this.mToken = token;
        SpUtil.getInstance().putString(Constant.SP_APP_TOKEN, token);
    }

    public String getTicketId() {
        return mTicketId == null ? "" : mTicketId;
    }

    public void setTicketId(String ticketId) {
        this.mTicketId = ticketId;
        SpUtil.getInstance().putString(Constant.SP_APP_TICKET_ID, ticketId);
    }

    public String getSecretCardId() {
        return mSecretCardId == null ? "" : mSecretCardId;
    }

    public void setSecretCardId(String secretCardId) {
        this.mSecretCardId = secretCardId;
        SpUtil.getInstance().putString(Constant.SP_APP_SECRET_CARD_ID, secretCardId);
    }

    public String getSecretTicketId() {
        return mSecretTicketId == null ? "" : mSecretTicketId;
    }

    public void setSecretTicketId(String secretTicketId) {
        this.mSecretTicketId = secretTicketId;
        SpUtil.getInstance().putString(Constant.SP_APP_SECRET_TICKET_ID, secretTicketId);
    }

    public boolean isCompleteInforFromWechat() {
        return completeInforFromWechat;
    }

    public void setCompleteInforFromWechat(boolean completeInforFromWechat) {
        this.completeInforFromWechat = completeInforFromWechat;
    }

    public CardInfoBean getCardInfoBean() {
        return mCardInfoBean;
    }

    public void setCardInfoBean(CardInfoBean mCardInfoBean) {
        this.mCardInfoBean = mCardInfoBean;
    }

    private String mWechatUnionId;

    public String getWechatUnionId() {
        return mWechatUnionId;
    }

    public void setWechatUnionId(String mWechatUnionId) {
        this.mWechatUnionId = mWechatUnionId;
    }

    /**
     * This flag has no field and lives only in SpUtil, so it persists across restarts;
     * isNeedUpdateCardTemplateInfo reads it back with false as the default.
     */
    public void setNeedUpdateCardTemplateInfo(boolean needUpdate) {
        SpUtil.getInstance().putBoolean(Constant.SP_APP_NEED_UPDATE_CARD_TEMPLATE_INFO, needUpdate);
    }

    /// 是否需要刷新卡更新包信息
    public boolean isNeedUpdateCardTemplateInfo() {
        return SpUtil.getInstance().getBoolean(Constant.SP_APP_NEED_UPDATE_CARD_TEMPLATE_INFO, false);
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;

        // Initialises MMKV with its files in an mmkv folder under the app's files directory, and
        // logs the root path it returns.
        String mmkv_root = MMKV.initialize(context, context.getFilesDir().getAbsolutePath() + "/mmkv");
        Log.i("MMKV", "mmkv root: " + mmkv_root);

        /// 获取当前环境
        this.appEnvironment = AppEnvironment.resume();
        this.appId = this.appEnvironment.appId();

        WechatUtil.getInstance().regToWx(context);

        // Uses the Context stored at the top of this method, so that assignment must stay first.
        NotificationsUtils.createNotificationChannel(getApplicationContext());
        // JPush starts here only when the first-start flag is stored as false; with no stored
        // value, the default of true skips it.
        if (!SpUtil.getInstance().getBoolean(Constant.SP_APP_FIRST_START, true)) {
            initialJpush();
        }

        // The token, ticket id, secret ticket id and secret card id are restored from storage here.
        this.mToken = SpUtil.getInstance().getString(Constant.SP_APP_TOKEN, "");
        this.mTicketId = SpUtil.getInstance().getString(Constant.SP_APP_TICKET_ID, "");
        this.mSecretTicketId = SpUtil.getInstance().getString(Constant.SP_APP_SECRET_TICKET_ID, "");
        this.mSecretCardId = SpUtil.getInstance().getString(Constant.SP_APP_SECRET_CARD_ID, "");
    }

    public void initialJpush() {
        // Reads applicationContext, so it only works after setApplicationContext has run.
        JCollectionAuth.enableAutoWakeup(applicationContext, false);
        /// 消息推送Jpush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(applicationContext);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Entries are pushed in opening order, so the top is the most recent one; nothing here removes
     * an entry when an activity finishes by itself.
     */
    public void pushActivity(Activity activity) {
        activityStack.add(new WeakReference<>(activity));
    }

    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        WeakReference<Activity> reference = activityStack.peek();
        // Null when the stack is empty or when the top activity has already been collected.
        return reference == null ? null : reference.get();
    }

    public void gotoLogin() {
        // 删除TOKEN、TICKET_ID
        setToken("");
        setTicketId("");
        // 置更新标记
        SpUtil.getInstance().putBoolean(Constant.SP_APP_NEED_UPDATE_CARD_TEMPLATE_INFO, false);

        /// 弹出所有界面，重启
        Activity last = AppContext.getInstance().popAllIgnoreTop();
        // Null when an earlier call already emptied the stack: login is on its way.
        if (last == null) {
            return;
        }
        // The restart intent is launched from the kept top activity, which then finishes, leaving
        // LaunchActivity opened with login set to true.
        Intent intent = new Intent(last, LaunchActivity.class);
        intent.putExtra("login", true);
        last.startActivity(intent);
        last.finish();
    }

    public void popAll() {
        // Finishes every live activity and empties the stack, so getTopActivity returns null
        // afterwards.
        while (!activityStack.isEmpty()) {
            WeakReference<Activity> reference = activityStack.pop();
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Synchronized so two concurrent gotoLogin calls cannot both pop; the second sees an empty
     * stack and gets null.
     */
    public synchronized Activity popAllIgnoreTop() {
        // Returns null on an empty stack. The top entry is removed but not finished; every other
        // activity is finished.
        if (activityStack.isEmpty()) {
            return null;
        }
        // With A, B and C pushed in that order, C is popped and kept, B and A are finished, and C
        // is returned for the caller to use and finish.
        WeakReference<Activity> reference = activityStack.pop();
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop().get();
            if (activity != null) {
                activity.finish();
            }
        }
        return reference.get();
    }

    /// 注册别名
    public void registerJpush() {
        // The alias is the app id and the ticket id joined by an underscore; with no ticket id,
        // the alias ends in the underscore.
        TagAliasOperatorHelper.getInstance().setAlias(appId + "_" + getTicketId());
    }
}
