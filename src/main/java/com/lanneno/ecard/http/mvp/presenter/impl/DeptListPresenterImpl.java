/*
 * Loads the department list filtered by tenant code, orgnTypes and qhCode. getDeptList stores a
 * fresh parameter map in a field on each call, shows the dialog and sends a GET. The result comes
 * back through the base callbacks under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.DeptListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class DeptListPresenterImpl extends BaseHttpPresenterImpl implements DeptListPresenter {
    // 请求参数
    private Map<String, String> params;
    public DeptListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getDeptList(String tenantCode, String orgnTypes, String qhCode, int isShowWbj, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            params.put("tentantCode", tenantCode);
            params.put("orgnTypes", orgnTypes);
            params.put("qhCode",qhCode);
            // The page size is fixed at 30 whatever the caller passes.
            params.put("size","30");
            // Concatenating with an empty string turns the int into text, so isShowWbj 1 is sent
            // as "1".
            params.put("isShowWbj",""+isShowWbj);

            // This call has no try/catch, so an exception from HttpClient.get propagates to the
            // caller.
            HttpClient.get("dsf/app/orgn/getOrgns.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
