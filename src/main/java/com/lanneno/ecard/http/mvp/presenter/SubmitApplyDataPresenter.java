/*
 * Takes a whole OnLineApplyBean and a tag that labels the reply.
 */
package com.lanneno.ecard.http.mvp.presenter;

import com.lanneno.ecard.http.mvp.model.OnLineApplyBean;

public interface SubmitApplyDataPresenter {

    void submitApplyData(OnLineApplyBean onLineApplyBean, String requestTag);
}
