/*
 * Books an appointment by sending the user, repository, date and time window as separate form
 * parameters to order/save through HttpClient.string, with this presenter as the callback. When
 * the network check fails the method returns without a request or any message, unlike the
 * presenters that report comm_error.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitAppointPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class SubmitAppointPresenterImpl extends BaseHttpPresenterImpl implements SubmitAppointPresenter {
    public SubmitAppointPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void submitAppointData(String userId, String repoId, String orderDate, String startTime, String endTime, String requestTag) {
            boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
            if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);
            // The five values go under their own keys unchanged, so the caller decides the date
            // and time formats; exceptions from starting the request are printed and not rethrown.
            try {
                params.clear();
                params.put("userId", userId);
                params.put("repoId", repoId);
                params.put("orderDate", orderDate);
                params.put("startTime", startTime);
                params.put("endTime", endTime);

                HttpClient.string("dsf/app/order/save.do", null, params, "", this, requestTag);
            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }
}
