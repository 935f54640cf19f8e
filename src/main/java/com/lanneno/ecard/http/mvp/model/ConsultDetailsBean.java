/*
 * Read-only detail of one complaint, consultation or suggestion. It holds the user's title and
 * content, the organisation and item, and the reply with its own date.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 投诉、咨询、建议详情
 */
public class ConsultDetailsBean extends BaseDto {

    private String userName;
    private String orgnName;
    private String repertoryName;
    /**
     * Per the class comment, type tells which of the three kinds this record is.
     */
    private String type;
    private String interactDate;
    private String title;
    private String content;
    /**
     * The reply has its own date in replyDate, separate from interactDate, which belongs to the
     * user's submission.
     */
    private String reply;
    private String replyDate;

    public String getUserName() {
        return userName;
    }

    public String getOrgnName() {
        return orgnName;
    }

    public String getRepertoryName() {
        return repertoryName;
    }

    public String getType() {
        return type;
    }

    public String getInteractDate() {
        return interactDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyDate() {
        return replyDate;
    }
}
