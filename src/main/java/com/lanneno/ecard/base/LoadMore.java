/*
 * Footer for paged lists. bind stores the listener and creates a default centred text footer when
 * no view was given, then hands off to the subclass through setupLoadMore.
 */
package com.lanneno.ecard.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;

/**
 * 加载更多的底部视图: 没有传入视图时, bind 时建一个居中的文字视图
 */
public abstract class LoadMore {
    protected Context mContext;
    protected View mLoadMoreView;
    protected LoadMoreListener mLoadMoreListener;

    public LoadMore(View loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void bind(int resColor, LoadMoreListener listener) {
        // The fallback TextView is built with mContext, so a subclass must set mContext before
        // calling bind when no view was passed in.
        if (mLoadMoreView == null) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 20, 0, 20);
            // resColor goes straight to setTextColor, so it must be a colour value, not a resource
            // id.
            footer.setTextColor(resColor);
            footer.setText(R.string.loading_more);
            mLoadMoreView = footer;
        }
        mLoadMoreListener = listener;
        // Called last so that the subclass sees both the footer and the listener.
        setupLoadMore();
    }

    public abstract void setupLoadMore();

    public void setLoadMoreText(int stringResId) {
        // A footer that is not a TextView ignores text changes.
        if (mLoadMoreView instanceof TextView) {
            ((TextView) mLoadMoreView).setText(stringResId);
        }
    }

    /**
     * 一页加载完成, 恢复底部文字; 之后仍可继续加载
     */
    public void setLoadOver() {
        setLoadMoreText(R.string.loading_more);
    }
}
