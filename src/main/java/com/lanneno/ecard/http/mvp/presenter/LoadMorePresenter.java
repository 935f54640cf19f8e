/*
 * bind takes a color resource id and a LoadMoreListener, separately from setupLoadMore.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 加载更多
 */
public interface LoadMorePresenter {
    void bind(int resColor, LoadMoreListener listener);

    void setupLoadMore();
}
