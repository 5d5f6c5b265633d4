package com.lorvalin.lizicard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorvalin.lizicard.controller.LaunchActivity;
import com.lorvalin.lizicard.controller.login.CompleteCardInformationFragment;
import com.lorvalin.lizicard.controller.login.LoginWithPhoneFragment;
import com.lorvalin.lizicard.controller.workspace.WorkspaceFragment;
import com.lorvalin.lizicard.util.HttpTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in of stubs/server once (the JVM's hosts file and trust store, set in
 * the pom, send the app's requests to it), waits for the app's asynchronous work and holds the
 * tests' shared steps through the app's screens.
 */
public final class TestServer {

    private static final Path DATA = Paths.get("target", "stubserver");
    private static final List<ActivityController<LaunchActivity>> LAUNCHED = new ArrayList<>();

    /** Starts the stand-in unless one is already listening. */
    public static synchronized void start() throws Exception {
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "stubs/server/StubServer.java", "--data", DATA.toString())
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null && !line.contains("StubServer ready")) {
            System.out.println(line);
        }
        assertTrue("the server stand-in did not start", line != null);
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The last SMS code the stand-in sent to this mobile (read it once the app has its answer). */
    public static String smsCode(String mobile) {
        String[] code = new String[1];
        await(() -> {
            try {
                List<String> lines = Files.readAllLines(DATA.resolve("sms.txt"));
                lines.stream().filter(l -> l.startsWith(mobile + " ")).forEach(l -> code[0] = l.split(" ")[1]);
            } catch (Exception ignored) {
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** True once the app's HTTP client has no request waiting or running. */
    public static boolean requestsDone() {
        try {
            Field field = HttpTool.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits, without running the main looper, until every request has its answer: their posts then wait there. */
    public static void awaitAnswersQueued() throws InterruptedException {
        while (!requestsDone()) {
            Thread.sleep(20);
        }
    }

    /** Builds and sets up a LaunchActivity started with the intent (null: a plain start). */
    public static LaunchActivity launch(Intent intent) {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        LAUNCHED.add(controller);
        return controller.get();
    }

    /** Pauses and resumes a LaunchActivity that launch() built, as leaving the app and coming back does. */
    public static void resume(LaunchActivity activity) {
        LAUNCHED.stream().filter(controller -> controller.get() == activity).forEach(controller -> controller.pause().resume());
    }

    /** Destroys the LaunchActivities launch() built, so they leave EventBus (call it in @After). */
    public static void destroyLaunched() {
        LAUNCHED.forEach(ActivityController::destroy);
        LAUNCHED.clear();
    }

    /** Opens the phone login screen of the activity and ticks the agreement. */
    public static LaunchActivity phoneScreen(LaunchActivity activity) {
        await(() -> activity.findViewById(R.id.mobile_login_btn) != null);
        activity.findViewById(R.id.mobile_login_btn).performClick();
        await(() -> current(activity) instanceof LoginWithPhoneFragment && activity.findViewById(R.id.button) != null);
        activity.findViewById(R.id.button).performClick();
        return activity;
    }

    /** Enters the mobile, sends the code, waits for the send answer and enters the code the stand-in sent. */
    public static void sendCode(Activity activity, String mobile) {
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText(mobile);
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.send_code_btn).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts && "获取手机验证码成功".equals(toast()));
        ((EditText) activity.findViewById(R.id.code_input_view)).setText(smsCode(mobile));
    }

    /** Phone login of the mobile in a new LaunchActivity (see launch()), up to the workspace or the completion form. */
    public static LaunchActivity login(Intent intent, String mobile) {
        LaunchActivity activity = phoneScreen(launch(intent));
        sendCode(activity, mobile);
        activity.findViewById(R.id.login_btn).performClick();
        await(() -> current(activity) instanceof WorkspaceFragment || current(activity) instanceof CompleteCardInformationFragment);
        return activity;
    }

    /** The fragment the LaunchActivity's navigation host shows. */
    public static Fragment current(LaunchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_login);
    }

    /** The text of the latest toast (ToastHelper's own view), null before any. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_title_view)).getText().toString();
    }

    /** The colour at the middle of the bitmap the view shows, 0 without one (NATIVE graphics draw real pixels). */
    public static int shown(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The latest popup window shown. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A fresh random mobile starting with 139: the stand-in makes it a new user with an incomplete card. */
    public static String freshMobile() {
        return String.format("139%08d", new Random().nextInt(100_000_000));
    }
}
