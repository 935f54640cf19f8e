/*
 * consultId and the tag are the only inputs; the tag identifies the reply.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 投诉、咨询、建议详情
 */
public interface ConsultDetailPresenter {
    void getConsultDetail(String consultId, String tag);
}
