/*
 * Takes only a tag; TipsBean models the hot-search keywords.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 热门搜索关键字
 */
public interface HotKeyPresenter {
    void getHot(String requestTag);
}
