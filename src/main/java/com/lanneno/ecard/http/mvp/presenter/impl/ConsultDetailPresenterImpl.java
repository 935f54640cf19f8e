/*
 * Fetches a single complaint, consultation or suggestion record by its id. getConsultDetail checks
 * the network, shows the progress dialog and sends a GET whose only parameter is that id, using
 * this presenter as listener. Without a network it shows a short toast.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ConsultDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 投诉、咨询、建议详情Presenter实现类
 */
public class ConsultDetailPresenterImpl extends BaseHttpPresenterImpl implements ConsultDetailPresenter {

    public ConsultDetailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getConsultDetail(String consultId, String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            // The caller's consultId is sent under the generic key id.
            params.put("id", consultId);
            HttpClient.get("dsf/consult/detail.do", null, params, this, tag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
