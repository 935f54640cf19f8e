package com.lanneno.ecard.http.mvp.presenter;

public interface WorkItemListPresenter {
    /**
     * getItemList takes a URL, while getList adds status, page and flag instead.
     */
    void getItemList(String leibie, String content, int offset, boolean needWait, String getUrl);


    void getList(String leibie, String content, int offset, boolean needWait, int status,
                 int page, String flag);
}
