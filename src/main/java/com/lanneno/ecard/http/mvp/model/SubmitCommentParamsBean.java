/*
 * Request body for submitting a comment, built through setters. All four values are strings,
 * including the star rating avgStar.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

public class SubmitCommentParamsBean extends BaseDto {
    private String userId;
    private String avgStar;
    /**
     * examineCode is the same key exposed by WorkItemDetailBean, UserPayBean and UserKuaiDiBean;
     * WorkItemDetailBean.isAppraised holds the appraised flag.
     */
    private String examineCode;
    private String remark;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvgStar() {
        return avgStar;
    }

    public void setAvgStar(String avgStar) {
        this.avgStar = avgStar;
    }

    public String getExamineCode() {
        return examineCode;
    }

    public void setExamineCode(String examineCode) {
        this.examineCode = examineCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
