/*
 * Requests one charge's details by chargeId through HttpClient.string instead of get, after
 * showing the loading dialog. The reply is handled by the base callbacks and tagged with
 * requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.PayDetailPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class PayDetailPresenterImpl extends BaseHttpPresenterImpl implements PayDetailPresenter {
    public PayDetailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    /**
     * 获取缴费详情
     * @param chargeId 缴费详情id
     */
    @Override
    public void getPayDetailList(String chargeId,String requestTag) {
        // Without a network this method does nothing: there is no toast, no dialog and no
        // callback.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            try {
                params.clear();
                params.put("chargeId", chargeId);
                HttpClient.string("dsf/app/charge/detail.do", null, params, "",this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
