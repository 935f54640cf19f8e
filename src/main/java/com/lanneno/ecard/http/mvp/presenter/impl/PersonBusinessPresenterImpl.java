/*
 * Fetches the list of service themes chosen by the type argument. getList checks the network,
 * shows the progress dialog and sends type as the only parameter of one GET, with this presenter
 * as listener. Offline it shows a short toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.PersonBusinessPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人/法人服务主题列表Presenter实现类
 */
public class PersonBusinessPresenterImpl extends BaseHttpPresenterImpl implements PersonBusinessPresenter {

    public PersonBusinessPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getList(String type, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            // type is passed through unchanged, and this method never checks which values are
            // allowed.
            params.put("type", type);
            HttpClient.get("dsf/app/index/grOrFrList.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
