/*
 * onlineApplyId matches the field of the same name in RepairInquiryBean.MaterialsBeanX.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 补正信息
 */
public interface RepairInquiryAboutPresenter {
    void getAboutMsg(String onlineApplyId, String requestTag);
}
