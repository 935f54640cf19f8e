package com.lanneno.ecard.http.mvp.presenter;

/**
 * 个人/法人服务主题列表
 */
public interface PersonBusinessPresenter {
    /**
     * type: ApiUrls.GR 个人, ApiUrls.FR 法人
     */
    void getList(String type, String requestTag);
}
