/*
 * Looks up courier company details for an express code by sending expressCode as a form parameter
 * to express/detail through HttpClient.string, with this presenter as the callback under
 * requestTag. The progress dialog opens before the call; when the network check fails the method
 * returns without sending or showing anything.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WuLiuCompanyNamePresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求物流公司名称
 */

public class WuLiuCompanyNamePresenterImpl extends BaseHttpPresenterImpl implements WuLiuCompanyNamePresenter {


    public WuLiuCompanyNamePresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getWuLiuCompanyName(String expressCode, String requestTag) {
        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);
            // Exceptions from starting the request are printed and not rethrown, so the method
            // returns normally either way.
            try {
                params.clear();
                params.put("expressCode", expressCode);

                HttpClient.string("dsf/app/express/detail.do", null, params, "", this, requestTag);
            } catch (Exception e) {

                e.printStackTrace();

            }

        }
    }
}
