/*
 * Asks the server for the upcoming bookable working days. getNextWorkDay checks the network, shows
 * the progress dialog and issues a GET with no parameters and this presenter as listener. Offline
 * it shows a short toast instead.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetNextWorkDayPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 接下来的可预约工作日
 */
public class GetNextWorkDayPresenterImpl extends BaseHttpPresenterImpl implements GetNextWorkDayPresenter {

    public GetNextWorkDayPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getNextWorkDay(String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            // An exception thrown by the request call is only printed, so the method returns
            // normally whether or not the call succeeds.
            try {
                HttpClient.get("dsf/app/order/getNext5Days.do", this, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
