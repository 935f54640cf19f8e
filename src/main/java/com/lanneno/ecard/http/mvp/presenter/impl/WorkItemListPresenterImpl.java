/*
 * Fetches the user's work item list from examine/list in two forms: getItemList sends an unpaged
 * query and getList adds pageNum and pageSize. Both methods share the network check, progress
 * dialog, optional appraisal filter and this-presenter callback, and both pass the comm_error text
 * to T.showShort when offline.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求办事列表数据
 */

public class WorkItemListPresenterImpl extends BaseHttpPresenterImpl implements WorkItemListPresenter {


    public WorkItemListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getItemList(String userId, String doType, int isAppraise, boolean isApprais, String requestTag) {

        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);
            params.put("userId", userId);
            params.put("doType", doType);

            // isApprais decides whether the filter is sent at all: with isApprais true and
            // isAppraise 1 the map gains "isAppraise" = "1"; with isApprais false the key is
            // absent and isAppraise is ignored.
            if (isApprais) {
                params.put("isAppraise", String.valueOf(isAppraise));
            }

            try {
                HttpClient.get("dsf/app/examine/list.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

    /**
     * Same query and endpoint as getItemList, so the two requests differ only in the pageNum and
     * pageSize keys.
     */
    @Override
    public void getList(String userId, String doType, int isAppraise, boolean isApprais, int pageNum, int pageSize, String requestTag) {


        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);
            params.put("userId", userId);
            params.put("doType", doType);
            // Paging ints are sent as decimal strings, e.g. pageNum 2 and pageSize 10 become "2"
            // and "10"; no range check is made, so zero or negative values go out as they are.
            params.put("pageNum", pageNum + "");
            params.put("pageSize", pageSize + "");

            if (isApprais) {
                params.put("isAppraise", String.valueOf(isAppraise));
            }
            // Exceptions from starting the request are printed and not rethrown.
            try {
                HttpClient.get("dsf/app/examine/list.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }


    }
}
