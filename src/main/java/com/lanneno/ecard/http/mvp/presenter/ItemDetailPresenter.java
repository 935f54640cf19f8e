package com.lanneno.ecard.http.mvp.presenter;

public interface ItemDetailPresenter {
    /**
     * id is a long, the same type as ItemListBean.ContentBean.id.
     */
    void getItemDetail(long id, String content);
}
