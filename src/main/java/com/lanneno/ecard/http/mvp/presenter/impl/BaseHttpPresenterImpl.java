/*
 * Shared base for the network presenters: it holds the Activity, the view listener and one lazily
 * built progress dialog, and it is the listener each subclass hands to HttpClient. Subclasses show
 * the dialog before sending, and onSucceed, onFailed and onCompleted hide it. onSucceed parses the
 * body into a ResponseBean and routes it to onHttpSucceed or onHttpFailed by its success flag. The
 * request tag is passed back in both cases, so one view listener can tell requests apart.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;
import android.graphics.Color;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.fk.comlib.base.net.http.BaseInterceptor;
import com.lanneno.fk.comlib.base.net.http.listener.api.BaseHttpListener;
import com.lanneno.fk.comlib.base.other.GsonUtils;

/**
 *  描述:  基础网络Presenter
 */
public class BaseHttpPresenterImpl implements BaseHttpListener {
    /**
     * Context上下文
     */
    protected Activity          mActivity;
    /**
     * 网络请求监听器
     */
    protected OnBaseHttpListener mDataViewListener;

    public BaseHttpPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        mActivity = activity;
        mDataViewListener = dataViewListener;
    }

    @Override
    public void onSucceed(String response, BaseInterceptor baseInterceptor,String tag) {

        System.out.println(baseInterceptor.getResponse()+"相应");
        System.out.println(tag+"--->"+baseInterceptor.getRequest().url());
        ResponseBean responseBean;
        showPregressDialog(false);
        // A null body hides the dialog but forwards nothing to the view listener.
        if (response != null) {
            responseBean = GsonUtils.json2Class(response, ResponseBean.class);
            if (responseBean.isSuccess()) {
                mDataViewListener.onHttpSucceed(responseBean,tag);
            } else {
                System.out.println(GsonUtils.toJson(responseBean.getDebugInfo())+"错误信息");
                // The view receives debugInfo's failure message as the Throwable text.
                mDataViewListener.onHttpFailed(new Throwable(responseBean.getDebugInfo().getFailureMessage()),tag);
            }

        }
    }

    @Override
    public void onCompleted(String action) {
        showPregressDialog(false);
    }

    /**
     * Built on first use and then reused, so overlapping requests share one dialog and the first
     * one to finish hides it.
     */
    private ACProgressFlower mDialog;

    @Override
    public void onFailed(Throwable throwable,String tag) {
        showPregressDialog(false);
        // The original throwable is dropped, and the view only gets the comm_error2 resource text.
        mDataViewListener.onHttpFailed(new Throwable(mActivity.getString(R.string.comm_error2)),tag);
    }

    public void showPregressDialog(boolean isShow) {
        if (mDialog == null) {
            mDialog = new ACProgressFlower.Builder(mActivity)
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .text("加载中...")
                    .fadeColor(Color.DKGRAY).build();
        }
        // Showing skips a dialog that is already visible, while hiding cancels it unconditionally.
        if (isShow && !mDialog.isShowing()) {
            mDialog.show();
        } else if (!isShow) {
            mDialog.cancel();
        }
    }
}
