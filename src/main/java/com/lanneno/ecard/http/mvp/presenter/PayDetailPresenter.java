package com.lanneno.ecard.http.mvp.presenter;

public interface PayDetailPresenter {

    /**
     * Both arguments are plain Strings. Any list must be joined by the caller.
     */
    void getPayDetailList(String strings, String content);
}
