/*
 * Holds the registration form as plain settable strings, one field for each parameter of
 * RegisterPresenter.register, in the same order, so a caller can fill it field by field. No field
 * is checked or given a default here, so anything left unset stays null.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

public class RegisterBean extends BaseDto {
    private String loginName;
    private String password;
    private String realName;
    /**
     * idCard matches UserInfoBean.getIdCard, which has no setter there.
     */
    private String idCard;
    private String mobile;
    private String address;
    /**
     * userType is free text here; UserInfoBean's header names "fr" as the legal-person value.
     */
    private String userType;
    /**
     * companyName, businessInfo and legalRepresent also appear on UserInfoBean, where they are
     * read-only.
     */
    private String companyName;
    private String businessInfo;
    private String legalRepresent;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }

    public String getLegalRepresent() {
        return legalRepresent;
    }

    public void setLegalRepresent(String legalRepresent) {
        this.legalRepresent = legalRepresent;
    }
}
