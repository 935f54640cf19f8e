/*
 * One evaluation record: organisation, item name and code, applicant, apply time, status text and
 * star rating. All values come from the server and are read-only.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 评价记录
 */
public class CommentBean extends BaseDto {
    private String organization;
    private String itemName;
    private String itemCode;
    private String applyPerson;
    private String applyTime;
    /**
     * The status text is separate from the numeric rating in commentStatus; a case can have a
     * status and still have a rating of 0.
     */
    private String status;
    /**
     * 评价星级, 0 为未评价
     */
    private int commentStatus;

    public String getOrganization() {
        return organization;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getStatus() {
        return status;
    }

    public int getCommentStatus() {
        return commentStatus;
    }
}
