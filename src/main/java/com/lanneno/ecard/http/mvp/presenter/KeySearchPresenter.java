package com.lanneno.ecard.http.mvp.presenter;

public interface KeySearchPresenter {
    /**
     * pageSize precedes pageNum. Swapping them still compiles, since both are ints.
     */
    void search(int pageSize,int pageNum,String keyword,String content);
}
