/*
 * Loads one page of complaint, consultation or suggestion entries from the consult list endpoint.
 * getList fills a query map from its arguments, shows the progress dialog and issues one GET with
 * this presenter as listener. Offline it shows a toast instead and builds nothing else.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 投诉、咨询、建议列表Presenter实现类
 */
public class ComplainConsuIdeaPresenterImpl extends BaseHttpPresenterImpl implements ComplainConsuIdeaPresenter {

    public ComplainConsuIdeaPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getList(String guestType, String userId, String state, long startNum, long endNum, String isPublic, boolean isMine, String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            params.put("guestType", guestType);
            // userId is put into the map only when isMine is true; otherwise the key is left out
            // altogether.
            if (isMine) {
                params.put("userId", userId);
            }
            params.put("state", state);
            // The long bounds become decimal strings. For example, startNum 0 and endNum 10 are
            // sent as "0" and "10".
            params.put("startNum", String.valueOf(startNum));
            params.put("endNum", String.valueOf(endNum));
            params.put("isPublic", isPublic);
            // An exception thrown while issuing the request is only printed to the stack trace,
            // and the method then returns normally.
            try {
                HttpClient.get("dsf/consult/list.do", null, params, this, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
