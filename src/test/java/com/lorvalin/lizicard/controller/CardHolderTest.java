package com.lorvalin.lizicard.controller;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.TestServer;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.util.MyJavascriptInterface;
import com.richie.jsbridge.JsBridgeWebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.lorvalin.lizicard.TestServer.login;
import static com.lorvalin.lizicard.TestServer.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardHolderTest {
    /**
     * Compared character for character with the WebView's last loaded url, so the percent-encoded
     * query must match exactly what the app loads.
     */
    private static final String HOLDER_URL = "https://h5.cardapp.example/#/pages/card-holder/scene-card/index?anchor=tabbar&nav-title=%E5%90%8D%E7%89%87%E5%A4%B9";
    /**
     * sendReqCalls compares log messages with equals, so this text must match the SDK's message
     * exactly.
     */
    private static final String SEND_FAILED = "sendReq failed for wechat app signature check failed";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void destroy() {
        // Without this, activities built by earlier tests would stay registered and react to
        // events raised in later tests.
        TestServer.destroyLaunched();
    }

    /** Phone login of the seeded user, as LoginTest does, up to the filled workspace. */
    private static LaunchActivity workspace() {
        LaunchActivity activity = login(null, "13800000001");
        // login returns on either the workspace or the completion form, so waiting for the QR
        // button makes sure the workspace content is actually laid out.
        TestServer.await(() -> activity.findViewById(R.id.textview_qrcode_btn) != null);
        return activity;
    }

    private static JsBridgeWebView cardHolder(LaunchActivity activity) {
        // The WebView appears only after the tab switch runs on the looper, hence the await before
        // it is looked up.
        activity.findViewById(R.id.tabbar_2).performClick();
        TestServer.await(() -> activity.findViewById(R.id.web_view) != null);
        return activity.findViewById(R.id.web_view);
    }

    /** The page calls a widget through the bridge and gets the script that answers it. */
    private static String call(JsBridgeWebView webView, String name, String paramsJson) throws Exception {
        // The shadow keeps every object added with addJavascriptInterface; "jsBridge" is the page
        // bridge, distinct from the "lizi" object checked in cardHolderTab.
        Object bridge = shadowOf(webView).getJavascriptInterface("jsBridge");
        // The method is fetched and made accessible reflectively, so the page's call is imitated
        // without depending on its visibility.
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        // "cb1" is the callback id the answer echoes back, as in
        // window.jsBridgeCallback("cb1",...).
        call.invoke(bridge, name, paramsJson, "cb1");
        // The answer is evaluated through a post to the main looper, so it exists only after
        // idling.
        shadowOf(getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The popup's root view, the last window added. */
    private static View popup(LaunchActivity activity) {
        // The popup window is added through posted work, so the looper is idled before the window
        // list is read.
        shadowOf(getMainLooper()).idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /** Requests the WeChat SDK got: with WeChat not installed, sendReq logs SEND_FAILED and returns false. */
    private static long sendReqCalls() {
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(l -> SEND_FAILED.equals(l.msg)).count();
    }

    /** The card-holder tab loads the H5 page with the token script, the bridge and the progress bar. */
    @Test
    public void cardHolderTab() {
        LaunchActivity activity = workspace();
        JsBridgeWebView webView = cardHolder(activity);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(HOLDER_URL, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getJavascriptInterface("lizi") instanceof MyJavascriptInterface);
        assertEquals(activity.getResources().getColor(R.color.white), activity.getWindow().getStatusBarColor());

        ProgressBar progress = activity.findViewById(R.id.progress_view);
        // At 30 the bar is shown with that value; at 100 it must hide again.
        shadow.getWebChromeClient().onProgressChanged(webView, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(30, progress.getProgress());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The injected script keeps any existing window.lizi object and only sets token and
        // ticketId on it, so fields the page already put there survive.
        shadow.getWebViewClient().onPageFinished(webView, HOLDER_URL);
        assertEquals("window.lizi=window.lizi||{};window.lizi.token='" + AppContext.getInstance().getToken()
                + "';window.lizi.ticketId='T100001';", shadow.getLastEvaluatedJavascript());
    }

    /** openLink opens WebViewActivity with the url and answers success. */
    @Test
    public void openLink() throws Exception {
        LaunchActivity activity = workspace();
        String answer = call(cardHolder(activity), "openLink", "{\"url\":\"https://h5.cardapp.example/a\"}");
        // getNextStartedActivity removes the intent it returns, so each check sees only the newest
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.cardapp.example/a", intent.getStringExtra("url"));
        assertEquals("window.jsBridgeCallback(\"cb1\",{\"code\":0,\"data\":true})", answer);
    }

    /** shareToSMS opens the SMS app with the body, with or without a phone. */
    @Test
    public void shareToSms() throws Exception {
        LaunchActivity activity = workspace();
        JsBridgeWebView webView = cardHolder(activity);
        String answer = call(webView, "shareToSMS", "{\"phone\":\"13900000000\",\"body\":\"我的名片\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals(Uri.parse("smsto:13900000000"), intent.getData());
        assertEquals("我的名片", intent.getStringExtra("sms_body"));
        assertEquals("window.jsBridgeCallback(\"cb1\",{\"code\":0,\"data\":true})", answer);

        call(webView, "shareToSMS", "{\"body\":\"我的名片\"}");
        // With no phone in the parameters the recipient is left empty, giving just "smsto:".
        assertEquals(Uri.parse("smsto:"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** shareMiniProgram hands a request to the WeChat SDK and answers success. */
    @Test
    public void shareMiniProgram() throws Exception {
        LaunchActivity activity = workspace();
        String answer = call(cardHolder(activity), "shareMiniProgram", "{\"title\":\"张三的名片\",\"path\":\"pages/card/home/view\"}");
        // Exactly one logged failure means the bridge handed exactly one request to the SDK.
        assertEquals(1, sendReqCalls());
        assertEquals("window.jsBridgeCallback(\"cb1\",{\"code\":0,\"data\":true})", answer);
    }

    /** Missing or absent parameters answer fail(-1,"参数错误") and do nothing. */
    @Test
    public void widgetParameterErrors() throws Exception {
        LaunchActivity activity = workspace();
        JsBridgeWebView webView = cardHolder(activity);
        String fail = "window.jsBridgeCallback(\"cb1\",{\"code\":-1,\"msg\":\"参数错误\"})";
        // Each case lacks a required field (title, body, url) or has no parameters at all.
        assertEquals(fail, call(webView, "shareMiniProgram", "{\"path\":\"pages/card/home/view\"}"));
        assertEquals(fail, call(webView, "shareMiniProgram", null));
        assertEquals(fail, call(webView, "shareToSMS", "{\"phone\":\"13900000000\"}"));
        assertEquals(fail, call(webView, "shareToSMS", null));
        assertEquals(fail, call(webView, "openLink", "{}"));
        assertEquals(fail, call(webView, "openLink", null));
        // Taken together, none of the failed calls may start an activity or reach the SDK.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, sendReqCalls());
    }

    /** The header shows the avatar; the QR card shows the QR picture, its snapshot is saved to the album
     *  with it, and the toast follows 500 ms later. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveQrCard() throws Exception {
        LaunchActivity activity = workspace();
        // Waiting for the avatar's middle pixel to reach the expected colour means the image
        // download has finished before the snapshot is taken.
        TestServer.await(() -> TestServer.shown(activity.findViewById(R.id.top_avator_view)) == 0xFF1E88E5);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The first insert into the shadow resolver yields this uri, so the bytes the app writes
        // for its album entry are captured in album.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        activity.findViewById(R.id.textview_qrcode_btn).performClick();
        View popup = popup(activity);
        View card = popup.findViewById(R.id.card_parent);
        ImageView qr = popup.findViewById(R.id.icon_view);
        // The QR code's middle is black once its picture has loaded.
        TestServer.await(() -> TestServer.shown(qr) == Color.BLACK);
        int[] cardAt = new int[2];
        int[] qrAt = new int[2];
        // Window positions map the QR centre into snapshot coordinates: card at (40,200) and QR at
        // (100,300) with width 200 give x = 100 - 40 + 100 = 160.
        card.getLocationInWindow(cardAt);
        qr.getLocationInWindow(qrAt);
        View save = popup.findViewById(R.id.save_button_view);
        save.performClick();
        // Saving closes the popup, which detaches its views.
        assertFalse(save.isAttachedToWindow());

        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "1.jpg");
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved picture has the card view's exact size, so it is a snapshot of the card alone.
        assertEquals(card.getWidth(), saved.getWidth());
        assertEquals(card.getHeight(), saved.getHeight());
        int middle = saved.getPixel(qrAt[0] - cardAt[0] + qr.getWidth() / 2, qrAt[1] - cardAt[1] + qr.getHeight() / 2);
        // A sum below 100 rather than exactly 0 allows for JPEG compression shifting pure black
        // slightly.
        assertTrue(Color.red(middle) + Color.green(middle) + Color.blue(middle) < 100);
        // The album entry must receive the same bytes as the file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), album.toByteArray());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("1.jpg", values.getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        // The album entry goes under DCIM, named and typed as a JPEG.
        assertEquals(Environment.DIRECTORY_DCIM, values.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH));

        // After 450 ms the success toast must not be shown yet; another 100 ms passes the 500 ms
        // delay and it appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(450));
        assertFalse("保存名片二维码成功".equals(toast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("保存名片二维码成功", toast());
    }

    /** The card snapshot goes to WeChat for a friend and the timeline, before it is recycled (NATIVE checks that). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareCard() {
        LaunchActivity activity = workspace();
        activity.findViewById(R.id.frq_card_share_btn).performClick();
        View save = popup(activity).findViewById(R.id.save_button_view);
        save.performClick();
        assertFalse(save.isAttachedToWindow());
        // Sharing is delayed, so no request has reached the SDK right after the click; after 600
        // ms there is one.
        assertEquals(0, sendReqCalls());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, sendReqCalls());

        // The timeline share adds a second request through the same delayed path.
        activity.findViewById(R.id.frq_card_share_timeline_btn).performClick();
        popup(activity).findViewById(R.id.save_button_view).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, sendReqCalls());
    }

    /** Tapping the backdrop closes either popup without saving or sharing. */
    @Test
    public void backdropCloses() {
        LaunchActivity activity = workspace();
        activity.findViewById(R.id.textview_qrcode_btn).performClick();
        View card = popup(activity).findViewById(R.id.save_button_view);
        ((View) card.getParent().getParent()).performClick();
        assertFalse(card.isAttachedToWindow());

        activity.findViewById(R.id.frq_card_share_btn).performClick();
        View share = popup(activity).findViewById(R.id.save_button_view);
        ((View) share.getParent().getParent()).performClick();
        assertFalse(share.isAttachedToWindow());

        // Idling past both popups' 500 ms delays shows that nothing was scheduled: no toast, no
        // SDK request and no album insert.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse("保存名片二维码成功".equals(toast()));
        assertEquals(0, sendReqCalls());
        assertEquals(0, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }
}
