/*
 * Draws one dashed line from its top-left corner to its bottom-right corner, styled by the
 * DashView XML attributes for stroke width, color, dash length and gap. init builds the paint
 * once, onLayout records the bounds, and onDraw turns those bounds into a local width and height
 * that give the line's end point.
 */
package com.lorvalin.lizicard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorvalin.lizicard.R;

public class DashView extends View {

    private Paint mDashPaint;
    private Rect mRect;

    public DashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashView, 0, 0);

        float lineWidth = 0;
        int lineColor = 0;
        float dashWidth = 0;
        float dashSpace = 0;
        // Only attributes present in the XML are visited. Absent ones stay 0, so without lineColor
        // the line is fully transparent.
        for(int i = 0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.DashView_lineWidth) {
                 lineWidth = typedArray.getDimension(index, 0);
            } else if (index == R.styleable.DashView_lineColor) {
                 lineColor = typedArray.getColor(index, 0);
            } else if (index == R.styleable.DashView_dashWidth) {
                 dashWidth = typedArray.getDimension(index, 0);
            } else if (index == R.styleable.DashView_dashSpace) {
                 dashSpace = typedArray.getDimension(index, 0);
            }
        }

        typedArray.recycle();

        mDashPaint = new Paint();
        mDashPaint.setColor(lineColor);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(lineWidth);

        mDashPaint.setAntiAlias(true);
        // The intervals alternate on and off lengths: a dashWidth of 4px and a dashSpace of 2px
        // draw 4px dashes with 2px gaps, starting at phase 0.
        mDashPaint.setPathEffect(new DashPathEffect(new float[] {dashWidth, dashSpace}, 0));

        mRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // These bounds are in the parent's coordinates, so onDraw uses only their differences.
        mRect.left = left;
        mRect.top = top;
        mRect.right = right;
        mRect.bottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = 0;
        int top = 0;
        // Example: bounds from 10,20 to 110,22 give a line from 0,0 to 100,2.
        int right = mRect.right - mRect.left;
        int bottom = mRect.bottom - mRect.top;

        canvas.drawLine(left,top,right,bottom, mDashPaint);
    }
}
