/*
 * Fetches the details of one booking by its id. getAppointDetail checks the network, shows the
 * progress dialog and sends a GET with that id as its only parameter and this presenter as
 * listener. Offline it shows a short toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetAppointDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约详情
 */
public class GetAppointDetailPresenterImpl extends BaseHttpPresenterImpl implements GetAppointDetailPresenter {

    public GetAppointDetailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getAppointDetail(String appointId, String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            // The appointId argument is sent under the generic key id.
            params.put("id", appointId);
            // An exception from the request call is only printed, and the method returns normally
            // either way.
            try {
                HttpClient.get("dsf/app/appoint/getDetail.do", null, params, this, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
