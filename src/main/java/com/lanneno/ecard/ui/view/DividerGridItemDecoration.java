/*
 * Grid divider decoration: getItemOffsets reserves space to the right of and below every item, and
 * onDraw paints the divider drawable into that space for each child on screen.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每格的右边和下边各画一条，粗细取 drawable 的固有宽高
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context, Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The drawable's intrinsic width sets the vertical line's thickness and its intrinsic
        // height the horizontal one, so the drawable needs a real intrinsic size.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight();
            int bottom = child.getBottom();
            // The bottom bar runs past the right edge by the line width, so it also fills the
            // corner square where the two lines meet. The right bar then spans only the item's
            // height.
            mDivider.setBounds(child.getLeft(), bottom, right + mDivider.getIntrinsicWidth(), bottom + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            mDivider.setBounds(right, child.getTop(), right + mDivider.getIntrinsicWidth(), bottom);
            mDivider.draw(c);
        }
    }
}
