/*
 * Shows a full-screen dimmed popup with a title, a message and two buttons. showAlert inflates the
 * layout, shows it centred over the anchor view, and then fills the views. A null or empty title
 * or message hides its view. A null or empty button label falls back to a fixed default text. Both
 * buttons report to one callback with the popup and a flag telling which button was tapped; the
 * popup is not dismissed here, so the callback must close it.
 */
package com.lorvalin.lizicard.components;

import android.annotation.SuppressLint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvalin.lizicard.R;

public class CustomAlert {


    /**
     * isRightClick is true for the right button and false for the left one.
     */
    public interface AlertButtonEvent {
        void buttonClick(PopupWindow popupWindow, boolean isRightClick);
    }

    public static void showAlert(View view,
                                 String title,
                                 CharSequence message,
                                 String left,
                                 String right,
                                 AlertButtonEvent
                                         alertEvent) {

        LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
        @SuppressLint("InflateParams") View root = layoutInflater.inflate(R.layout.component_custom_alert, null, false);

        // Dim the background by fading the background
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(view.getResources().getDrawable(R.color.trans_black));
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


        TextView title_view = root.findViewById(R.id.title_view);
        if (title != null && title.length() > 0) {
            title_view.setText(title);
        } else {
            title_view.setVisibility(View.GONE);
        }

        TextView textView = root.findViewById(R.id.message_view);
        // The message is a CharSequence so spanned text keeps its spans; LinkMovementMethod makes
        // any link spans tappable, and the transparent highlight colour stops a tapped link from
        // being drawn highlighted.
        if (message != null && message.length() > 0) {
            textView.setText(message);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(view.getResources().getColor(android.R.color.transparent));
        } else {
            textView.setVisibility(View.GONE);
        }

        Button btn_cancel = root.findViewById(R.id.left_button_view);
        // Only a non-empty label replaces the default, so passing null and passing "" give the
        // same button text.
        if (left != null && !left.isEmpty()) {
            btn_cancel.setText(left);
        } else {
            btn_cancel.setText("取消");
        }
        btn_cancel.setOnClickListener((v) -> {
            alertEvent.buttonClick(popupWindow, false);
        });

        Button btn_ok = root.findViewById(R.id.right_button_view);
        if (right != null && !right.isEmpty()) {
            btn_ok.setText(right);
        } else {
            btn_ok.setText("确认");
        }
        btn_ok.setOnClickListener((v) -> {
            alertEvent.buttonClick(popupWindow, true);
        });
    }
}
