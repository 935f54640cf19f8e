/*
 * Read-only record of a case whose materials are mailed, giving apply_id, examineCode, repoName
 * and department as strings. Its apply_id, expressCode and expressName match the settable fields
 * of WriteSendBean.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 需寄送材料或已寄出的办件; 未寄出时 expressCode、expressName 为空
 */
public class UserKuaiDiBean extends BaseDto {
    private String apply_id;
    private String examineCode;
    private String repoName;
    private String department;
    private String expressCode;
    private String expressName;

    public String getApply_id() {
        return apply_id;
    }

    public String getExamineCode() {
        return examineCode;
    }

    public String getRepoName() {
        return repoName;
    }

    public String getDepartment() {
        return department;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressName() {
        return expressName;
    }
}
