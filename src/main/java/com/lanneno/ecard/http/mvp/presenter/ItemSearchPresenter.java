/*
 * code is the case number to look up; QueryResultBean models the result.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 按办件编号查询办件
 */
public interface ItemSearchPresenter {
    void itemSearch(String code, String requestTag);
}
