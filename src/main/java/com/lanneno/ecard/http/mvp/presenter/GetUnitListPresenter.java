/*
 * Declares getItemList with only a requestTag, while other interfaces here take more arguments
 * under that name.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface GetUnitListPresenter {

    void getItemList(String requestTag);
}
