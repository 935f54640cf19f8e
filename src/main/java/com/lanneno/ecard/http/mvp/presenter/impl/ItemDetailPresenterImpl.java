/*
 * Fetches the detail of one repository item by repoId. getItemDetail rebuilds the params field,
 * shows the dialog and sends a GET. The answer returns through the base callbacks with the
 * caller's tag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ItemDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求条目详情Presenter实现类
 */
public class ItemDetailPresenterImpl extends BaseHttpPresenterImpl implements ItemDetailPresenter {
    // 请求列表参数
    private Map<String, Long> params;

    public ItemDetailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getItemDetail(long repoId,String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            // The map is stored in a field but rebuilt on each call, so it only reflects the most
            // recent request.
            params = new HashMap<String, Long>();
            params.clear();
            showPregressDialog(true);
            params.put("repoId", repoId);
            try {
                HttpClient.get("dsf/app/repertory/getDetail.do", null, params, this,tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
