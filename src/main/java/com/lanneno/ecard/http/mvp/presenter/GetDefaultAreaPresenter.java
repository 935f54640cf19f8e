package com.lanneno.ecard.http.mvp.presenter;

public interface GetDefaultAreaPresenter {

    /**
     * The userId comes from the caller; the URL is fixed in the implementation.
     */
    void getDefault(String userId,String requestTag);
}
