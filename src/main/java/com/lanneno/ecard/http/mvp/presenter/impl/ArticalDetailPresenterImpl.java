/*
 * Requests one article. With a usable network it calls showPregressDialog(true), then sends a GET
 * to dsf/app/webArticle/getDetail.do carrying id, handing this presenter and the caller's
 * requestTag to HttpClient.get.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ArticalDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 *  描述:  文章详情网络Presenter实现类
 */
public class ArticalDetailPresenterImpl extends BaseHttpPresenterImpl implements ArticalDetailPresenter {
    public ArticalDetailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void articalDetail(String id, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            params.put("id", id);
            try {
                HttpClient.get("dsf/app/webArticle/getDetail.do", null, params, this, requestTag);
            } catch (Exception e) {
                // An exception while starting the request is only printed, and no listener method
                // is called from here.
                e.printStackTrace();
            }
        } else {
            // Without a network no request is made; only the comm_error message is passed on.
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
