/*
 * Pages with int startNum and endNum, and code names the service theme to list.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 按服务主题请求事项列表
 */
public interface GetItemListPresenter {
    void getItemList(int startNum, int endNum, String code, String requestTag);
}
