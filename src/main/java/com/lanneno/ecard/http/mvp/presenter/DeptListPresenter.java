package com.lanneno.ecard.http.mvp.presenter;

public interface DeptListPresenter {

    /**
     * Four String arguments in a row can be swapped unnoticed, because only orgnLevel differs in
     * type.
     */
    void getDeptList(String qhCode, String deptCode, String orgnCode, int orgnLevel, String content);
}
