/*
 * Robolectric tests drive the workspace inside LaunchActivity after login against TestServer: the
 * header and counts, badges, the frequent-visits list, tab switching, recreation, links, contact
 * sync and the rating prompt. The workspace helper logs in a seeded number and waits for the count
 * view. freshWorkspace logs in a new number and first completes the card form, answering an avatar
 * picture request and a crop request before submitting. Other helpers read TextView text, record
 * what a view draws as its badge, and read the url extra of the next started WebViewActivity. The
 * rating tests share the time stored under COMMENT_TIME through SpUtil and move it eight days back
 * to make the prompt due.
 */
package com.lorvalin.lizicard.controller;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.TestServer;
import com.lorvalin.lizicard.controller.workspace.BusinessCardHolderFragment;
import com.lorvalin.lizicard.controller.workspace.WorkspaceHomeFragment;
import com.lorvalin.lizicard.util.SpUtil;
import com.lorvalin.lizicard.view.TabBarItemView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static com.lorvalin.lizicard.TestServer.current;
import static com.lorvalin.lizicard.TestServer.freshMobile;
import static com.lorvalin.lizicard.TestServer.login;
import static com.lorvalin.lizicard.TestServer.popup;
import static com.lorvalin.lizicard.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {
    private static final String COMMENT_TIME = "App_CommentView_Update_Time";
    /**
     * One day in milliseconds: 86,400,000, so 8 * DAY places the stored time 691,200,000 ms in the
     * past.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void destroy() {
        TestServer.destroyLaunched();
    }

    /**
     * Registered in contactSync under ContactsContract.AUTHORITY. Every query returns the same two
     * rows of display name and number, whatever the uri, projection or selection. Writes change
     * nothing and return null or 0.
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"王五", "139 1234 5678"});
            cursor.addRow(new Object[]{"前台", "010-12345678"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static String text(TextView view) {
        return String.valueOf(view.getText());
    }

    /**
     * Draws the view onto a Canvas that records calls instead of painting them: drawCircle records
     * "" (a dot without text), and drawText records its string. The last call wins, so a dot
     * followed by the count 7 gives "7". A result of null means neither call happened. The 300 by
     * 300 bitmap only serves as a drawing target.
     */
    private static String badge(View view) {
        String[] drawn = {null};
        view.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override public void drawCircle(float cx, float cy, float radius, Paint paint) { drawn[0] = ""; }
            @Override public void drawText(String text, float x, float y, Paint paint) { drawn[0] = text; }
        });
        return drawn[0];
    }

    /**
     * Consumes the next started intent, fails unless it targets WebViewActivity, and returns its
     * "url" extra.
     */
    private static String startedUrl(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /**
     * Passes a null intent to login and returns once the workspace count view exists.
     */
    private static LaunchActivity workspace(String mobile) {
        LaunchActivity activity = login(null, mobile);
        TestServer.await(() -> activity.findViewById(R.id.textview_zzwd_value) != null);
        return activity;
    }

    /**
     * A new number lands on the card form (submit_btn) rather than the workspace. The test has to
     * complete the form before the count view appears.
     */
    private static LaunchActivity freshWorkspace() throws Exception {
        LaunchActivity activity = login(null, freshMobile());
        TestServer.await(() -> activity.findViewById(R.id.submit_btn) != null);
        ImageView avatar = activity.findViewById(R.id.avator_view);
        // The old drawable is kept so the later await can detect a new avatar by reference
        // inequality.
        Drawable before = avatar.getDrawable();
        avatar.performClick();
        popup().getContentView().findViewById(R.id.btn_from_picture).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Choosing a picture starts an activity for result. The test answers it with a file URI
        // for a 40 by 40 PNG written to the cache directory.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File image = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The app then starts UCropActivity for result. The test creates that activity from the
        // same intent and passes back whatever result code and intent it has set.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        TestServer.await(() -> avatar.getDrawable() != before);
        ((EditText) activity.findViewById(R.id.name_input_view)).setText("赵六");
        ((EditText) activity.findViewById(R.id.company_input_view)).setText("新建公司");
        ((EditText) activity.findViewById(R.id.role_input_view)).setText("工程师");
        // Submits the filled form and waits for the count view, which shows the workspace replaced
        // the form.
        activity.findViewById(R.id.submit_btn).performClick();
        TestServer.await(() -> activity.findViewById(R.id.textview_zzwd_value) != null);
        return activity;
    }

    /** Header from the card, counts, badges, frequent visits; the two tabs switch. */
    @Test
    public void workspaceLoad() {
        LaunchActivity activity = workspace("13800000001");
        // Both counts are awaited instead of read directly, because they fill in after the
        // workspace appears.
        TestServer.await(() -> "42".equals(text(activity.findViewById(R.id.textview_zzwd_value))) && "2".equals(text(activity.findViewById(R.id.textview_jrxgz_value))));
        assertEquals("张三", text(activity.findViewById(R.id.textview_nickname)));
        assertEquals("张三", text(activity.findViewById(R.id.card_name_view)));
        assertEquals("示例科技有限公司", text(activity.findViewById(R.id.card_title_view)));
        assertEquals("产品经理", text(activity.findViewById(R.id.card_role_view)));
        assertEquals("13800000001", text(activity.findViewById(R.id.card_phone_view)));
        assertEquals("示例路 88 号", text(activity.findViewById(R.id.card_addr_view)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hidden_company_view_arrow).getVisibility());
        TestServer.await(() -> activity.findViewById(R.id.message_btn_badge_view).getVisibility() == View.VISIBLE);
        // The moments-interaction button must draw the text 7, while the moments button draws only
        // a dot, recorded as "".
        TestServer.await(() -> "7".equals(badge(activity.findViewById(R.id.frq_pyqhd_btn))));
        TestServer.await(() -> "".equals(badge(activity.findViewById(R.id.frq_pyq_btn))));
        RecyclerView visits = activity.findViewById(R.id.frq_recyclerView);
        TestServer.await(() -> visits.getAdapter().getItemCount() == 3
                && activity.findViewById(R.id.hidden_fgust_parent).getVisibility() == View.VISIBLE);

        // The tabs are child fragments of the current fragment. The second tab adds the card
        // holder as a second fragment. Switching back hides the holder rather than removing it,
        // and the status bar returns to the workspace start colour.
        FragmentManager tabs = current(activity).getChildFragmentManager();
        activity.findViewById(R.id.tabbar_2).performClick();
        TestServer.await(() -> tabs.getFragments().size() == 2);
        Fragment holder = tabs.getFragments().get(1);
        assertTrue(holder instanceof BusinessCardHolderFragment && holder.isAdded() && !holder.isHidden());
        activity.findViewById(R.id.tabbar_1).performClick();
        TestServer.await(() -> holder.isHidden());
        Fragment home = tabs.getFragments().get(0);
        assertTrue(home instanceof WorkspaceHomeFragment && !home.isHidden());
        assertEquals(activity.getResources().getColor(R.color.workspace_bg_linear_start), activity.getWindow().getStatusBarColor());
    }

    /** Recreated after a visit to the card holder, the workspace holds one tab, a new home page. */
    @Test
    public void recreated() {
        workspace("13800000001");
        // A second LaunchActivity built through a controller so the test can recreate it after
        // opening the card holder tab.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        TestServer.await(() -> controller.get().findViewById(R.id.tabbar_2) != null);
        controller.get().findViewById(R.id.tabbar_2).performClick();
        controller.recreate();
        try {
            FragmentManager tabs = current(controller.get()).getChildFragmentManager();
            tabs.executePendingTransactions();
            assertEquals(1, tabs.getFragments().size());
            assertTrue(tabs.getFragments().get(0) instanceof WorkspaceHomeFragment);
        } finally {
            // Destroys the controller even when an assertion fails, so the activity does not stay
            // alive into later tests.
            controller.destroy();
        }
    }

    /** Answers refill the visits list on the main thread, and a cell bound again to a visit without logo
     *  shows the placeholder, not the logo it held. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void visitsList() throws Exception {
        LaunchActivity activity = workspace("13800000001");
        RecyclerView visits = activity.findViewById(R.id.frq_recyclerView);
        // NATIVE graphics mode gives drawn bitmaps real pixels. The first cell's avatar must
        // report the expected value from TestServer.shown before the list is changed.
        TestServer.await(() -> visits.getChildCount() == 3 && TestServer.shown(visits.getChildAt(0).findViewById(R.id.avator_view)) == 0xFF8E24AA);
        Fragment home = current(activity).getChildFragmentManager().getFragments().get(0);
        // Clears the fragment's private fGustModels list through reflection and notifies the
        // adapter, so the list starts empty before the reload.
        Field models = WorkspaceHomeFragment.class.getDeclaredField("fGustModels");
        models.setAccessible(true);
        ((List<?>) models.get(home)).clear();
        visits.getAdapter().notifyDataSetChanged();
        // After resuming, the answers are queued but the count must still be 0. This shows the
        // list changes only when the main looper runs the posted work, after which the count
        // returns to 3.
        TestServer.resume(activity);
        TestServer.awaitAnswersQueued();
        assertEquals(0, visits.getAdapter().getItemCount());
        TestServer.await(() -> visits.getAdapter().getItemCount() == 3);

        // Binds the first cell's holder again to position 1, a visit without a logo. The avatar
        // must change to the placeholder value instead of keeping the image it held.
        RecyclerView.ViewHolder cell = visits.getChildViewHolder(visits.getChildAt(0));
        ((RecyclerView.Adapter) visits.getAdapter()).onBindViewHolder(cell, 1);
        TestServer.await(() -> TestServer.shown(cell.itemView.findViewById(R.id.avator_view)) == 0xFFBFBFBF);
    }

    /** Leaving the workspace while its answers arrive drops them, before or after their first posts run. */
    @Test
    public void leaveWhileLoading() throws Exception {
        workspace("13800000001");
        TestServer.destroyLaunched();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // firstPosts takes only 0 and then 6, giving two rounds. Each round launches, waits for
        // requests and the visits section, and resumes to queue fresh answers. It runs at most
        // firstPosts main-looper tasks, destroys the activity, then idles the looper so the
        // remaining posts run against a destroyed workspace. The test fails only if something
        // throws.
        for (int firstPosts = 0; firstPosts <= 6; firstPosts += 6) {
            LaunchActivity activity = TestServer.launch(null);
            TestServer.await(() -> TestServer.requestsDone() && activity.findViewById(R.id.hidden_fgust_parent) != null
                    && activity.findViewById(R.id.hidden_fgust_parent).getVisibility() == View.VISIBLE);
            TestServer.resume(activity);
            TestServer.awaitAnswersQueued();
            for (int i = 0; i < firstPosts && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            TestServer.destroyLaunched();
            looper.idle();
        }
    }

    /** An interaction count over 99 shows "99+"; no moments, chats or visits leave dot, badge and list hidden; a card without business shows its company. */
    @Test
    public void badgeCapAndEmptyCounts() {
        LaunchActivity activity = workspace("13800000002");
        // Seeded number 13800000002 has an interaction count over 99, drawn as "99+". The moments
        // button draws nothing, so badge returns null.
        TestServer.await(() -> "99+".equals(badge(activity.findViewById(R.id.frq_pyqhd_btn))) && "5".equals(text(activity.findViewById(R.id.textview_zzwd_value))));
        assertNull(badge(activity.findViewById(R.id.frq_pyq_btn)));
        assertEquals(View.GONE, activity.findViewById(R.id.message_btn_badge_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hidden_fgust_parent).getVisibility());
        assertEquals("样例贸易公司", text(activity.findViewById(R.id.card_title_view)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hidden_company_view_arrow).getVisibility());
        assertEquals("暂未填写地址信息", text(activity.findViewById(R.id.card_addr_view)));
    }

    /** Mini-program buttons and visit items need WeChat; card links open WebViewActivity. */
    @Test
    public void miniProgramsAndLinks() {
        LaunchActivity activity = workspace("13800000001");
        RecyclerView visits = activity.findViewById(R.id.frq_recyclerView);
        TestServer.await(() -> visits.getChildCount() == 3);
        for (View button : new View[]{activity.findViewById(R.id.message_btn), activity.findViewById(R.id.frq_pyq_btn),
                activity.findViewById(R.id.frq_pyqhd_btn), visits.getChildAt(0), visits.getChildAt(1), visits.getChildAt(2)}) {
            // Resetting toasts before each click makes toast() read only the toast from this
            // click, which must be the WeChat install hint.
            ShadowToast.reset();
            button.performClick();
            assertEquals("请先安装微信", toast());
        }
        // Each link must open WebViewActivity with a url built from the card id C100001, or the
        // bare site for the bottom logo.
        activity.findViewById(R.id.textview_zzwd_fans).performClick();
        assertEquals("http://cardapp.example/g/c/C100001/fans", startedUrl(activity));
        activity.findViewById(R.id.textview_zzwd_follows).performClick();
        assertEquals("http://cardapp.example/g/c/C100001/follow", startedUrl(activity));
        activity.findViewById(R.id.hidden_card_parent).performClick();
        assertEquals("http://cardapp.example/g/c/C100001", startedUrl(activity));
        activity.findViewById(R.id.bottom_logo_view).performClick();
        assertEquals("http://cardapp.example", startedUrl(activity));
    }

    /** A denied contacts request shows the settings alert and no loading; granted, the contacts sync and the prompt stays hidden;
     *  a sync that answers after the workspace is left throws nowhere. */
    @Test
    public void contactSync() throws Exception {
        // The provider is registered before the workspace is created, so a granted sync reads its
        // two rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        LaunchActivity activity = freshWorkspace();
        View prompt = activity.findViewById(R.id.hidden_contact_parent);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        String[] contacts = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

        activity.findViewById(R.id.contact_sync_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        // The denial is delivered by calling onRequestPermissionsResult with the request's own
        // code. The settings alert must appear and no loading dialog may be showing.
        activity.onRequestPermissionsResult(request.requestCode, contacts, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("无法访问通讯录", text(popup().getContentView().findViewById(R.id.title_view)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        popup().getContentView().findViewById(R.id.left_button_view).performClick();
        assertFalse(popup().isShowing());

        // With both permissions granted, the click syncs without a dialog. The test waits for the
        // success toast and expects the prompt to be GONE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(contacts);
        ShadowToast.reset();
        activity.findViewById(R.id.contact_sync_btn).performClick();
        TestServer.await(() -> toast() != null);
        assertEquals("同步通讯录成功", toast());
        assertEquals(View.GONE, prompt.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A newly set up LaunchActivity also keeps the prompt GONE, so the completed sync is
        // remembered beyond the first activity.
        LaunchActivity again = Robolectric.setupActivity(LaunchActivity.class);
        TestServer.await(() -> again.findViewById(R.id.hidden_contact_parent) != null
                && again.findViewById(R.id.hidden_contact_parent).getVisibility() == View.GONE);

        // A last sync is started, and its answer is queued before the activity is destroyed.
        // Idling the looper then runs that answer against a destroyed workspace, and the test
        // fails only if that throws.
        activity.findViewById(R.id.contact_sync_btn).performClick();
        TestServer.awaitAnswersQueued();
        TestServer.destroyLaunched();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After a week the unrated user is asked; submitting needs a star, then saves and closes. */
    @Test
    public void ratingSaved() throws Exception {
        // The time is set eight days back before login, so the rating prompt is due once the fresh
        // workspace loads.
        SpUtil.getInstance().putLong(COMMENT_TIME, System.currentTimeMillis() - 8 * DAY);
        LaunchActivity activity = freshWorkspace();
        TestServer.await(() -> popup().getContentView().findViewById(R.id.comment_start_view) != null);
        PopupWindow rating = popup();
        View content = rating.getContentView();
        ShadowToast.reset();
        // Submitting with no star selected must show the rating hint toast and leave the popup
        // open.
        content.findViewById(R.id.right_button_view).performClick();
        assertEquals("请先评分哦", toast());
        assertTrue(rating.isShowing());
        // Star views are 41 dp wide, so x is 3.5 star widths converted to pixels, for example
        // 143.5 px at density 1. This falls in the fourth star, so the fourth and fifth star views
        // must end with different glyphs.
        float star = 3.5f * 41 * activity.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        content.findViewById(R.id.comment_start_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, star, 5, 0));
        assertEquals("\ue79b", text(content.findViewById(R.id.comment_start_3)));
        assertEquals("\ue79c", text(content.findViewById(R.id.comment_start_4)));
        // The time is taken before submitting, so a stored time no earlier than it shows that
        // submitting saved.
        long start = System.currentTimeMillis();
        content.findViewById(R.id.right_button_view).performClick();
        TestServer.await(() -> !rating.isShowing());
        assertTrue(SpUtil.getInstance().getLong(COMMENT_TIME, 0) >= start);
    }

    /** A tab item made in code draws, selected or not; a star row with no listener takes a touch. */
    @Test
    public void viewsOnTheirOwn() {
        // Builds a tab item in code, lays it out at 100 by 49, and draws it unselected and then
        // selected. The test passes if drawing does not throw.
        TabBarItemView item = new TabBarItemView(RuntimeEnvironment.getApplication());
        item.layout(0, 0, 100, 49);
        for (boolean selected : new boolean[]{false, true}) {
            item.setSelected(selected);
            item.draw(new Canvas(Bitmap.createBitmap(100, 49, Bitmap.Config.ARGB_8888)));
        }
        // The star row is inflated with no parent and no listener. A touch at x 5 falls on the
        // first star, which must take the same glyph as a selected star in ratingSaved.
        View stars = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.component_comment_show, null)
                .findViewById(R.id.comment_start_view);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("\ue79b", text(stars.findViewById(R.id.comment_start_0)));
    }

    /** The first check only stores the time; a week later the prompt shows and "later" closes it unsaved. */
    @Test
    public void ratingLater() {
        long start = System.currentTimeMillis();
        workspace("13800000001");
        // The first workspace load with no due prompt must store a time no earlier than the start
        // of the test.
        assertTrue(SpUtil.getInstance().getLong(COMMENT_TIME, 0) >= start);
        // Two rounds show the prompt can appear again after it was dismissed with "later". Each
        // round waits for a popup other than the one showing before and checks that dismissing
        // moves the stored time up to the click.
        for (int round = 0; round < 2; round++) {
            SpUtil.getInstance().putLong(COMMENT_TIME, System.currentTimeMillis() - 8 * DAY);
            PopupWindow before = popup();
            Robolectric.setupActivity(LaunchActivity.class);
            TestServer.await(() -> popup() != before && popup().getContentView().findViewById(R.id.comment_start_view) != null);
            PopupWindow rating = popup();
            long clicked = System.currentTimeMillis();
            rating.getContentView().findViewById(R.id.left_button_view).performClick();
            TestServer.await(() -> !rating.isShowing());
            assertTrue(SpUtil.getInstance().getLong(COMMENT_TIME, 0) >= clicked);
        }
    }
}
