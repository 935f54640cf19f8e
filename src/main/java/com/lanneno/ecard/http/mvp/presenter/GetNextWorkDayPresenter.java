/*
 * Needs no input beyond the tag that labels the reply.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 接下来的可预约工作日
 */
public interface GetNextWorkDayPresenter {
    void getNextWorkDay(String tag);
}
