/*
 * Takes userId and a tag, like HandledAppointPresenter does for handled appointments.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 我的预约：未处理列表
 */
public interface MyAppointListPresenter {
    void getMyAppointList(String userId, String tag);
}
