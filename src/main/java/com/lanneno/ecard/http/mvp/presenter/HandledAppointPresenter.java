/*
 * Counterpart of MyAppointListPresenter; both take only userId and a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 我的预约：已处理列表
 */
public interface HandledAppointPresenter {
    void appointYet(String userId, String tag);
}
