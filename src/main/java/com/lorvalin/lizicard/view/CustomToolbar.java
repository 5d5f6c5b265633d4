/*
 * Replaces the toolbar's standard title and navigation with its own content. A full-size relative
 * layout holds a bold, single-line, end-ellipsized 17sp title centered between 40dp margins, and a
 * 40dp back button on the left. The standard content insets are zeroed so this layout fills the
 * bar. Both setTitle overloads write to the custom title, and onMeasure hides the toolbar's own
 * image button before each measure.
 */
package com.lorvalin.lizicard.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.util.ScreenUtils;

public class CustomToolbar extends Toolbar {
    private ImageButton backBtn;
    private TextView titleTv;
    // A layout's title, which Toolbar's constructor sets before initView has made titleTv.
    private CharSequence layoutTitle;

    public CustomToolbar(Context context) {
        super(context);
        initView(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Zeroed insets let the full-width content layout start at the bar's edge.
        super.setContentInsetsAbsolute(0, 0);
        super.setContentInsetsRelative(0, 0);
        super.setContentInsetStartWithNavigation(0);

        RelativeLayout contentLayout = new RelativeLayout(context);
        Toolbar.LayoutParams contentParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);
        addView(contentLayout);

        TextView titleTv = new TextView(context);
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        titleTv.setTextSize(17);
        titleTv.setLines(1);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        TextPaint tp = titleTv.getPaint();
        tp.setFakeBoldText(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int margin = ScreenUtils.dip2px(context, 40);
        titleParams.setMargins(margin, 0, margin, 0);
        titleTv.setLayoutParams(titleParams);
        contentLayout.addView(titleTv);
        // Applies any title that setTitle buffered during super construction; this is null when
        // none was given.
        titleTv.setText(layoutTitle);
        this.titleTv = titleTv;

        // The tint mode and state animator are cleared, and clicks do nothing until
        // setOnBackBtnClickListener is called.
        ImageButton backBtn = new ImageButton(context);
        backBtn.setBackgroundTintMode(null);
        backBtn.setStateListAnimator(null);
        backBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nav_back));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(context, 40), ScreenUtils.dip2px(context, 40));
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backBtn.setLayoutParams(backParams);
        contentLayout.addView(backBtn);
        this.backBtn = backBtn;
    }

    public void setOnBackBtnClickListener(View.OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only direct children are scanned, and the custom back button sits inside contentLayout.
        // This loop therefore hides the first image button added straight to the toolbar, before
        // every measure.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof ImageButton) {
                view.setVisibility(GONE);
                break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setTitle(int resId) {
        // Writes straight into titleTv, without the buffering done by the CharSequence overload.
        titleTv.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // True only before initView has run, while Toolbar's constructor is still setting up.
        if (titleTv == null) {
            layoutTitle = title;
            return;
        }
        titleTv.setText(title);
    }
}
