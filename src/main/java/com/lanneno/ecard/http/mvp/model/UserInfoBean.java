/*
 * Models the logged-in user's profile, with personal fields and the company fields companyName,
 * businessInfo, businessIdcard and legalRepresent. Most fields are read-only once parsed. Only
 * mobile, email and headPicUrl have setters; these are the three values that the change-phone,
 * change-email and edit-icon requests in this package concern.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 登录用户 (userType "fr" 为法人; ifReal "1" 为已实名认证)
 */
public class UserInfoBean extends BaseDto {
    /**
     * A numeric long id that defaults to 0 when absent; the requests here take userId as a String,
     * or as a long in CollectionPresenter.
     */
    private long id;
    private String loginName;
    private String realName;
    private String userType;
    private String cardType;
    private String idCard;
    private String mobile;
    private String email;
    private String address;
    private String headPicUrl;
    /**
     * ifReal is a String, not a boolean or int, so its values are text codes.
     */
    private String ifReal;
    private String companyName;
    private String businessInfo;
    private String businessIdcard;
    private String legalRepresent;

    public long getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserType() {
        return userType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getIfReal() {
        return ifReal;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public String getBusinessIdcard() {
        return businessIdcard;
    }

    public String getLegalRepresent() {
        return legalRepresent;
    }
}
