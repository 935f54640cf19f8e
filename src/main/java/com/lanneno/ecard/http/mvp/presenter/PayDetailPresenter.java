package com.lanneno.ecard.http.mvp.presenter;

public interface PayDetailPresenter {

    /**
     * Both arguments are plain Strings. A numeric chargeId must be converted by the caller.
     */
    void getPayDetailList(String chargeId, String requestTag);
}
