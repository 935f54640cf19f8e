package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitBackPresenter {

    /**
     * content comes first and id last, the reverse of the other presenters.
     */
    void submitBackData(String content,String id);
}
