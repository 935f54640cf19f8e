package com.lanneno.ecard.http.mvp.presenter;

public interface ArticalListPresenter {
    /**
     * startNum comes before endNum here, as in KeySearchPresenter.search.
     */
    void getArticalList( int startNum,  int endNum,  int type, String requestTag);
}
