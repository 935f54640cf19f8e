package com.lanneno.ecard.http.mvp.presenter;

public interface WuLiuListPresenter {
    /**
     * Three Strings in a row, so swapping type and postid still compiles.
     */
    void getWuLiuList(String type, String postid, String content);
}
