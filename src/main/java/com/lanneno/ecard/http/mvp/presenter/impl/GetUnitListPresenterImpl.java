/*
 * Loads the express company list with a parameterless GET after a connectivity check, and shows
 * the loading dialog until the base callbacks hide it. The tag is handed back with the reply.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetUnitListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 快递单位列表网络Presenter实现类
 */
public class GetUnitListPresenterImpl extends BaseHttpPresenterImpl implements GetUnitListPresenter {

    public GetUnitListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getItemList( String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            HttpClient.get("dsf/app/express/getCompany.do", this, tag);
        } else {
            // Offline, the user only sees a short toast and no request is made.
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
