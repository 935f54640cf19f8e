package com.lanneno.ecard.http.mvp.presenter;

public interface WuLiuCompanyNamePresenter {
    /**
     * Takes no content argument, unlike most presenters here.
     */
    void getWuLiuCompanyName(String express_id, String com);
}
