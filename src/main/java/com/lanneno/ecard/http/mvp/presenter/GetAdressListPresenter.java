/*
 * Lists addresses by userId; it pairs with SaveAdressPresenter and DeleteAdressPresenter.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface GetAdressListPresenter {

    void getAdressList(String userId, String requestTag);
}
