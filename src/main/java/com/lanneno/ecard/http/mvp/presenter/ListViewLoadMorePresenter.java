/*
 * Starts paging when a ListView is scrolled to its end. setupLoadMore adds the load-more view as a
 * footer and registers this object as the scroll listener. onScroll then records the position just
 * past the last visible row, and onScrollStateChanged calls loadMore once scrolling stops at the
 * end. mLoadMoreListener must be non-null before the first onScroll, because onScroll calls
 * isLoadOver on it without a check.
 */
package com.lanneno.ecard.http.mvp.presenter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.LoadMore;

public class ListViewLoadMorePresenter extends LoadMore implements AbsListView.OnScrollListener,
        LoadMorePresenter {

    private int visibleLastIndex = 0;   //最后的可视项索引
    private int visibleItemCount;       // 当前窗口可见项总数
    private ListView mListView;
    private boolean isShowLoadMore;

    public ListViewLoadMorePresenter(ListView listView, View loadMoreView) {
        super(loadMoreView);
        mListView = listView;
        mContext = mListView.getContext();
    }

    @Override
    public void bind(int resColor, LoadMoreListener listener) {
        super.bind(resColor, listener);
    }

    public View getFootView() {
        return mLoadMoreView;
    }

    @Override
    public void setupLoadMore() {
        mListView.addFooterView(mLoadMoreView);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (!isShowLoadMore) {
            return;
        }
        // The load is triggered when visibleLastIndex equals the adapter count; for example, a
        // count of 21 gives lastIndex 21, which onScroll reaches with first 12 and visible 9.
        int itemsLastIndex = view.getAdapter().getCount() - 1;    //数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1;                   //加上底部的loadMoreView项
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex) {

            if (mLoadMoreListener != null) {
                setLoadMoreText(R.string.loading_more);
                mLoadMoreListener.loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        visibleLastIndex = firstVisibleItem + visibleItemCount;
        // For example, with 21 items in total and 9 visible, 21 - 9 >= 0 holds, so
        // onScrollStateChanged proceeds past its early return.
        isShowLoadMore = totalItemCount - visibleItemCount >= 0;

        if (isShowLoadMore) {
        }
        //判断是否加载过
        if (mLoadMoreListener.isLoadOver()) {
        }
    }
}
