/*
 * Loads the home page data, the Wbj department list and the getVideo endpoint, each through a
 * parameterless GET with this presenter as listener and the caller's tag. Only getMainPageMessage
 * shows the loading dialog, and the other two send without it. Their completion still runs the
 * base callbacks, which cancel the shared dialog.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.MainPagePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.Map;

public class MainPagePresenterImpl extends BaseHttpPresenterImpl implements MainPagePresenter {
    // 请求参数
    private Map<String, String> params;
    public MainPagePresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getMainPageMessage(String tentantCode, String orgnTypes, String qhCode, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            // The home request carries no query values, only the path and the tag.
            HttpClient.get("dsf/app/index/home.do", this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

    @Override
    public void getWbj(String requestTag) {
        // 获取网办局
        if (NetUtils.IsNetWorkEnable(mActivity)){
            // No dialog is shown here. If the home request is still loading and this reply
            // finishes first, the base callbacks hide the home dialog.
            HttpClient.get("dsf/app/index/getWbjDepartment.do",this,requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

    @Override
    public void getVideo(String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)){
            HttpClient.get("dsf/app/index/getVideo.do",this,requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
