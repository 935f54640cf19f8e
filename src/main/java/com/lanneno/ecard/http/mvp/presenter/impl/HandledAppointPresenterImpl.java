/*
 * Fetches the list of a user's bookings that have already been handled. appointYet checks the
 * network, shows the progress dialog and sends userId as the only parameter of one GET, with this
 * presenter as listener. Offline it only shows a toast.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.HandledAppointPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的预约：已处理列表
 */
public class HandledAppointPresenterImpl extends BaseHttpPresenterImpl implements HandledAppointPresenter {

    public HandledAppointPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void appointYet(String userId, String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            params.put("userId", userId);
            // An exception from the request call is only printed, and the method returns normally
            // either way.
            try {
                HttpClient.get("dsf/app/order/finishedList.do", null, params, this, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
