package com.lanneno.ecard.http.mvp.presenter;

public interface GetItemListDeptPresenter {
    /**
     * startNum and endNum are ints, deptId is a long, and isAllBanli is an int flag.
     */
    void getItemList(int startNum, int endNum,long deptId,int isAllBanli,String requestTag);
}
