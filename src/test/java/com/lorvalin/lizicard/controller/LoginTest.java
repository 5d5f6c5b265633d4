/*
 * Robolectric tests of the login flow, driven through TestServer helpers (launch, phoneScreen,
 * sendCode, await, current). They cover clean and saved starts, environment switching, agreement
 * pages, SMS and WeChat login, WeChat phone binding, the push alias, expired sessions, input
 * checks and network errors. WeChat replies are simulated by calling WXEntryActivity.onResp
 * directly. restart imitates a new process: it nulls AppContext's in-memory fields by reflection
 * and reruns Application.onCreate, so only what the app persisted is restored. TestServer starts
 * once for the class, and launched activities are destroyed after each test.
 */
package com.lorvalin.lizicard.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.TestServer;
import com.lorvalin.lizicard.bean.AppEnvironment;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.constant.Constant;
import com.lorvalin.lizicard.controller.login.CompleteCardInformationFragment;
import com.lorvalin.lizicard.controller.login.LoginBindPhoneFragment;
import com.lorvalin.lizicard.controller.login.LoginRootFragment;
import com.lorvalin.lizicard.controller.login.LoginWithPhoneFragment;
import com.lorvalin.lizicard.controller.workspace.WorkspaceFragment;
import com.lorvalin.lizicard.util.SpUtil;
import com.lorvalin.lizicard.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.android.api.JPushInterface;

