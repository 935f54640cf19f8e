/*
 * Loads one page of the current user's complaint, consultation or suggestion entries.
 * getMyConsultList checks the network, shows the progress dialog and sends type, user, state and
 * range in one GET with this presenter as listener. Offline it shows a toast.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.MyConsultListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的投诉、咨询、建议列表Presenter实现类
 */
public class MyConsultListPresenterImpl extends BaseHttpPresenterImpl implements MyConsultListPresenter {

    public MyConsultListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getMyConsultList(String guestType, String userId, String state, long startNum, long endNum, String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            params.put("guestType", guestType);
            // Unlike getList in ComplainConsuIdeaPresenterImpl, which hits the same path, this
            // method always sends userId and never adds isPublic.
            params.put("userId", userId);
            params.put("state", state);
            // The long bounds are sent as decimal strings. For example, 10 and 20 become "10" and
            // "20".
            params.put("startNum", String.valueOf(startNum));
            params.put("endNum", String.valueOf(endNum));
            HttpClient.get("dsf/consult/list.do", null, params, this, tag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
