/*
 * Shows a full-screen dimmed popup with one stacked button for each given label, plus a cancel
 * button that comes from the layout. showActionSheet inflates the layout and shows the PopupWindow
 * centred over the anchor view. It then adds the buttons, with thin separators between them, into
 * a container. Every tap, including cancel, goes to the single callback along with the popup and
 * the tapped index. Nothing here closes the popup, so the callback is handed the PopupWindow and
 * can close it.
 */
package com.lorvalin.lizicard.components;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.util.ScreenUtils;

import java.util.List;

public class CustomActionSheet {

    /**
     * Called for every tap; index is the label's position in listNames, or -1 for the cancel
     * button.
     */
    public interface ActionSheetButtonEvent {
        void buttonClick(PopupWindow popupWindow, int index);
    }


    public static void showActionSheet(View view,
                                       List<String> listNames,
                                       ActionSheetButtonEvent
                                               alertEvent) {

        // A null or empty list shows nothing, and the callback is never called.
        if (listNames == null || listNames.size() == 0)
            return;

        LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());

        @SuppressLint("InflateParams") View root = layoutInflater.inflate(R.layout.component_custom_actionsheet, null, false);

        // Dim the background by fading the background
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The drawable fills the full-screen window and gives the dimmed backdrop; with clipping
        // disabled the window may extend beyond the screen bounds.
        popupWindow.setBackgroundDrawable(view.getResources().getDrawable(R.color.trans_black));
        popupWindow.setClippingEnabled(false);
        // The popup is shown before the buttons are built; views added to root afterwards still
        // appear in the showing window.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        LinearLayout top_buttons_parent = root.findViewById(R.id.top_buttons_parent);

        // Sizes are converted from dp to pixels: 50 dp for each button and 1 dp for each
        // separator.
        int height = ScreenUtils.dip2px(root.getContext(), 50.0f);
        int lineheight = ScreenUtils.dip2px(root.getContext(), 1.0f);

        for (int i = 0; i < listNames.size(); i++){
            String item = listNames.get(i);
            Button button = new Button(root.getContext());
            button.setText(item);
            button.setBackgroundTintMode(null);
            button.setStateListAnimator(null);
            // The tag holds the position offset by 273, and onClick subtracts it again: the third
            // button (i = 2) gets tag 275 and reports index 2.
            button.setTag(i + 273);
            // Only the first button gets the top-style background; every later one uses the body
            // style.
            if (i == 0) {
                button.setBackground(root.getResources().getDrawable(R.drawable.component_picture_actionsheet_top_btn_selector));
            } else {
                button.setBackground(root.getResources().getDrawable(R.drawable.component_picture_actionsheet_body_btn_selector));
            }
            button.setTextColor(root.getResources().getColor(R.color.text_black));
            top_buttons_parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag() - 273;
                    alertEvent.buttonClick(popupWindow, index);
                }
            });

            // Separators go only between buttons, so n labels give n - 1 lines.
            if (i != listNames.size() - 1) {
                View line = new View(root.getContext());
                line.setBackgroundColor(Color.parseColor("#F5F5F5"));
                top_buttons_parent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineheight));
            }
        }

        Button btn_cancel = root.findViewById(R.id.btn_cancel);
        // Cancel reports -1 so callers can tell it apart from any list position.
        btn_cancel.setOnClickListener((v) -> {
            alertEvent.buttonClick(popupWindow, -1);
        });
    }
}
