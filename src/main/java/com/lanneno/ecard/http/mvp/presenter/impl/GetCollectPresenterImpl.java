/*
 * Fetches one page of a user's saved favourites. getCollect checks the network, shows the progress
 * dialog and sends userId together with the start and end bounds in one GET, with this presenter
 * as listener. Offline it only shows a toast.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetCollectPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏列表Presenter实现类
 */
public class GetCollectPresenterImpl extends BaseHttpPresenterImpl implements GetCollectPresenter {

    public GetCollectPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getCollect(String userId, String startNum, String endNum, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            // The bounds arrive already as strings and are sent unchanged, unlike the long or int
            // bounds that the other list presenters convert with String.valueOf.
            params.put("startNum", startNum);
            params.put("endNum", endNum);
            HttpClient.get("dsf/collection/list.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
