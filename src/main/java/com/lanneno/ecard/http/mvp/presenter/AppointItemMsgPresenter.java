/*
 * Declares one call taking repoId and orderDate; AppointItemMsgPresenterImpl sends both as
 * parameters.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 预约事项某日各时段的剩余名额
 */
public interface AppointItemMsgPresenter {
    void getAppointStatus(String repoId, String orderDate, String tag);
}
