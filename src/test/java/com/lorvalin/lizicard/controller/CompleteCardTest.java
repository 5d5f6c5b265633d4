/*
 * Robolectric tests of the profile completion form that a first SMS login leads to. They cover
 * choosing, cropping and uploading an avatar, saving the form, and the form refusing bad input.
 * Each test starts from loginFresh, which logs in a new mobile number and waits for
 * CompleteCardInformationFragment. pickAvatar then drives the album pick and the UCrop crop by
 * feeding activity results back through the Robolectric shadow of LaunchActivity. TestServer
 * starts once for the class, and TestServer.destroyLaunched runs after each test; native graphics
 * mode lets the tests read back real Bitmap pixels.
 */
package com.lorvalin.lizicard.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.TestServer;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.controller.login.CompleteCardInformationFragment;
import com.lorvalin.lizicard.controller.workspace.WorkspaceFragment;
import com.lorvalin.lizicard.helper.PictureHelper;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;

import static com.lorvalin.lizicard.TestServer.current;
import static com.lorvalin.lizicard.TestServer.freshMobile;
import static com.lorvalin.lizicard.TestServer.login;
import static com.lorvalin.lizicard.TestServer.popup;
import static com.lorvalin.lizicard.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompleteCardTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void destroy() {
        TestServer.destroyLaunched();
    }

    /**
     * String.valueOf turns the view's CharSequence, possibly a Spanned, into a plain String so
     * assertEquals compares by content.
     */
    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Logs a fresh mobile in by SMS code, which leads to the completion form. */
    private static LaunchActivity loginFresh() {
        LaunchActivity activity = login(null, freshMobile());
        // A fresh number has no card yet, so the login is expected to end on the completion form
        // rather than the workspace.
        TestServer.await(() -> current(activity) instanceof CompleteCardInformationFragment);
        return activity;
    }

    /** Picks a picture from the album, crops it and waits until the uploaded avatar is shown; returns the cropped file. */
    private static File pickAvatar(LaunchActivity activity) throws IOException {
        // Clicking the avatar opens the picture sheet as a popup, and its album button must start
        // a pick intent for a result.
        activity.findViewById(R.id.avator_view).performClick();
        popup().getContentView().findViewById(R.id.btn_from_picture).performClick();
        // Takes the intent that the album button started; the two asserts check that it is an
        // ACTION_PICK over external images.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Writes a 300x200 solid red PNG into the cache dir, so the pick result points at a real
        // file that can be cropped; the solid red is what the later pixel check looks for.
        File picture = new File(activity.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file's Uri as the pick result; the activity must answer by starting UCrop
        // for a result, which the request-code assert checks.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // Setting up UCropActivity with the crop intent performs the crop; its result code and
        // intent are then handed back to the login activity as if the cropper had returned.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Glide keeps its Request as a tag on the target view; waiting until that request is
        // complete makes sure the picture is on screen before it is sampled.
        TestServer.await(() -> {
            Object request = activity.findViewById(R.id.avator_view).getTag(R.id.glide_custom_view_target_tag);
            return request instanceof Request && ((Request) request).isComplete();
        });
        // The int from TestServer.shown is read as a colour: red above 200, with green and blue
        // below 50, shows that the red picture survived crop, upload and display.
        int pixel = TestServer.shown(activity.findViewById(R.id.avator_view));
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);
        // Returns the file that UCrop wrote, found through the crop intent's output Uri, so
        // callers can compare it with what was uploaded.
        return new File(UCrop.getOutput(crop.intent).getPath());
    }

    /** Avatar from the album, cropped, uploaded to the stand-in and shown; a picture sheet shows again once
     *  cancelled. */
    @Test
    public void avatar() throws Exception {
        LaunchActivity activity = loginFresh();
        PictureHelper helper = new PictureHelper(activity, null);
        // Opens and cancels the sheet twice through a separate PictureHelper on the same activity,
        // to check that a cancelled sheet can be shown again.
        for (int shown = 0; shown < 2; shown++) {
            helper.showActionSheet(activity.findViewById(R.id.nav_host_fragment_login));
            assertTrue(popup().isShowing());
            popup().getContentView().findViewById(R.id.btn_cancel).performClick();
        }
        byte[] cropped = Files.readAllBytes(pickAvatar(activity).toPath());
        // Searches the server's upload folder for a file with exactly the cropped bytes, showing
        // that the cropped picture was uploaded unchanged.
        try (Stream<Path> uploaded = Files.list(Paths.get("target", "stubserver", "upload"))) {
            assertTrue(uploaded.anyMatch(file -> {
                try {
                    return Arrays.equals(cropped, Files.readAllBytes(file));
                } catch (IOException e) {
                    // A file that cannot be read counts as no match instead of ending the stream
                    // with an exception.
                    return false;
                }
            }));
        }
    }

    /** The filled form with an avatar is saved and the workspace shows the new name. */
    @Test
    public void submit() throws Exception {
        LaunchActivity activity = loginFresh();
        // An avatar has to be picked first; submitRules shows that submitting without one is
        // refused.
        pickAvatar(activity);
        ((EditText) activity.findViewById(R.id.name_input_view)).setText("王小明");
        ((EditText) activity.findViewById(R.id.company_input_view)).setText("小明工作室");
        ((EditText) activity.findViewById(R.id.role_input_view)).setText("设计师");
        activity.findViewById(R.id.submit_btn).performClick();
        // Waits for both the workspace fragment and its nickname view, since the fragment can
        // become current before that view exists.
        TestServer.await(() -> current(activity) instanceof WorkspaceFragment && activity.findViewById(R.id.textview_nickname) != null);
        assertEquals("王小明", text(activity, R.id.textview_nickname));
        // A userLogo beginning with "upload/" shows that the saved card refers to the uploaded
        // file rather than a local one.
        assertTrue(AppContext.getInstance().getCardInfoBean().getUserLogo().startsWith("upload/"));
    }

    /** No avatar, then a one-character name, are refused in that order with their toasts. */
    @Test
    public void submitRules() throws Exception {
        LaunchActivity activity = loginFresh();
        ((EditText) activity.findViewById(R.id.name_input_view)).setText("王");
        // The one-character name is already set, yet the first toast is the avatar one, which
        // shows that the avatar check comes before the name check.
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择头像图片", toast());
        pickAvatar(activity);
        activity.findViewById(R.id.submit_btn).performClick();
        // With the avatar now chosen, the same name gets the length toast, and the form stays
        // current.
        assertEquals("姓名不能少于2位", toast());
        assertTrue(current(activity) instanceof CompleteCardInformationFragment);
    }
}
