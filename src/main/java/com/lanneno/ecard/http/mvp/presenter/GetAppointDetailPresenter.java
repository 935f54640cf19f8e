/*
 * Takes the same appointId parameter as CancelApointPresenter, plus a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 预约详情
 */
public interface GetAppointDetailPresenter {
    void getAppointDetail(String appointId, String tag);
}
