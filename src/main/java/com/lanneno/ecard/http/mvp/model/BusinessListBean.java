/*
 * A company record: its id, name, credit number, and the legal representative's name and phone.
 * All fields are strings with setters, so a form can fill them.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 企业（工商）信息，id 为 corpId
 */
public class BusinessListBean extends BaseDto {
    /**
     * The class comment names this id as corpId, the same name and String type that
     * OnLineApplyBean uses for its company field.
     */
    private String id;
    private String qyName;
    private String xyNum;
    private String frName;
    private String frPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQyName() {
        return qyName;
    }

    public void setQyName(String qyName) {
        this.qyName = qyName;
    }

    public String getXyNum() {
        return xyNum;
    }

    public void setXyNum(String xyNum) {
        this.xyNum = xyNum;
    }

    public String getFrName() {
        return frName;
    }

    public void setFrName(String frName) {
        this.frName = frName;
    }

    public String getFrPhone() {
        return frPhone;
    }

    public void setFrPhone(String frPhone) {
        this.frPhone = frPhone;
    }
}
