/*
 * Declares one call taking a long repoId and a requestTag string.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface GetApplyNeedMsgPresenter {

    void getApplyNeed(long repoId, String requestTag);
}
