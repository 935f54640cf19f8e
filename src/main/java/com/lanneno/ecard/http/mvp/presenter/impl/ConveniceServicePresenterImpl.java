/*
 * Fetches the convenience service list with a parameterless GET, showing the loading dialog first.
 * The reply reaches the view through the base class callbacks, tagged with requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ConveniceServicePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

public class ConveniceServicePresenterImpl extends BaseHttpPresenterImpl implements ConveniceServicePresenter {

    public ConveniceServicePresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getService(String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            // Only the path, this presenter as listener and the tag are passed, with no parameter
            // map.
            HttpClient.get("dsf/app/convenience/list.do", this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
