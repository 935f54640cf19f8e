/*
 * Requests the courier list for a user by sending userId and dotype as form parameters to
 * express/list through HttpClient.string, with this presenter as the callback under requestTag.
 * Offline, the method returns without a request or message.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WuLiuListPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 获取物流列表信息
 */

public class WuLiuListPresenterImpl extends BaseHttpPresenterImpl implements WuLiuListPresenter {

    public WuLiuListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getWuLiuList(String userId, String dotype, String requestTag) {
        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);
            params.clear();
            params.put("userId", userId);
            // The key here is spelled "dotype", not "doType" as in the work item list request; no
            // try block surrounds the call, so exceptions reach the caller.
            params.put("dotype", dotype);
            HttpClient.string("dsf/app/express/list.do", null, params, "", this, requestTag);
        }

    }
}
