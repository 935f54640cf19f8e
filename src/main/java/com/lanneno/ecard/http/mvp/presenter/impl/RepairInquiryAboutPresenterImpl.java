/*
 * Requests pre-filled data for an online application from apply/getPrebase, keyed by
 * onlineApplyId, when the network is available. The progress dialog opens first and this presenter
 * is passed as the HttpClient callback, so results come back under requestTag; offline, the
 * comm_error text is passed to T.showShort instead.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.RepairInquiryAboutPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class RepairInquiryAboutPresenterImpl extends BaseHttpPresenterImpl implements RepairInquiryAboutPresenter{

    public RepairInquiryAboutPresenterImpl( Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getAboutMsg(String onlineApplyId, String requestTag) {

        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);
            // onlineApplyId is the only parameter; a null value is stored as is, since HashMap
            // accepts null values.
            params.put("onlineApplyId",onlineApplyId);

            // Exceptions from starting the request are printed and not rethrown.
            try {
                HttpClient.get("dsf/app/apply/getPrebase.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }


    }
}
