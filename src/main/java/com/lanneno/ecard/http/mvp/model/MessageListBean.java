/*
 * One notification. type decides whether objectId points at a case or an appointment: for example,
 * type 3 is a case and type 7 is an appointment.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 消息: type 1-5 办件, 其余为预约; objectId 是办件或预约的 id; isView 0 未读, 1 已读
 */
public class MessageListBean extends BaseDto {
    private String id;
    private int type;
    private String objectId;
    private int isView;
    private String title;
    private String content;
    private String createDate;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getIsView() {
        return isView;
    }

    /**
     * The only setter. The app can mark a message read on the device by setting 1, without parsing
     * it again.
     */
    public void setIsView(int isView) {
        this.isView = isView;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
