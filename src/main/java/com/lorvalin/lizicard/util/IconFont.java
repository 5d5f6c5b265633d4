package com.lorvalin.lizicard.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Shows glyphs of the icon font assets/fonts/iconfont.ttf. A glyph is given by its hex code point,
 * e.g. "e758" (clear) or "e75b" (wechat).
 */
public class IconFont {

    private static Typeface typeface;

    /**
     * Loaded from the assets on first use and shared afterwards (also by IconFontTextView).
     */
    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        }
        return typeface;
    }

    public static void encodeView(String hexCode, TextView view) {
        encodeView(hexCode, view, "");
    }

    /**
     * Sets the icon font on the view and shows the glyph followed by trailingText (drawn in the
     * same font, so ordinary letters fall back to the system font). An empty hexCode shows only
     * trailingText.
     */
    public static void encodeView(String hexCode, TextView view, String trailingText) {
        String glyph = hexCode.isEmpty() ? "" : String.valueOf((char) Integer.parseInt(hexCode, 16));
        view.setTypeface(getTypeface(view.getContext()));
        view.setText(glyph + trailingText);
    }
}
