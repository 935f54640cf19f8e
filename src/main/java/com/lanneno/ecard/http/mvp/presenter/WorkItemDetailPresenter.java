/*
 * Takes examineId and a tag; WorkItemDetailBean models the detail it asks for.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 办件详情
 */
public interface WorkItemDetailPresenter {
    void getDtail(String examineId, String requestTag);
}
