/*
 * Read-only payment record that links department, repoName and examineCode to reviceAmount,
 * payeeName and payeeTime.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 缴费记录
 */
public class UserPayBean extends BaseDto {
    private String id;
    private String department;
    private String repoName;
    private String examineCode;
    /**
     * The amount is kept as a String, so this class does no numeric parsing or rounding.
     */
    private String reviceAmount;
    private String payeeName;
    private String payeeTime;

    public String getId() {
        return id;
    }

    public String getDepartment() {
        return department;
    }

    public String getRepoName() {
        return repoName;
    }

    public String getExamineCode() {
        return examineCode;
    }

    public String getReviceAmount() {
        return reviceAmount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeTime() {
        return payeeTime;
    }
}
