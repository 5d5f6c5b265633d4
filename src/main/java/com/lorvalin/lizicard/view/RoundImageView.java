/*
 * Image view that clips its picture to a rounded rectangle, using the borderRadius attribute or
 * the setBorderRadius value. With a radius near zero it draws as a plain image view. Otherwise
 * onDraw turns the drawable into a bitmap, scales it through a shader so it covers the view, and
 * paints a rounded rectangle with that shader; scaling starts at the top-left, so any overflow is
 * cut from the right and bottom.
 */
package com.lorvalin.lizicard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvalin.lizicard.R;

public class RoundImageView extends AppCompatImageView {

    private Paint mPaint;
    private float mBorderRadius = 0;
    private Matrix mMatrix;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial(context, attrs);
    }

    private void initial(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);

        for(int i = 0; i < typedArray.getIndexCount(); i ++ ) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.RoundImageView_borderRadius) {
                mBorderRadius = typedArray.getDimension(index, 0);
            }
        }

        typedArray.recycle();

        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void setBorderRadius(float radius) {
        mBorderRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius within 0.001 of zero counts as none, so the default of 0 keeps the superclass
        // drawing, including its scale type handling.
        if (mBorderRadius>-0.001f && mBorderRadius<0.001f) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(getDrawable());
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        float scale = 1.0f;
        // The larger ratio is used so the bitmap covers both sides: a 100x50 bitmap in a 200x200
        // view gets scale max(2, 4) = 4, which makes it 400x200 with the right 200 pixels cut off.
        if (!(bitmap.getWidth() == getWidth()&&bitmap.getHeight() == getHeight())) {
            scale=Math.max(getWidth()*1.0f/bitmap.getWidth(),getHeight()*1.0f/bitmap.getHeight());
        }

        mMatrix.setScale(scale,scale);
        // CLAMP tiling repeats the edge pixels wherever the scaled bitmap would fall short.
        bitmapShader.setLocalMatrix(mMatrix);
        mPaint.setShader(bitmapShader);
        RectF rectF = new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rectF, mBorderRadius, mBorderRadius,mPaint);

    }

    private Bitmap drawableToBitmap(Drawable drawable)
    {
        // A bitmap drawable gives its bitmap directly; any other drawable is rendered into a new
        // ARGB_8888 bitmap on each draw.
        if (drawable instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size, such as a color, takes the view's size instead.
        int w = drawable.getIntrinsicWidth()<=0?getWidth():drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight()<=0?getHeight():drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

}
