package com.lanneno.ecard.http.mvp.presenter;

/**
 * 投诉、咨询、建议列表。guestType 1 投诉，2 咨询，3 建议
 */
public interface ComplainConsuIdeaPresenter {
    /**
     * isMine true 时只查 userId 本人的记录
     */
    void getList(String guestType, String userId, String state, long startNum, long endNum, String isPublic, boolean isMine, String tag);
}
