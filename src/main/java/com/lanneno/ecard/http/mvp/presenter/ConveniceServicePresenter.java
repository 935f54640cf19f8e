/*
 * Declares one request method that takes only a requestTag string.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface ConveniceServicePresenter {
    void getService(String requestTag);
}
