package com.lanneno.ecard.http.mvp.presenter;

import java.util.List;

public interface FileUploadPresenter {
    /**
     * One String per file in filePaths. Like lookFile, this returns nothing.
     */
    void fileUpload(String owner, List<String> filePaths, String requestTag);

    void lookFile(String id, String requestTag);
}
