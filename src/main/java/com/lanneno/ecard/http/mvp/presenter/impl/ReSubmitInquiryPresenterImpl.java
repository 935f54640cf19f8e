/*
 * Sends a resubmission of application materials to the apply/complete endpoint when the device has
 * a network connection. Offline, it passes the comm_error text to T.showShort instead. The
 * progress dialog opens before the request, and this presenter is handed to HttpClient as the
 * callback under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ReSubmitInquiryPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class ReSubmitInquiryPresenterImpl extends BaseHttpPresenterImpl implements ReSubmitInquiryPresenter {

    public ReSubmitInquiryPresenterImpl( Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void reSubmit(String onlineApplyId, String materials, String requestTag) {

        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);

            // materials goes in unchanged under the single key "json", so the caller must already
            // have serialised it.
            params.put("json", materials);

            HttpClient.get("dsf/app/apply/complete.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));

        }



    }
}
