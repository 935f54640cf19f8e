/*
 * Sends a GET to dsf/app/order/getTimes.do with repoId and orderDate as parameters, but only when
 * NetUtils reports a usable network. showPregressDialog(true) is called before the request, and
 * this presenter is passed to HttpClient.get as the callback, together with the caller's tag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.AppointItemMsgPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约事项某日各时段的剩余名额
 */
public class AppointItemMsgPresenterImpl extends BaseHttpPresenterImpl implements AppointItemMsgPresenter {

    public AppointItemMsgPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getAppointStatus(String repoId, String orderDate, String tag) {
        // When offline, nothing is sent and this method calls no listener; the comm_error string
        // goes to T.showShort instead.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            params.put("repoId", repoId);
            params.put("orderDate", orderDate);
            try {
                HttpClient.get("dsf/app/order/getTimes.do", null, params, this, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
