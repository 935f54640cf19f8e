package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitAppointPresenter {

    /**
     * Every value, even userId and repoId, is a String here, though the beans store them as
     * numbers.
     */
    void submitAppointData(String userId,
                           String repoId,
                           String orderDate,
                           String startTime,
                           String endTime,
                           String requestTag);
}
