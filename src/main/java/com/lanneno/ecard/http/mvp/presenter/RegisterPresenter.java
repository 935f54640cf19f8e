/*
 * The ten string parameters match RegisterBean's fields one for one, in the same order.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 注册
 */
public interface RegisterPresenter {
    void register(String loginName, String password, String realName, String idCard, String mobile, String address, String userType, String companyName, String businessInfo, String legalRepresent, String requestTag);
}
