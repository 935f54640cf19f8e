package com.lanneno.ecard.http.mvp.presenter;

public interface KeySearchPresenter {
    /**
     * startNum precedes endNum. Swapping them still compiles, since both are ints.
     */
    void search(int startNum,int endNum,String key,String requestTag);
}
