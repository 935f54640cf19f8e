package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitComplainConsuIdeaDataPresenter {

    /**
     * Seventeen positional parameters. isAnonymous and isPublic are both ints and can be swapped
     * without a compile error.
     */
    void submit(String guestType, String title,
                String content, long userId, String userName,
                String repertoryName, String repertoryId, String orgnName,
                String orgnId, int isAnonymous, int isPublic,
                String type, boolean isType,
                String qhCode, boolean isOnLineApplyId,
                String onlineApplyId, String requestTag);
}
