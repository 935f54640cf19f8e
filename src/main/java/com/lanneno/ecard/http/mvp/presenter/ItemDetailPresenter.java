package com.lanneno.ecard.http.mvp.presenter;

public interface ItemDetailPresenter {
    /**
     * repoId is a long, the same type as ItemListBean.ContentBean.id.
     */
    void getItemDetail(long repoId, String requestTag);
}
