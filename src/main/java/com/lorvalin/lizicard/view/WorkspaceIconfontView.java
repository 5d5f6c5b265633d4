/*
 * Builds a tile of an icon glyph and a title from XML attributes, and can paint a notification
 * badge on top. Construction reads three styleable attributes, inflates a child layout into this
 * RelativeLayout, and then puts the icon and title into the two inflated TextViews. The badge
 * string is the only drawing state that changes: setBadge stores it and asks for a redraw.
 * dispatchDraw then paints a dot for an empty string, a rounded pill with the text for a non-empty
 * one, and nothing for null.
 */
package com.lorvalin.lizicard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.util.IconFont;
import com.lorvalin.lizicard.util.ScreenUtils;

public class WorkspaceIconfontView extends RelativeLayout {

    private TextView iconView;
    private TextView titleView;
    /**
     * A null value draws nothing, an empty value draws a dot, and any other value is the text
     * shown in a pill; setBadge writes it and dispatchDraw reads it.
     */
    private String badge;

    public WorkspaceIconfontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WorkspaceIconfontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WorkspaceIconfontView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorkspaceIconfontView, 0, 0);
        String text = "";
        String icon = "";
        String iconSize = null;
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.WorkspaceIconfontView_iconFontText) {
                icon = typedArray.getString(attr);
            } else if (attr == R.styleable.WorkspaceIconfontView_iconFontSize) {
                iconSize = typedArray.getString(attr);
            } else if (attr == R.styleable.WorkspaceIconfontView_iconFontTitle) {
                text = typedArray.getString(attr);
            }
        }
        typedArray.recycle();
        // Attaching to this view puts the layout's children under it, which lets the findViewById
        // calls below succeed; this must run before setIconAndTitle, because both TextViews are
        // null until then.
        LayoutInflater.from(context).inflate(R.layout.view_workspace_iconfont_view, this, true);

        iconView = findViewById(R.id.icon_view);
        if (iconSize != null) {
            // The size is stored as a string and parsed here, so a non-numeric value throws
            // NumberFormatException during inflation; setTextSize(float) reads the number as sp.
            iconView.setTextSize(Float.parseFloat(iconSize));
        }
        titleView = findViewById(R.id.title_view);
        setIconAndTitle(icon, text);
    }

    public void setIconAndTitle(String iconStr, String titleStr) {
        IconFont.encodeView(iconStr, iconView);
        titleView.setText(titleStr);
    }

    public void setBadge(String badge) {
        this.badge = badge;
        // postInvalidate schedules the redraw on the UI thread, so this can be called from any
        // thread; dispatchDraw paints the new value.
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (badge != null) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#EE0A24"));
            paint.setAntiAlias(true);
            if (badge.isEmpty()) {
                int radius = ScreenUtils.dip2px(this.getContext(), 4f);
                int offsetY = ScreenUtils.dip2px(this.getContext(), 6f);
                canvas.drawCircle((int) (this.getWidth() * 0.6), offsetY, radius, paint);
            } else {
                int rectRadius = ScreenUtils.dip2px(this.getContext(), 8f);
                int rectHeight = ScreenUtils.dip2px(this.getContext(), 16f);
                int rectWidth;
                if (badge.length() == 1) {
                    rectWidth = ScreenUtils.dip2px(this.getContext(), 16f);
                } else if (badge.length() == 2) {
                    rectWidth = ScreenUtils.dip2px(this.getContext(), 21f);
                } else {
                    rectWidth = ScreenUtils.dip2px(this.getContext(), 29f);
                }
                // The padding roughly centres the text by counting 6dp per character plus a 0.5dp
                // term per gap. For two characters that is (21 - 12 + 0.5) / 2, about 4.75dp, with
                // each term first rounded to whole pixels by dip2px.
                int paddingLeft = (rectWidth - ScreenUtils.dip2px(this.getContext(), 6f) * badge.length() + ScreenUtils.dip2px(this.getContext(), 0.5f) * (badge.length() - 1)) / 2;
                // Centres the pill 10dp right of the view's midpoint: with a width of 200px, 10dp
                // at 20px and a 42px pill, offsetX = 100 + 20 - 21 = 99.
                int offsetX = ((int) (this.getWidth() * 0.5)) + ScreenUtils.dip2px(this.getContext(), 10f) - (int) (rectWidth * 0.5);
                canvas.drawRoundRect(offsetX, 0, rectWidth + offsetX, rectHeight, rectRadius, rectRadius, paint);
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.WHITE);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(ScreenUtils.dip2px(this.getContext(), 10f));
                int marginTop = ScreenUtils.dip2px(this.getContext(), 11f);
                canvas.drawText(badge, offsetX + paddingLeft, marginTop, textPaint);
            }
        }
    }
}
