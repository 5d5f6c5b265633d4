/*
 * Robolectric tests drive the personal information screen against TestServer, which is started
 * once per class, with launched activities destroyed after each test. Each test logs in with a
 * mobile number through openAfterLogin, then clicks cells and checks toasts, started intents and
 * popups. The text helper reads a TextView's text as a String, and the popup helper finds a view
 * inside whichever popup TestServer.popup returns at that moment. Logout and account cancellation
 * both end by checking for a LaunchActivity intent whose boolean extra "login" is true.
 */
package com.lorvalin.lizicard.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.TestServer;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.controller.login.LoginRootFragment;
import com.lorvalin.lizicard.view.CustomToolbar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.lorvalin.lizicard.TestServer.freshMobile;
import static com.lorvalin.lizicard.TestServer.login;
import static com.lorvalin.lizicard.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {
    /**
     * Runs once for the whole class, so server state carries over between tests; cancelAccount
     * uses freshMobile so it does not remove a seeded account that other tests log in with.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Destroys what the test launched, so its activities do not stay alive into the next test.
     */
    @After
    public void destroy() {
        TestServer.destroyLaunched();
    }

    /**
     * The cast throws ClassCastException for a view that is not a TextView; String.valueOf turns a
     * null text into "null" instead of throwing.
     */
    private static String text(View view) {
        return String.valueOf(((TextView) view).getText());
    }

    /**
     * Reads from the popup showing at call time, so it must be called after the click that opens
     * the popup.
     */
    private static View popup(int id) {
        return TestServer.popup().getContentView().findViewById(id);
    }

    /**
     * Logs in before the activity is set up; the await keeps callers from reading the nickname
     * view before it exists.
     */
    private static PersonalInformationActivity openAfterLogin(String mobile) {
        login(null, mobile);
        PersonalInformationActivity activity = Robolectric.setupActivity(PersonalInformationActivity.class);
        TestServer.await(() -> activity.findViewById(R.id.nick_name_view) != null);
        return activity;
    }

    /** The card's fields, the WeChat hint, agreements, dialer, and logout (cancel, then confirm; a new start shows login). */
    @Test
    public void personalInformation() {
        PersonalInformationActivity activity = openAfterLogin("13800000001");
        assertEquals("张三", text(activity.findViewById(R.id.nick_name_view)));
        assertEquals("示例科技有限公司", text(activity.findViewById(R.id.company_view)));
        assertEquals("产品经理", text(activity.findViewById(R.id.role_view)));
        // Each of the four cells must add exactly one toast, counted against the total before its
        // click, and that latest toast must be the hint to install WeChat first.
        for (int id : new int[]{R.id.avator_view_cell, R.id.nick_name_view_cell, R.id.company_view_cell, R.id.role_view_cell}) {
            int toasts = ShadowToast.shownToastCount();
            activity.findViewById(id).performClick();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("请先安装微信", toast());
        }
        // getNextStartedActivity consumes the intent it returns, so the privacy check and then the
        // service check each read the intent their own click started.
        activity.findViewById(R.id.secret_view_cell).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://static.example/protocol/privacy-prot.html", web.getStringExtra("url"));
        activity.findViewById(R.id.service_view_cell).performClick();
        assertEquals("https://static.example/protocol/user-prot_2022-3-3.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.contact_us_view_cell).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10000000000"), dial.getData());

        // The first logout is cancelled with the left button: the alert closes and the null intent
        // shows that cancelling started nothing.
        activity.findViewById(R.id.logout_btn).performClick();
        PopupWindow alert = TestServer.popup();
        popup(R.id.left_button_view).performClick();
        assertFalse(alert.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second logout is confirmed with the right button, which must start LaunchActivity
        // with "login" set and finish this activity.
        activity.findViewById(R.id.logout_btn).performClick();
        assertEquals("确定退出", text(popup(R.id.right_button_view)));
        popup(R.id.right_button_view).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("login", false));
        assertTrue(activity.isFinishing());
        // A new launch that reaches LoginRootFragment shows that the confirmed logout ended the
        // session.
        LaunchActivity relaunched = TestServer.launch(null);
        TestServer.await(() -> TestServer.current(relaunched) instanceof LoginRootFragment);
    }

    /** The toolbar shows a title given in its layout attributes. */
    @Test
    public void toolbarTitleAttribute() {
        // Wraps the application in AppTheme so the toolbar can resolve its themed attributes when
        // it is built outside an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        CustomToolbar toolbar = new CustomToolbar(context, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "个人信息").build());
        ArrayList<View> titles = new ArrayList<>();
        // Exactly one match means the title attribute is shown once.
        toolbar.findViewsWithText(titles, "个人信息", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
    }

    /** A fresh user with no balance cancels the account; the stand-in then forgets it. */
    @Test
    public void cancelAccount() {
        String mobile = freshMobile();
        PersonalInformationActivity activity = openAfterLogin(mobile);
        // The card id is saved before cancelling; after logging back in with the same number, a
        // different id shows that a new account replaced the cancelled one.
        String cardId = AppContext.getInstance().getCardInfoBean().getCardId();
        activity.findViewById(R.id.with_draw_view_cell).performClick();
        TestServer.await(() -> activity.findViewById(R.id.with_draw_btn) != null && activity.findViewById(R.id.with_draw_btn).isEnabled());
        assertTrue(text(activity.findViewById(R.id.content_view)).contains(mobile));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.wallet_important_tip_view).getVisibility());
        activity.findViewById(R.id.with_draw_btn).performClick();
        popup(R.id.right_button_view).performClick();
        // A one-element array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] login = new Intent[1];
        TestServer.await(() -> (login[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LaunchActivity.class.getName(), login[0].getComponent().getClassName());
        assertTrue(login[0].getBooleanExtra("login", false));
        login(login[0], mobile);
        assertNotEquals(cardId, AppContext.getInstance().getCardInfoBean().getCardId());
    }

    /** With a wallet balance (seeded 13800000002) the tip shows and cancelling stays disabled. */
    @Test
    public void cancelRefusedWithBalance() {
        PersonalInformationActivity activity = openAfterLogin("13800000002");
        activity.findViewById(R.id.with_draw_view_cell).performClick();
        // Runs the pending transactions of the primary navigation fragment's child manager, so the
        // cancel page is attached and its views can be found right away.
        activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().executePendingTransactions();
        View tip = activity.findViewById(R.id.wallet_important_tip_view);
        View button = activity.findViewById(R.id.with_draw_btn);
        // Forcing the opposite state first means the await passes only if the screen itself shows
        // the tip and disables the button, not because of layout defaults.
        tip.setVisibility(View.INVISIBLE);
        button.setEnabled(true);
        TestServer.await(() -> tip.getVisibility() == View.VISIBLE && !button.isEnabled());
    }
}
