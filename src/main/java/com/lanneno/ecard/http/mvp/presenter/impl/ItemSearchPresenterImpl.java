/*
 * Looks up an application case by its code. itemSearch checks the network, shows the progress
 * dialog and sends the code as the only parameter of one GET, with this presenter as listener.
 * Without a network it shows a toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ItemSearchPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 办件查询请求
 */
public class ItemSearchPresenterImpl extends BaseHttpPresenterImpl implements ItemSearchPresenter {

    public ItemSearchPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void itemSearch(String code, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            //数据加载等待框
            showPregressDialog(true);
            // The code is sent as given, with no trimming or empty check in this method.
            params.put("code", code);
            HttpClient.get("dsf/app/examine/search.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
