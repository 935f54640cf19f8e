/*
 * The paging bounds startNum and endNum are strings here, unlike the int or long bounds elsewhere.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 我的收藏列表
 */
public interface GetCollectPresenter {
    void getCollect(String userId, String startNum, String endNum, String requestTag);
}
