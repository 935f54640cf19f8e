package com.lanneno.ecard.http.mvp.presenter;

/**
 * 短信验证码。op 0 发送，op 1 校验
 */
public interface SendCodePresenter {
    void operateCode(String mobile, String code, int op, boolean flag, String tag);
}
