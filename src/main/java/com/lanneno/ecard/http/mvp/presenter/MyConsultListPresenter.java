/*
 * Pages with long startNum and endNum; guestType and state are passed as strings even though their
 * codes are numeric.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 我的投诉、咨询、建议列表。guestType 1 投诉，2 咨询，3 建议; state 0 未回复，1 已回复
 */
public interface MyConsultListPresenter {
    void getMyConsultList(String guestType, String userId, String state, long startNum, long endNum, String tag);
}
