package com.lanneno.ecard.http.mvp.presenter;

public interface MainPagePresenter {
    /**
     * requestTag comes last here, as in GetDefaultAreaPresenter.getDefault.
     */
    void getMainPageMessage(String tentantCode, String orgnTypes, String qhCode, String requestTag);

    void getVideo(String requestTag);

    void getWbj(String requestTag);
}
