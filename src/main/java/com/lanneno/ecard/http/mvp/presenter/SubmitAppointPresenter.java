package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitAppointPresenter {

    /**
     * Every value, even repoId and orgnId, is a String here, though ContentBean stores them as
     * numbers.
     */
    void submitAppointData(String orderDate,
                           String orderTime,
                           String remark,
                           String repoId,
                           String orgnId,
                           String tag);
}
