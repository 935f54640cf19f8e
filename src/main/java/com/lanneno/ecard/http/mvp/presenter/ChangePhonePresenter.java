/*
 * Takes the old and the new mobile plus userId, and a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 修改绑定手机号
 */
public interface ChangePhonePresenter {
    void changePhone(String oldMobile, String newMobile, String userId, String requestTag);
}
