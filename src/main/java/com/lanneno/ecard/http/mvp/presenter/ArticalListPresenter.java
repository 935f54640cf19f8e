package com.lanneno.ecard.http.mvp.presenter;

public interface ArticalListPresenter {
    /**
     * pageNum comes before pageSize here, the reverse of KeySearchPresenter.search.
     */
    void getArticalList( int pageNum,  int pageSize,  int type, String content);
}
