/*
 * Fetches one page of service items for a single service theme code. getItemList checks the
 * network, shows the progress dialog and sends the range and the code in one GET with this
 * presenter as listener. Offline it shows a toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 按服务主题(code)请求事项列表Presenter实现类
 */
public class GetItemListPresenterImpl extends BaseHttpPresenterImpl implements GetItemListPresenter {

    public GetItemListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getItemList(int startNum, int endNum, String code, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            // The int bounds become decimal strings. For example, startNum 1 and endNum 20 are
            // sent as "1" and "20", while code is passed through unchanged.
            params.put("startNum", String.valueOf(startNum));
            params.put("endNum", String.valueOf(endNum));
            params.put("code", code);
            HttpClient.get("dsf/app/repertory/list.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
