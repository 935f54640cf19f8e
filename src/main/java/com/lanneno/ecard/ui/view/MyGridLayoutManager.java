/*
 * GridLayoutManager with vertical scrolling turned off, for a grid that sits inside a scrolling
 * parent.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不自行滚动的网格，嵌在可滚动的父布局中使用
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false means the RecyclerView never scrolls vertically itself, which leaves
     * vertical drags to the enclosing scroll view.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
