package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemDetailPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取办事详情的数据请求
 */

public class WorkItemDetailPresenterImpl extends BaseHttpPresenterImpl implements WorkItemDetailPresenter {

    public WorkItemDetailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    /**
     * The examineId argument is sent under the key "examineId", which is the only name the request
     * carries. The dialog opens before the call, and offline a toast is shown with no request.
     */
    @Override
    public void getDtail(String examineId,String requestTag) {

        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);
            params.put("examineId", examineId);

            // Exceptions while starting the request are logged and not passed to the caller.
            try {
                HttpClient.get("dsf/app/examine/getDetail.do", null, params, this, requestTag);
            } catch (Exception e) {

                e.printStackTrace();

            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }


    }
}
