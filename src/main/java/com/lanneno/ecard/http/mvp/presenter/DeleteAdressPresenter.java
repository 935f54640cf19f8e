/*
 * Removes an address by id; SaveAdressPresenter and GetAdressListPresenter cover the other address
 * calls.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface DeleteAdressPresenter {

    void deleteAdress(String id, String requestTag);
}
