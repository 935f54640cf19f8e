package com.lanneno.ecard.http.mvp.presenter;

public interface ReSubmitInquiryPresenter {

    /**
     * materials is a single String, unlike the list taken by FileUploadPresenter.fileUpload.
     */
    void reSubmit(String onlineApplyId, String materials, String requestTag);
}
