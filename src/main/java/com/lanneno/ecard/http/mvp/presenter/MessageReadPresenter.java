/*
 * Identifies the message by noticeId; MessageListPresenter fetches the whole list.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface MessageReadPresenter {
    /**
     * 设置消息为已读
     */
    void setMessageRead(String noticeId, String tag);
}
