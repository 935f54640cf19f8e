package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 办件详情
 */
public class WorkItemDetailBean extends BaseDto {
    private String repoId;
    private String repoName;
    private String orgnId;
    private String department;

    public String getRepoId() {
        return repoId;
    }

    public String getRepoName() {
        return repoName;
    }

    public String getOrgnId() {
        return orgnId;
    }

    public String getDepartment() {
        return department;
    }
}
