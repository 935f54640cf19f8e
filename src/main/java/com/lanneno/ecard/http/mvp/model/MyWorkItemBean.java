/*
 * One of the user's cases: item name, department, state as text and as a number, rating and code.
 * Unlike MyWantCommentBean, its id is a String and every field has a setter, so it can be built or
 * updated in code as well as parsed.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 我的办件
 */
public class MyWorkItemBean extends BaseDto {
    private String id;
    private String repoName;
    private String department;
    /**
     * The state is shown as text.
     */
    private String state;
    /**
     * The same state as a number, for comparisons in code. Nothing here keeps it in step with the
     * text in state.
     */
    private int stateInteger;
    /**
     * A String, as in MyWantCommentBean, so "not rated" is an empty value rather than 0.
     */
    private String avgStar;
    private String examineCode;
    /**
     * An int flag, 0 unless set. It is separate from avgStar and is not derived from it.
     */
    private int isAppraised;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRepoName() {
        return repoName;
    }

    public void setRepoName(String repoName) {
        this.repoName = repoName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getStateInteger() {
        return stateInteger;
    }

    public void setStateInteger(int stateInteger) {
        this.stateInteger = stateInteger;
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

    public int getIsAppraised() {
        return isAppraised;
    }

    public void setIsAppraised(int isAppraised) {
        this.isAppraised = isAppraised;
    }
}
