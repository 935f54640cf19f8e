/*
 * Implemented by ArticalDetailPresenterImpl, which sends id as the only parameter.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface ArticalDetailPresenter {
    void articalDetail(String id, String requestTag);
}
