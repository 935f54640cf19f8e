package com.lanneno.ecard.http.mvp.presenter;

public interface GetDefaultAreaPresenter {

    /**
     * The URL comes from the caller and is not fixed from ApiUrls here.
     */
    void getDefault(String getUrl,String content);
}
