package com.lanneno.ecard.http.mvp.presenter;

public interface WuLiuCompanyNamePresenter {
    /**
     * Takes no userId argument, unlike WuLiuListPresenter.getWuLiuList.
     */
    void getWuLiuCompanyName(String expressCode, String requestTag);
}
