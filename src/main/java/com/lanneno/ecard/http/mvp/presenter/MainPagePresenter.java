package com.lanneno.ecard.http.mvp.presenter;

public interface MainPagePresenter {
    /**
     * getUrl comes last here, but first in GetDefaultAreaPresenter.getDefault.
     */
    void getMainPageMessage(String orgnCode, String regionCode, String content, String getUrl);

    void getVideo(String content);

    void getWbj(String content);
}
