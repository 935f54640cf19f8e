package com.lanneno.ecard.http.mvp.presenter;

import java.util.List;

public interface FileUploadPresenter {
    /**
     * One String per file in fileInfos. Like lookFile, this returns nothing.
     */
    void fileUpload(String onlineApplyId, List<String> fileInfos, String content);

    void lookFile(String name, String content);
}
