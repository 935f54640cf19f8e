/*
 * Passed to LoadMorePresenter.bind; it provides a boolean isLoadOver check and a loadMore action.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 加载更多回调
 */
public interface LoadMoreListener {
    boolean isLoadOver();

    void loadMore();
}
