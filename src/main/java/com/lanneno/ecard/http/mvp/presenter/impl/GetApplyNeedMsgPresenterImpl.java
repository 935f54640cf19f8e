/*
 * Sends repoId to the apply create endpoint as a GET, after a connectivity check and after showing
 * the loading dialog. The reply flows through the base callbacks under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetApplyNeedMsgPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class GetApplyNeedMsgPresenterImpl extends BaseHttpPresenterImpl implements GetApplyNeedMsgPresenter {

    public GetApplyNeedMsgPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getApplyNeed(long repoId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            // The Long-valued map carries repoId as a number, and a new map is built on each call.
            Map<String, Long> params = new HashMap<String, Long>();
            params.clear();
            showPregressDialog(true);
            params.put("repoId", repoId);
            try {
                HttpClient.get("dsf/app/apply/create.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
