package com.lanneno.ecard.http.mvp.presenter;

public interface SaveWuliuPresenter {

    /**
     * expressInfo is one String, so any structured data must be encoded by the caller.
     */
    void saveMsg(String expressInfo, String onlineApplyId, String regionCode, String content);
}
