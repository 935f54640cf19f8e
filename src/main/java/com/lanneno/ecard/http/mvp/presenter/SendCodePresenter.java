package com.lanneno.ecard.http.mvp.presenter;

/**
 * 短信验证码：发送与校验
 */
public interface SendCodePresenter {
    /**
     * operate 0 发送验证码，1 校验验证码
     */
    void operateCode(String mobile, String code, int operate, boolean flag, String requestTag);
}
