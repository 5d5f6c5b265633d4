/*
 * Tab bar cell that draws its own icon and title on a canvas, with default and highlight colors,
 * title text, two icons and the initial selected state read from XML attributes. setSelected
 * chooses which icon and color onDraw uses, then redraws. The icon is centered horizontally near
 * the top of the upper 39/49 of the height, and the title is centered below it.
 */
package com.lorvalin.lizicard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.util.ScreenUtils;

public class TabBarItemView extends View {
    private int defaultColor = Color.parseColor("#C8C8C8");
    private int highlightColor = Color.parseColor("#F38A02");
    private boolean selected;
    /**
     * Empty by default, so measureText and drawText have a string to use when no title attribute
     * is given.
     */
    private String titleStr = "";
    private Bitmap iconBmp;
    private Bitmap iconHighlightBmp;
    private Paint mPaint;

    public TabBarItemView(Context context) {
        this(context,null);
    }

    public TabBarItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TabBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TabBarItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBarItemView, 0, 0);
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.TabBarItemView_defaultColor) {
                defaultColor = typedArray.getColor(index, Color.parseColor("#C8C8C8"));
            } else if (index == R.styleable.TabBarItemView_highlightColor) {
                highlightColor = typedArray.getColor(index, Color.parseColor("#F38A02"));
            } else if (index == R.styleable.TabBarItemView_titleText) {
                titleStr = typedArray.getString(index);
            } else if (index == R.styleable.TabBarItemView_defaultIcon) {
                // Missing resource ids fall back to the launcher icon, and the bitmaps are decoded
                // once here, not on every draw.
                int rid = typedArray.getResourceId(index, R.mipmap.ic_launcher);
                this.iconBmp = BitmapFactory.decodeResource(getResources(), rid);
            } else if (index == R.styleable.TabBarItemView_highlightIcon) {
                int rid = typedArray.getResourceId(index, R.mipmap.ic_launcher);
                this.iconHighlightBmp = BitmapFactory.decodeResource(getResources(), rid);
            } else if (index == R.styleable.TabBarItemView_selected) {
                selected = typedArray.getBoolean(index, false);
            }
        }
        typedArray.recycle();
        // Without the icon attributes (a view made in code) the launcher icon is drawn too.
        if (iconBmp == null) iconBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        if (iconHighlightBmp == null) iconHighlightBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(ScreenUtils.sp2px(getContext(),12));
    }

    @Override
    public void setSelected(boolean selected) {
        // Stores the flag here instead of passing it to the superclass, then redraws so onDraw
        // picks the matching icon and color.
        this.selected = selected;
        invalidate();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: a height of 49px leaves 39px for the icon area and 10px below it for the title.
        float maxIconHeight = (float) (getHeight() * 39.0 / 49.0);

        float iconTop=0;
        if (selected) {
            mPaint.setColor(highlightColor);
            // The icon sits a quarter of its spare room below the top: a 39px area with a 27px
            // icon gives iconTop = (39 - 27) * 0.25 = 3.
            iconTop = (float) ((maxIconHeight-iconHighlightBmp.getHeight()) * 0.25);
            canvas.drawBitmap(iconHighlightBmp, (float) ((getWidth() - iconHighlightBmp.getWidth()) * 0.5), iconTop, mPaint);
        } else {
            mPaint.setColor(defaultColor);
            iconTop = (float) ((maxIconHeight-iconBmp.getHeight()) * 0.25);
            canvas.drawBitmap(iconBmp, (float) ((getWidth() - iconBmp.getWidth()) * 0.5), iconTop, mPaint);
        }

        // The text baseline sits half of iconTop below the icon area; with iconTop 3 and an area
        // of 39, textY is 40.5.
        float textY = maxIconHeight+iconTop*0.5f;
        // Half of the leftover width centers the measured title horizontally.
        float textX = (float) ((getWidth() - mPaint.measureText(titleStr)) * 0.5);
        canvas.drawText(titleStr,textX ,textY,mPaint);


    }
}
