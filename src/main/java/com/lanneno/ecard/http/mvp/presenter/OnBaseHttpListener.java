/*
 * requestTag on both callbacks lets one listener tell apart the replies from several different
 * requests.
 */
package com.lanneno.ecard.http.mvp.presenter;

import com.lanneno.ecard.http.mvp.model.ResponseBean;

/**
 * 网络请求结果回调
 */
public interface OnBaseHttpListener {
    void onHttpSucceed(ResponseBean responseBean, String requestTag);

    void onHttpFailed(Throwable throwable, String requestTag);
}
