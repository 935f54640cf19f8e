package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.util.List;

/**
 * 办件详情
 */
public class WorkItemDetailBean extends BaseDto {
    private String repoId;
    private String repoName;
    private String orgnId;
    private String department;
    /**
     * "0": examineCode 为申办编号
     */
    private String isBanJianCode;
    private String examineCode;
    private String applyUser;
    private String examineTime;
    private String state;
    /**
     * 办理进度, 由早到晚
     */
    private List<TracksBean> tracks;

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

    public String getIsBanJianCode() {
        return isBanJianCode;
    }

    public String getExamineCode() {
        return examineCode;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public String getState() {
        return state;
    }

    public List<TracksBean> getTracks() {
        return tracks;
    }

    public static class TracksBean extends BaseDto {
        private String outCodeName;
        private String examineTime;

        public String getOutCodeName() {
            return outCodeName;
        }

        public String getExamineTime() {
            return examineTime;
        }
    }
}
