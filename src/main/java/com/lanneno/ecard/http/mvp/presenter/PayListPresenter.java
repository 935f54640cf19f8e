/*
 * Declares one call taking a String userId and a requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface PayListPresenter {
    void getPayList(String userId, String requestTag);
}
