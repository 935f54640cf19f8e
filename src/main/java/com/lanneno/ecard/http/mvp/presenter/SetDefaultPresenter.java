/*
 * Takes one string id and a tag, like DeleteAdressPresenter.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface SetDefaultPresenter {

    void setDefault(String id, String requestTag);
}
