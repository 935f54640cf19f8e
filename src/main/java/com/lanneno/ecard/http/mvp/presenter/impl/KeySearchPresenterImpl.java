/*
 * Runs a paged keyword search. search puts the key under s and the page bounds as strings, shows
 * the dialog and sends a GET. Results return through the base callbacks tagged with requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.KeySearchPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:  关键字查询网络Presenter实现类
 */
public class KeySearchPresenterImpl extends BaseHttpPresenterImpl implements KeySearchPresenter {
    public KeySearchPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void search(int startNum, int endNum, String key,String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            params.put("s", key);
            // The page bounds become text, so startNum 0 and endNum 19 are sent as "0" and "19".
            params.put("startNum", String.valueOf(startNum));
            params.put("endNum", String.valueOf(endNum));
            try {
                HttpClient.get("dsf/app/search/search.do", null, params, this,requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, the search is skipped and only a toast appears.
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
