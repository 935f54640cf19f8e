/*
 * Takes userId and a tag; MessageReadPresenter marks single notices as read.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface MessageListPresenter {
    /**
     * 获取用户的消息列表
     */
    void getMessageList(String userId, String tag);
}
