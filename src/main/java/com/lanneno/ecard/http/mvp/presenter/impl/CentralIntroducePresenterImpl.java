/*
 * Fetches the centre introduction from the server with one GET that takes no parameters.
 * centralIntro checks connectivity first. With a network it shows the progress dialog and gives
 * HttpClient this presenter as the listener along with the caller's tag. Without one it only shows
 * a short toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.CentralIntroducePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 *  描述:  中心介绍网络Presenter实现类
 */
public class CentralIntroducePresenterImpl extends BaseHttpPresenterImpl implements CentralIntroducePresenter {
    public CentralIntroducePresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void centralIntro(String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            // No query map is built here, so the request carries only the path, the listener and
            // the tag.
            HttpClient.get("dsf/app/webArticle/getZxjs.do", this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
