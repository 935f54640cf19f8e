/*
 * Asks the server for a user's default address record, using a single userId GET parameter after a
 * connectivity check. The loading dialog is shown first, and the base class callbacks hide it and
 * pass the result on under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetDefaultAreaPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class GetDefaultAreaPresenterImpl extends BaseHttpPresenterImpl implements GetDefaultAreaPresenter {

    public GetDefaultAreaPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getDefault(String userId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            // userId is put in unchanged, so a null value becomes a null map entry, which HashMap
            // allows.
            params.put("userId", userId);
            try {
                HttpClient.get("dsf/app/adress/getDefault.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
