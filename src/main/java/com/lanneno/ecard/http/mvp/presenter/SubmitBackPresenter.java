package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitBackPresenter {

    /**
     * id comes first and requestTag last, as in the other presenters.
     */
    void submitBackData(String id,String requestTag);
}
