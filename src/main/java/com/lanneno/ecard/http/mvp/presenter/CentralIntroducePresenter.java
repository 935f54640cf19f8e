/*
 * A single request that takes nothing except the tag that labels its reply.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface CentralIntroducePresenter {
    void centralIntro(String requestTag);
}
