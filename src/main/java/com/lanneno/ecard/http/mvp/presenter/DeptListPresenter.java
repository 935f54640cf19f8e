package com.lanneno.ecard.http.mvp.presenter;

public interface DeptListPresenter {

    /**
     * Four String arguments in a row can be swapped unnoticed, because only isShowWbj differs in
     * type.
     */
    void getDeptList(String tenantCode, String orgnTypes, String qhCode, int isShowWbj, String requestTag);
}
