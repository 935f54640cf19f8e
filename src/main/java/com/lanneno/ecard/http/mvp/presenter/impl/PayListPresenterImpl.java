/*
 * Fetches the charge list for one user, sending userId through HttpClient.string after a
 * connectivity check and after showing the loading dialog. The base callbacks hide the dialog and
 * deliver the parsed reply under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.PayListPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:  获取缴费列表实现类
 */

public class PayListPresenterImpl extends BaseHttpPresenterImpl implements PayListPresenter {

    public PayListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getPayList(String userId,String requestTag) {
        // Offline, getPayList returns silently, with no toast, dialog or request.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            try {
                params.clear();
                // userId is the only parameter, and the map is local to this call.
                params.put("userId", userId);
                HttpClient.string("dsf/app/charge/list.do", null, params, "",this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
