/*
 * Shows five stars from an inflated layout and turns touches into a rating. The touch handler maps
 * the finger's x position to a star index, buttonClick redraws each star with one of two icon-font
 * codes, and the listener from setListener receives that index.
 */
package com.lorvalin.lizicard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.util.IconFont;
import com.lorvalin.lizicard.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentStarView extends LinearLayout {

    interface CommentStarViewListener {
        void starCountChanged(int starCount);
    }

    /**
     * Stars in left-to-right order, indexes 0 to 4; buttonClick expects exactly five entries.
     */
    private final List<TextView> textViews = new ArrayList<>();
    private CommentStarViewListener listener;

    public void setListener(CommentStarViewListener listener) {
        this.listener = listener;
    }

    public CommentStarView(Context context) {
        this(context, null);
    }

    public CommentStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CommentStarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attaches the layout to this view, so the lookups below find the stars inside it.
        LayoutInflater.from(context).inflate(R.layout.view_comment_star, this, true);
        textViews.add(findViewById(R.id.comment_start_0));
        textViews.add(findViewById(R.id.comment_start_1));
        textViews.add(findViewById(R.id.comment_start_2));
        textViews.add(findViewById(R.id.comment_start_3));
        textViews.add(findViewById(R.id.comment_start_4));
        // Each star is treated as 41dp wide, and x / width gives the index. At density 2,
        // starWidth is 82px, so x=100 gives index 1. Down events change nothing, and every touch
        // is consumed.
        setOnTouchListener((v, event) -> {
            int starWidth = ScreenUtils.dip2px(v.getContext(), 41);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                float x = event.getX();
                // Past the fifth star the index is 5 or more and is dropped. Just left of the
                // view, with 82px stars, x from -82 to 0 truncates toward zero and still gives
                // index 0.
                int index = (int) (x / starWidth);
                buttonClick(index);
            }
            return true;
        });
    }


    private void buttonClick(int index) {
        if (index > 4 || index < 0) return;
        // Stars 0 through index take the first code and the rest take the second; index 2 marks
        // stars 0, 1 and 2 and resets 3 and 4.
        for (int i = 0; i <= index; i++) {
            IconFont.encodeView("e79b", textViews.get(i));
        }
        for (int i = index + 1; i < 5; i++) {
            IconFont.encodeView("e79c", textViews.get(i));
        }
        // Reports the zero-based index, so 0 means one star, to the listener if one is set.
        if (listener != null) listener.starCountChanged(index);
    }
}
