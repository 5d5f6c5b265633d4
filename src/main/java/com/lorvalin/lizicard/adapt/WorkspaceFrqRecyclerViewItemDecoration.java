/*
 * Gives every item the same fixed left and right inset in pixels, as passed to the constructor;
 * top and bottom stay at zero.
 */
package com.lorvalin.lizicard.adapt;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WorkspaceFrqRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private int left;

    private int right;

    public WorkspaceFrqRecyclerViewItemDecoration(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
    }
}
