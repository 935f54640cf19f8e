/*
 * Horizontal row of five star TextViews. light() is the only place that sets mStar and the star
 * colours. A click calls it and then notifies the listener with that star's index, while setStar
 * changes it from code without notifying.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;

/**
 * 五星评分条: 点亮被点的星及其左边的星, 以被点星的下标(0-4)回调
 */
public class RatingBar extends LinearLayout {
    private static final int COUNT = 5;
    /**
     * Index of the last lit star, or -1 when none is lit.
     */
    private int mStar = -1;
    private OnStarChangeedListener mListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            // Copied per star so each click listener keeps its own index.
            final int index = i;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setGravity(Gravity.CENTER);
            star.setPadding(6, 0, 6, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    light(index);
                    if (mListener != null) {
                        mListener.onChanged(index);
                    }
                }
            });
            addView(star);
        }
        // Starts with no star lit.
        light(-1);
    }

    /**
     * 点亮 n 颗星
     */
    public void setStar(int n) {
        // Takes a count, so setStar(3) lights indexes 0..2, and 0 lights none.
        light(n - 1);
    }

    /**
     * 最后一颗亮星的下标, 没有亮星时为 -1
     */
    public int getStar() {
        return mStar;
    }

    public void setOnStarChangedListener(OnStarChangeedListener listener) {
        mListener = listener;
    }

    private void light(int index) {
        mStar = index;
        // Stars up to and including index get the accent colour and the rest light gray, so index
        // -1 greys them all.
        for (int i = 0; i < COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i <= index ? getResources().getColor(R.color.colorAccent) : Color.LTGRAY);
        }
    }

    public interface OnStarChangeedListener {
        void onChanged(int star);
    }
}
