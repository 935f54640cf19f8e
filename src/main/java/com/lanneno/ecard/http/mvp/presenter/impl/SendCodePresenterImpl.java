/*
 * Requests or checks an SMS verification code for a mobile number. operateCode checks the network,
 * shows the progress dialog and issues one GET to either the generate endpoint or the validate
 * endpoint, with this presenter as listener. Offline it shows a toast.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SendCodePresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码
 */
public class SendCodePresenterImpl extends BaseHttpPresenterImpl implements SendCodePresenter {

    public SendCodePresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void operateCode(String mobile, String code, int operate, boolean flag, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobile);
            // operate 0 asks for a new code for mobile and ignores the code argument. Any other
            // value, for example 1, adds code and calls the validate endpoint instead.
            if (operate == 0) {
                HttpClient.get("dsf/app/sms/generateCode.do", null, params, this, requestTag);
            } else {
                params.put("code", code);
                HttpClient.get("dsf/app/sms/validateCode.do", null, params, this, requestTag);
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
