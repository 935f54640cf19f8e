/*
 * CancelApointPresenterImpl sends appointId to the server under the parameter name id.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 取消预约
 */
public interface CancelApointPresenter {
    void cancelApoint(String appointId, String tag);
}
