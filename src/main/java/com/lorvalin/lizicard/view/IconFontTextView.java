package com.lorvalin.lizicard.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvalin.lizicard.util.IconFont;

/**
 * A TextView drawn in the icon font, so a glyph given as XML text (e.g. "&#xe758;") shows as the
 * icon.
 */
public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(IconFont.getTypeface(context));
    }
}
