/*
 * Takes a whole AddressBean plus userId and a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

import com.lanneno.ecard.http.mvp.model.AddressBean;

public interface SaveAdressPresenter {

    void saveAdress(AddressBean addressBean, String userId, String requestTag);
}
