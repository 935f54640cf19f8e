/*
 * Sends a back request for a record id to apply/back when the network is available, opening the
 * progress dialog first and passing this presenter as the HttpClient callback so the reply is
 * handled under requestTag. Offline, no request is made and the comm_error text goes to
 * T.showShort.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitBackPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交返回数据请求
 */

public class SubmitBackPresenterImpl extends BaseHttpPresenterImpl implements SubmitBackPresenter {


    public SubmitBackPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void submitBackData(String id, String requestTag) {
        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);
            // id is the only parameter; no try block surrounds the call, so an exception from
            // HttpClient.get reaches the caller.
            params.put("id", id);

            HttpClient.get("dsf/app/apply/back.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
