/*
 * A finished case and its rating. The id is a long, and only avgStar can be changed after parsing.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 已办结的办件及其评价("avgStar" 为空表示未评价)
 */
public class MyWantCommentBean extends BaseDto {
    private long id;
    /**
     * A String, so "not rated" is an empty value rather than 0. setAvgStar lets the bean show a
     * new rating without another request.
     */
    private String avgStar;
    private String repoName;
    private String department;
    private String examineCode;
    /**
     * An integer flag kept apart from avgStar; this class does not keep the two in step.
     */
    private int isAppraised;

    public long getId() {
        return id;
    }

    public String getAvgStar() {
        return avgStar;
    }

    public void setAvgStar(String avgStar) {
        this.avgStar = avgStar;
    }

    public String getRepoName() {
        return repoName;
    }

    public String getDepartment() {
        return department;
    }

    public String getExamineCode() {
        return examineCode;
    }

    public int getIsAppraised() {
        return isAppraised;
    }
}
