/*
 * Takes userId and a list of photo paths, plus a tag for the reply.
 */
package com.lanneno.ecard.http.mvp.presenter;

import java.util.List;

/**
 * 实名认证：上传身份证照片
 */
public interface ReauthPresenter {
    void reauth(String userId, List<String> photoList, String requestTag);
}
