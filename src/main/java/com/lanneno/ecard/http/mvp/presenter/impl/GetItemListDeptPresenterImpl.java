/*
 * Fetches a page of items for one department. getItemList converts every numeric argument to text
 * and adds an isAllBanli flag only when asked. It then sends a GET with this presenter as
 * listener, so results arrive through the base callbacks under tag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetItemListDeptPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据科室或则部门请求的列表Presenter实现类
 */

public class GetItemListDeptPresenterImpl extends BaseHttpPresenterImpl implements GetItemListDeptPresenter {
    // 请求参数
    private Map<String, String> params;


    public GetItemListDeptPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getItemList(int startNum, int endNum, long deptId, int isAllBanli, String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            // The params field is replaced on each call, so it only ever holds the values of the
            // latest request.
            params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            params.put("startNum", String.valueOf(startNum));
            params.put("endNum", String.valueOf(endNum));
            // deptId is sent under the key orgnId.
            params.put("orgnId", String.valueOf(deptId));
            params.put("orgnId", String.valueOf(deptId));
            // The flag is included only when it equals 1. With 0 or any other value the key is
            // left out entirely, so isAllBanli 2 sends no isAllBanli at all.
            if (isAllBanli==1){
                params.put("isAllBanli",""+isAllBanli);
            }
            try {
                HttpClient.get("dsf/app/repertory/list.do", null, params, this,tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
