/*
 * Asks the server to rebind a user's email address. changeEmail checks the network, shows the
 * progress dialog and sends oldEmail, newEmail and userId as query parameters of one GET, with
 * this presenter as listener. Offline it only shows a short toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ChangeEmailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改绑定邮箱
 */
public class ChangeEmailPresenterImpl extends BaseHttpPresenterImpl implements ChangeEmailPresenter {

    public ChangeEmailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void changeEmail(String oldEmail, String newEmail, String userId, String requestTag) {
        // The dialog is shown only after the network check passes, so the offline path never opens
        // it.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            params.put("oldEmail", oldEmail);
            // The new address goes under the key email, not newEmail, next to oldEmail.
            params.put("email", newEmail);
            params.put("userId", userId);
            HttpClient.get("dsf/app/user/bindEmail.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