import static com.lorvalin.lizicard.TestServer.current;
import static com.lorvalin.lizicard.TestServer.freshMobile;
import static com.lorvalin.lizicard.TestServer.phoneScreen;
import static com.lorvalin.lizicard.TestServer.popup;
import static com.lorvalin.lizicard.TestServer.sendCode;
import static com.lorvalin.lizicard.TestServer.shown;
import static com.lorvalin.lizicard.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void destroy() {
        TestServer.destroyLaunched();
    }

    private LaunchActivity launch(boolean login) {
        // The boolean "login" extra lets a test start LaunchActivity in either mode; wechatBind
        // uses true for its second login and the other tests use false.
        return TestServer.launch(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("login", login));
    }

    /**
     * Opaque ARGB colour expected at the sampled pixel of views showing the WeChat avatar in
     * wechatBind.
     */
    private static final int WECHAT_AVATAR = 0xFF07C160;

    /** A new App start (what AppContext holds in memory only is gone), then a new LaunchActivity. */
    private LaunchActivity restart() throws Exception {
        // Clears the card info, then by reflection the four token and id fields, so that only
        // values restored by onCreate from storage remain before a new LaunchActivity starts.
        AppContext.getInstance().setCardInfoBean(null);
        for (String name : new String[]{"mToken", "mTicketId", "mSecretTicketId", "mSecretCardId"}) {
            Field field = AppContext.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(AppContext.getInstance(), null);
        }
        RuntimeEnvironment.getApplication().onCreate();
        return launch(false);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the owner's runtime class, so a field declared in a
        // superclass throws NoSuchFieldException here.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static WXEntryActivity wechat(int errCode, String code) {
        // Creates the callback activity and passes it a SendAuth response, as the WeChat SDK
        // would. errCode 0 with a non-empty code is an authorised login, and the code picks the
        // server's account: "wx-code-zhangsan" for a bound account, or "wx-code-" plus a fresh
        // mobile for an unbound one.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        activity.onResp(resp);
        return activity;
    }

    private static void openProtocol(Activity activity, String name) {
        TextView text = activity.findViewById(R.id.textview);
        // Finds the first occurrence of name in the agreement text and clicks the first
        // ClickableSpan over that range; if no span covers it, indexing [0] throws.
        int at = text.getText().toString().indexOf(name);
        ((Spanned) text.getText()).getSpans(at, at + name.length(), ClickableSpan.class)[0].onClick(text);
    }

    /** Start: a clean start shows the login screen. */
    @Test
    public void cleanStart() {
        LaunchActivity activity = launch(false);
        // Without a saved session, the start is expected to settle on the login root fragment.
        TestServer.await(() -> current(activity) instanceof LoginRootFragment);
    }

    /** Start: a saved session (with its secret ids) opens the completion form (new user) or the workspace (seeded user). */
    @Test
    public void savedSession() throws Exception {
        // A fresh mobile has no card, so the SMS login lands on the completion form.
        LaunchActivity activity = phoneScreen(launch(false));
        sendCode(activity, freshMobile());
        activity.findViewById(R.id.login_btn).performClick();
        TestServer.await(() -> current(activity) instanceof CompleteCardInformationFragment);
        // After restart only the persisted session remains, and it must reopen the same form.
        LaunchActivity incomplete = restart();
        TestServer.await(() -> current(incomplete) instanceof CompleteCardInformationFragment);
        // A WeChat login as a bound account replaces the session; after another restart the
        // workspace opens, and the secret card id is that account's, restored from storage.
        wechat(0, "wx-code-zhangsan");
        TestServer.await(() -> current(incomplete) instanceof WorkspaceFragment);
        LaunchActivity complete = restart();
        TestServer.await(() -> current(complete) instanceof WorkspaceFragment);
        assertEquals("s-card-zhangsan", AppContext.getInstance().getSecretCardId());
    }

    /** Environment switch: the sheet sets and relabels it, and the next App start restores it. */
    @Test
    public void environment() throws Exception {
        LaunchActivity activity = launch(false);
        // The button is looked up only after await sees it, since the login fragment may attach
        // after launch returns.
        TestServer.await(() -> activity.findViewById(R.id.change_env_btn) != null);
        TextView button = activity.findViewById(R.id.change_env_btn);
        assertEquals("切换环境(线上)", button.getText().toString());
        button.performClick();
        PopupWindow sheet = popup();
        ArrayList<View> items = new ArrayList<>();
        // findViewsWithText collects the sheet items whose text contains "测试5"; the first one is
        // clicked.
        sheet.getContentView().findViewsWithText(items, "测试5", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("切换环境(测试5)", button.getText().toString());
        // Choosing the environment also switches the WeChat appId held in AppContext, and closes
        // the sheet.
        assertEquals("YOUR_TEST_APP_ID", AppContext.getInstance().appId);
        // After restart, AppContext reports test5 and the button label matches, so the choice was
        // persisted.
        LaunchActivity again = restart();
        assertEquals(AppEnvironment.test5, AppContext.getInstance().getAppEnvironment());
        TestServer.await(() -> again.findViewById(R.id.change_env_btn) != null);
        assertEquals("切换环境(测试5)", ((TextView) again.findViewById(R.id.change_env_btn)).getText().toString());
    }

    /** Agreement and privacy pages from the login screen and the phone login screen. */
    @Test
    public void agreementPages() {
        LaunchActivity activity = launch(false);
        // The root screen and the phone login screen open the same two agreement names with
        // different URLs, so each screen's pair is checked.
        TestServer.await(() -> activity.findViewById(R.id.textview) != null);
        openProtocol(activity, "用户协议");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://protocol.example/user-prot_2022-3-3.html", page.getStringExtra("url"));
        // Building WebViewActivity from the started intent checks that it loads the "url" extra
        // into the WebView, which is the first child of its content view.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://protocol.example/user-prot_2022-3-3.html", shadowOf(view).getLastLoadedUrl());
        openProtocol(activity, "隐私协议");
        assertEquals("https://protocol.example/privacy-prot.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        LaunchActivity phone = phoneScreen(launch(false));
        openProtocol(phone, "用户协议");
        assertEquals("https://static.example/protocol/user-prot_2022-3-3.html", shadowOf(phone).getNextStartedActivity().getStringExtra("url"));
        openProtocol(phone, "隐私协议");
        assertEquals("https://static.example/protocol/privacy-prot.html", shadowOf(phone).getNextStartedActivity().getStringExtra("url"));
    }

    /** Phone login: code sent with its countdown, then login opens the workspace (seeded user), marks the card
     *  template info for a refresh and stops the countdown. */
    @Test
    public void phoneLogin() throws Exception {
        LaunchActivity activity = phoneScreen(launch(false));
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13800000001");
        Button send = activity.findViewById(R.id.send_code_btn);
        send.performClick();
        // Right after the click, the button is disabled and labelled with a 60-second countdown;
        // seeing the 59 label later shows the timer really ticks.
        assertFalse(send.isEnabled());
        assertEquals("重新获取60s", send.getText().toString());
        TestServer.await(() -> "获取手机验证码成功".equals(toast()));
        TestServer.await(() -> "重新获取59s".equals(send.getText().toString()));
        ((EditText) activity.findViewById(R.id.code_input_view)).setText(TestServer.smsCode("13800000001"));
        // The countdown Timer is captured while the phone fragment is still current, so it can be
        // checked after the workspace replaces it.
        Timer countdown = (Timer) field(current(activity), "mTimer");
        activity.findViewById(R.id.login_btn).performClick();
        TestServer.await(() -> current(activity) instanceof WorkspaceFragment);
        // The value "42" appearing in the workspace shows that the seeded user's data was loaded,
        // not just that the fragment switched.
        TestServer.await(() -> "42".equals(String.valueOf(((TextView) activity.findViewById(R.id.textview_zzwd_value)).getText())));
        assertTrue(AppContext.getInstance().isNeedUpdateCardTemplateInfo());
        // Timer.schedule throws IllegalStateException once a Timer is cancelled, so this proves
        // that login cancelled the countdown.
        assertThrows(IllegalStateException.class, () -> countdown.schedule(new TimerTask() {
            @Override public void run() { }
        }, 0));
    }

    /** WeChat login response of a bound account: workspace, and the callback activity closes. */
    @Test
    public void wechatLogin() {
        LaunchActivity activity = launch(false);
        // The code maps to a bound account, so login goes straight to the workspace with that
        // account's ticket, and the callback activity finishes.
        WXEntryActivity wx = wechat(0, "wx-code-zhangsan");
        TestServer.await(() -> current(activity) instanceof WorkspaceFragment);
        assertTrue(wx.isFinishing());
        assertEquals("T100001", AppContext.getInstance().getTicketId());
    }

    /** WeChat errors: cancelled, refused code and other responses show their toast and close the callback. */
    @Test
    public void wechatErrors() {
        LaunchActivity activity = launch(false);
        // A user cancel must show the cancel toast and close the callback activity.
        WXEntryActivity cancelled = wechat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        TestServer.await(() -> "微信登录取消".equals(toast()));
        assertTrue(cancelled.isFinishing());
        // errCode 0 with an empty code must show the failure toast and also close the callback.
        WXEntryActivity refused = wechat(0, "");
        TestServer.await(() -> "微信登录失败".equals(toast()));
        assertTrue(refused.isFinishing());
        // A share response is not a login, so the callback only finishes and the login root stays
        // current.
        WXEntryActivity shared = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        shared.onResp(new SendMessageToWX.Resp());
        TestServer.await(shared::isFinishing);
        assertTrue(current(activity) instanceof LoginRootFragment);
    }

    /** WeChat phone bind: unbound account → bind screen → completion form with the WeChat avatar; it then logs in to
     *  the form, which keeps that avatar as chosen; the saved card shows it and its QR picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wechatBind() throws Exception {
        LaunchActivity activity = launch(false);
        String mobile = freshMobile();
        // A code for a fresh mobile is unbound, so the bind screen opens; await also waits for its
        // phone input to exist.
        wechat(0, "wx-code-" + mobile);
        TestServer.await(() -> current(activity) instanceof LoginBindPhoneFragment && activity.findViewById(R.id.phone_input_view) != null);
        // Binding that mobile by SMS must open the completion form, already showing the WeChat
        // avatar.
        sendCode(activity, mobile);
        activity.findViewById(R.id.login_btn).performClick();
        TestServer.await(() -> current(activity) instanceof CompleteCardInformationFragment
                && shown(activity.findViewById(R.id.avator_view)) == WECHAT_AVATAR);
        // Destroys everything, then starts with login=true and logs in by WeChat again. The
        // account still has no card, so the form reopens, keeping the WeChat avatar as the chosen
        // one.
        TestServer.destroyLaunched();
        LaunchActivity again = launch(true);
        wechat(0, "wx-code-" + mobile);
        TestServer.await(() -> current(again) instanceof CompleteCardInformationFragment
                && shown(again.findViewById(R.id.avator_view)) == WECHAT_AVATAR);
        ((EditText) again.findViewById(R.id.name_input_view)).setText("钱七");
        ((EditText) again.findViewById(R.id.company_input_view)).setText("七号商行");
        ((EditText) again.findViewById(R.id.role_input_view)).setText("店长");
        // No picture is picked, so submitting relies on the WeChat avatar; the workspace's top
        // avatar must show it.
        again.findViewById(R.id.submit_btn).performClick();
        TestServer.await(() -> again.findViewById(R.id.top_avator_view) != null && shown(again.findViewById(R.id.top_avator_view)) == WECHAT_AVATAR);
        again.findViewById(R.id.textview_qrcode_btn).performClick();
        ImageView qr = TestServer.popup().getContentView().findViewById(R.id.icon_view);
        // The QR popup's image is expected to show black once rendered.
        TestServer.await(() -> shown(qr) == Color.BLACK);
        LaunchActivity later = restart();
        // After restart, the saved userLogo is the WeChat image URL, not an "upload/" path.
        TestServer.await(() -> current(later) instanceof WorkspaceFragment);
        assertEquals("https://img.imagehost.example/upload/wechat.png", AppContext.getInstance().getCardInfoBean().getUserLogo());
    }

    /** Push: initialised on the first start, alias appId_ticketId set on phone and WeChat login. */
    @Test
    public void push() {
        LaunchActivity activity = phoneScreen(launch(false));
        // The first start writes the first-start flag as false and initialises JPush.
        assertFalse(SpUtil.getInstance().getBoolean(Constant.SP_APP_FIRST_START, true));
        assertTrue(JPushInterface.isInited());
        sendCode(activity, freshMobile());
        activity.findViewById(R.id.login_btn).performClick();
        TestServer.await(() -> current(activity) instanceof CompleteCardInformationFragment);
        assertTrue(AppContext.getInstance().getTicketId().startsWith("T"));
        // The push alias is appId and ticket id joined by an underscore.
        assertEquals(AppContext.getInstance().appId + "_" + AppContext.getInstance().getTicketId(), JPushInterface.getAlias());
        wechat(0, "wx-code-zhangsan");
        // A WeChat login as the bound account switches the alias to that account's ticket.
        TestServer.await(() -> (AppContext.getInstance().appId + "_T100001").equals(JPushInterface.getAlias()));
    }

    /** Expired session: the workspace reload's -2 answers, all at once, lead to one login screen, clear the session
     *  and throw nowhere; so does the card server's -2 for a saved token. */
    @Test
    public void expiredSession() throws Exception {
        LaunchActivity workspace = TestServer.login(null, "13800000001");
        TestServer.await(() -> workspace.findViewById(R.id.textview_zzwd_value) != null);
        // Uncaught exceptions from any thread are collected while the reload runs; the previous
        // default handler is put back in finally.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            // A token beginning "expired-" is what the workspace reload is expected to get -2
            // answers for, all at once.
            AppContext.getInstance().setToken("expired-" + freshMobile());
            TestServer.resume(workspace);
            // Waits until every request has finished, so all -2 answers have arrived before
            // asserting.
            TestServer.await(TestServer::requestsDone);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), thrown);
        assertTrue(workspace.isFinishing());
        assertEquals("", AppContext.getInstance().getToken());
        Intent relogin = shadowOf(workspace).getNextStartedActivity();
        // A second getNextStartedActivity returning null shows that the several -2 answers started
        // only one relogin.
        assertNull(shadowOf(workspace).getNextStartedActivity());
        LaunchActivity loginScreen = TestServer.launch(relogin);
        TestServer.await(() -> current(loginScreen) instanceof LoginRootFragment);

        // Second case: an expired token is present at restart, so LaunchActivity itself finishes,
        // the stored token is cleared to "", and its intent relaunches LaunchActivity onto the
        // login root.
        AppContext.getInstance().setToken("expired-" + freshMobile());
        LaunchActivity activity = restart();
        TestServer.await(activity::isFinishing);
        assertEquals("", SpUtil.getInstance().getString(Constant.SP_APP_TOKEN, null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        LaunchActivity login = TestServer.launch(intent);
        TestServer.await(() -> current(login) instanceof LoginRootFragment);
    }

    /** Input checks: phone and code lengths enable the buttons; the agreement must be ticked before any request or
     *  WeChat login. */
    @Test
    public void inputChecks() {
        LaunchActivity root = launch(false);
        TestServer.await(() -> root.findViewById(R.id.wechat_login_btn) != null);
        // Without the agreement ticked, WeChat login is refused with the agreement toast.
        root.findViewById(R.id.wechat_login_btn).performClick();
        assertEquals("登录/注册前请先阅读并同意协议", toast());
        LaunchActivity activity = phoneScreen(launch(false));
        EditText phone = activity.findViewById(R.id.phone_input_view);
        View send = activity.findViewById(R.id.send_code_btn);
        View login = activity.findViewById(R.id.login_btn);
        // Twelve digits are cut to eleven. Eleven digits enable sending, while login also needs
        // the code.
        phone.setText("138000000012");
        assertEquals("13800000001", phone.getText().toString());
        assertTrue(send.isEnabled());
        assertFalse(login.isEnabled());
        ((EditText) activity.findViewById(R.id.code_input_view)).setText("123456");
        assertTrue(login.isEnabled());
        // Deleting one digit leaves ten, which disables both buttons.
        phone.getText().delete(10, 11);
        assertFalse(send.isEnabled());
        assertFalse(login.isEnabled());
        phone.append("1");
        activity.findViewById(R.id.button).performClick();
        // Clearing toasts makes the next assert see only the toast from the login click.
        ShadowToast.reset();
        login.performClick();
        assertEquals("登录/注册前请先阅读并同意协议", toast());
        // No dialog at all shows that the refused login started no request.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowToast.reset();
        activity.findViewById(R.id.wechat_login_btn).performClick();
        assertEquals("登录/注册前请先阅读并同意协议", toast());
    }

    /** Error paths: a wrong code shows the server's message; a failed code request restores the button, also when
     *  it fails after the countdown has ended, and its answer after the screen is left is dropped. */
    @Test
    public void errorPaths() throws Exception {
        LaunchActivity activity = phoneScreen(launch(false));
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText(freshMobile());
        ((EditText) activity.findViewById(R.id.code_input_view)).setText("123456");
        // A wrong code for a fresh mobile shows the server's message, dismisses the dialog and
        // stays on the phone screen.
        activity.findViewById(R.id.login_btn).performClick();
        TestServer.await(() -> "验证码错误".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(current(activity) instanceof LoginWithPhoneFragment);
        // Switches to test4 and points the HTTP proxy at a port whose ServerSocket was just
        // closed, so requests through that proxy find nothing listening.
        AppContext.getInstance().setAppEnvironment(AppEnvironment.test4);
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            Button send = activity.findViewById(R.id.send_code_btn);
            // The failed code request disables the button, then re-enables it with its original
            // label and without the success toast.
            send.performClick();
            assertFalse(send.isEnabled());
            TestServer.await(send::isEnabled);
            assertEquals("发送验证码", send.getText().toString());
            assertNotEquals("获取手机验证码成功", toast());

            // Second case: remainCount is set to 1 so the countdown ends during the request.
            // Polling until requests are done and mTimer is null, then idling the main looper,
            // checks that a failure after the countdown still re-enables the button.
            Fragment phone = current(activity);
            send.performClick();
            Field remain = LoginWithPhoneFragment.class.getDeclaredField("remainCount");
            remain.setAccessible(true);
            remain.setInt(phone, 1);
            while (!TestServer.requestsDone() || field(phone, "mTimer") != null) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(send.isEnabled());
            // Third case: once the answer is queued, the screen is destroyed and the main looper
            // idled, so the late answer arrives after the fragment is gone and must be dropped.
            send.performClick();
            TestServer.awaitAnswersQueued();
            TestServer.destroyLaunched();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The proxy properties are cleared in finally so other tests connect directly.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
