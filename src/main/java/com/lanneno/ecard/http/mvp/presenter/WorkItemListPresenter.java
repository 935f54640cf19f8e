package com.lanneno.ecard.http.mvp.presenter;

public interface WorkItemListPresenter {
    /**
     * getList takes the same parameters as getItemList, plus pageNum and pageSize.
     */
    void getItemList(String userId, String doType, int isAppraise, boolean isApprais, String requestTag);


    void getList(String userId, String doType, int isAppraise, boolean isApprais, int pageNum,
                 int pageSize, String requestTag);
}
