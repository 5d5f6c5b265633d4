/*
 * Decides when to show a rating popup and runs it. checkForShow reads a stored time: the first
 * call only saves the current time, and later calls ask LoginService.commentQuery once a week has
 * passed, then show the popup over the top activity on the UI thread. Leaving with the left button
 * or a successful save stores the time again, which restarts the week.
 */
package com.lorvalin.lizicard.view;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.helper.ToastHelper;
import com.lorvalin.lizicard.service.LoginService;
import com.lorvalin.lizicard.util.SpUtil;
import com.lorvalin.lizicard.util.ThreadPoolHolder;

import java.lang.ref.WeakReference;
import java.util.Date;

public class CommentHelper {

    /**
     * Writes the current time in milliseconds under the key that checkForShow reads.
     */
    private static void updateTime() {
        SpUtil.getInstance().putLong("App_CommentView_Update_Time", new Date().getTime());
    }

    /**
     * A missing top activity skips the popup; an exception while finding the anchor or showing the
     * popup is printed, not thrown.
     */
    private static void show() {
        ThreadPoolHolder.getInstance().runOnUiThread(() -> {
            Activity top = AppContext.getInstance().getTopActivity();
            if (top == null) {
                return;
            }
            try {
                ViewGroup rootView = top.getWindow().getDecorView().findViewById(android.R.id.content);
                View target = rootView.getChildAt(0);
                CommentHelper.CommentView commentView = new CommentView(target);
                commentView.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    public static void checkForShow() {
        long lastTime = SpUtil.getInstance().getLong("App_CommentView_Update_Time", 0L);
        // Zero means no time is stored yet, so the first prompt waits a full week from here.
        if (lastTime == 0) {
            updateTime();
            return;
        }
        long currentTime = new Date().getTime();
        // Example: with lastTime 1,000,000, the query runs once currentTime reaches 1,000,000 +
        // 604,800,000 = 605,800,000.
        if (currentTime >= lastTime + DateUtils.WEEK_IN_MILLIS) {
            // Only a null message with a false flag opens the popup. Any other answer leaves the
            // stored time as it is, so the query runs again on the next check.
            LoginService.commentQuery((flag, msg) -> {
                if (msg == null) {
                    if (!flag) {
                        //可以打开评论啦
                        CommentHelper.show();
                    }
                }
            });
        }
    }

    private static class CommentView {

        private PopupWindow popupWindow;

        private final WeakReference<View> weakRootView;
        private EditText inputCommentField;

        /**
         * Stays -1 until a star is touched; after that the star view's listener stores 0 to 4.
         */
        private int score = -1;

        CommentView(View view) {
            weakRootView = new WeakReference<>(view);
        }

        /**
         * Does nothing once the anchor view is gone. popupWindow is set before the buttons are
         * wired because hide dismisses it from that field.
         */
        void show() {
            View target = weakRootView.get();
            if (target == null) {
                return;
            }
            View layout = LayoutInflater.from(target.getContext()).inflate(R.layout.component_comment_show, null, false);
            PopupWindow menuWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            menuWindow.setBackgroundDrawable(target.getResources().getDrawable(R.color.trans_black));
            menuWindow.setClippingEnabled(false);
            menuWindow.setFocusable(true);
            menuWindow.showAtLocation(target, Gravity.CENTER, 0, 0);
            popupWindow = menuWindow;
            layout.findViewById(R.id.main_content_view).setOnClickListener(v -> {
                InputMethodManager manager = (InputMethodManager) v.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            });

            CommentStarView commentStarView = layout.findViewById(R.id.comment_start_view);
            commentStarView.setListener(starCount -> score = starCount);
            inputCommentField = layout.findViewById(R.id.comment_start_input_field);
            Button leftButton = layout.findViewById(R.id.left_button_view);
            Button rightButton = layout.findViewById(R.id.right_button_view);

            leftButton.setOnClickListener(v -> {
                CommentHelper.updateTime();
                hide();
            });
            rightButton.setOnClickListener(v -> {
                // Saving is refused until a star has been touched.
                if (score == -1) {
                    ToastHelper.show(v.getContext(), "请先评分哦");
                    return;
                }
                // The popup closes and the time is stored only on a null message with a true flag;
                // otherwise the popup stays open.
                LoginService.commentSave((flag, msg) -> {
                    if (msg == null) {
                        if (flag) {
                            CommentHelper.updateTime();
                            hide();
                        }
                    }
                });
            });

        }

        void hide() {
            // Posts the dismiss to the UI thread, so hide can be called from the save callback.
            ThreadPoolHolder.getInstance().runOnUiThread(() -> popupWindow.dismiss());
        }
    }
}
