/*
 * Asks the server to rebind a user's mobile number. changePhone checks the network, shows the
 * progress dialog and sends oldMobile, newMobile and userId as query parameters of one GET, with
 * this presenter as listener. Offline it only shows a short toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ChangePhonePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改绑定手机号
 */
public class ChangePhonePresenterImpl extends BaseHttpPresenterImpl implements ChangePhonePresenter {

    public ChangePhonePresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void changePhone(String oldMobile, String newMobile, String userId, String requestTag) {
        // The dialog is shown only after the network check passes, so the offline path never opens
        // it.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            params.put("oldMobile", oldMobile);
            // The new number goes under the key mobile, next to oldMobile, and the request path is
            // used exactly as written.
            params.put("mobile", newMobile);
            params.put("userId", userId);
            HttpClient.get("dsf/app/user/bindMobie.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
