/*
 * Renders a checkbox-like icon toggle beside a sentence with two clickable names from the
 * protocols array. The icon glyph and its color flip on each tap or setChecked call, and isChecked
 * reports the state. Tapping either name passes its position in protocols, 0 or 1, to the
 * listener.
 */
package com.lorvalin.lizicard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.util.IconFont;

public class LoginBottomView extends LinearLayout {

    /**
     * Starts false to match the glyph and color that initView sets.
     */
    private boolean checked = false;
    private TextView mButton;

    public interface LoginBottomViewListener {
        void buttonClick(int index);
    }

    private LoginBottomViewListener listener;

    public void setListener(LoginBottomViewListener listener) {
        this.listener = listener;
    }

    public LoginBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoginBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Updates the glyph and color without notifying anyone. The click handler below repeats this
     * same branch after flipping the flag.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            IconFont.encodeView("e757", mButton);
            mButton.setTextColor(Color.parseColor("#F38A02"));
        } else {
            IconFont.encodeView("e6e2", mButton);
            mButton.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_login_view, this, true);
        mButton = findViewById(R.id.button);
        TextView textView = findViewById(R.id.textview);

        // The icon font is loaded from assets each time the view is built.
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        mButton.setTypeface(iconfont);
        IconFont.encodeView("e6e2", mButton);
        mButton.setTextColor(Color.parseColor("#333333"));
        mButton.setOnClickListener(v -> {
            checked = !checked;
            if (checked) {
                IconFont.encodeView("e757", mButton);
                mButton.setTextColor(Color.parseColor("#F38A02"));
            } else {
                IconFont.encodeView("e6e2", mButton);
                mButton.setTextColor(Color.parseColor("#333333"));
            }
        });
        String[] protocols = {"用户协议","隐私协议"};

        // Both names are formatted into one sentence, and each span's range is then found by
        // searching that sentence.
        String string = String.format("我已阅读%s和%s", protocols[0], protocols[1]);
        SpannableString spannableString = new SpannableString(string);
        for (int i = 0; i < protocols.length; i++) {
            String name = protocols[i];
            // A per-iteration copy of i, which cannot be captured because it changes, so each
            // span's onClick passes its own index.
            int protocolIndex = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#F38A02"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    gotoProtocol(protocolIndex);
                }
            };
            // indexOf returns the first match, which is correct here because the two names differ
            // and each appears once. Example: after the 4-character prefix, the first name spans 4
            // to 8; after the 1-character joiner, the second spans 9 to 13.
            int indexRange = string.indexOf(name);
            spannableString.setSpan(clickableSpan, indexRange, indexRange + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        textView.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Without a listener, taps on the names do nothing.
     */
    private void gotoProtocol(int index) {
        if (listener != null) {
            listener.buttonClick(index);
        }
    }

}
