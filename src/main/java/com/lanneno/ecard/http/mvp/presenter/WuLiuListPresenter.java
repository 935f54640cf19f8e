package com.lanneno.ecard.http.mvp.presenter;

public interface WuLiuListPresenter {
    /**
     * Three Strings in a row, so swapping userId and dotype still compiles.
     */
    void getWuLiuList(String userId, String dotype, String requestTag);
}
