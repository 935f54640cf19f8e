/*
 * Asks the server for a page of article list entries. getArticalList checks connectivity, shows
 * the loading dialog, then sends startNum, endNum and type as a GET query with this presenter as
 * listener. The answer reaches the view through the inherited onSucceed or onFailed, together with
 * requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ArticalListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 *  描述:  条目列表网络Presenter实现类
 */
public class ArticalListPresenterImpl extends BaseHttpPresenterImpl implements ArticalListPresenter {
    public ArticalListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getArticalList(int startNum, int endNum,int type, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, Integer> params = new HashMap<String, Integer>();
            params.clear();
            showPregressDialog(true);
            params.put("startNum", startNum);
            params.put("endNum", endNum);
            params.put("type", type);
            try {
                HttpClient.get("dsf/app/webArticle/getList.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a network the user sees a short toast, and no dialog, request or callback
            // follows.
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
