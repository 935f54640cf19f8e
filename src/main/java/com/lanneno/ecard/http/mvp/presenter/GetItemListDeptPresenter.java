package com.lanneno.ecard.http.mvp.presenter;

public interface GetItemListDeptPresenter {
    /**
     * isCharge and isSupportSubscribe are int flags, as in ContentBean, and offset is a long.
     */
    void getItemList(int isCharge, int isSupportSubscribe,long offset,int pageSize,String content);
}
