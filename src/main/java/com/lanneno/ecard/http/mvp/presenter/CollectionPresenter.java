/*
 * The int isCancle flag selects collecting or cancelling; userId and repoId are longs here.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 收藏/取消收藏
 */
public interface CollectionPresenter {
    void collect(long userId, long repoId, int isCancle, String requestTag);
}
