/*
 * Fetches the popular search keywords with one GET that takes no parameters. getHot shows the
 * progress dialog and gives HttpClient this presenter as the listener only when the network check
 * passes. Otherwise it shows a short toast and makes no request.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.HotKeyPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 热门搜索关键字Presenter实现类
 */
public class HotKeyPresenterImpl extends BaseHttpPresenterImpl implements HotKeyPresenter {

    public HotKeyPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getHot(String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            HttpClient.get("dsf/app/search/getTips.do", this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
