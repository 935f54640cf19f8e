/*
 * Holds two String values, costName and examineCode, each read and written through a plain getter
 * and setter; both stay null until set.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

public class PayDetailBean extends BaseDto {
    private String costName;
    private String examineCode;

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public String getExamineCode() {
        return examineCode;
    }

    public void setExamineCode(String examineCode) {
        this.examineCode = examineCode;
    }
}
