package com.lanneno.ecard.http.mvp.presenter;

public interface ReSubmitInquiryPresenter {

    /**
     * photoName is a single String, unlike the list taken by FileUploadPresenter.fileUpload.
     */
    void reSubmit(String onlineApplyId, String photoName, String content);
}
