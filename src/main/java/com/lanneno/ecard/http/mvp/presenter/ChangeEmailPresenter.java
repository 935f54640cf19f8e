/*
 * Takes the old and the new email plus userId, and a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 修改绑定邮箱
 */
public interface ChangeEmailPresenter {
    void changeEmail(String oldEmail, String newEmail, String userId, String requestTag);
}
