/*
 * Sends a collect or un-collect request for one item on behalf of a user. collect checks
 * connectivity, shows the shared loading dialog and packs userId, repoId and isCancle into a
 * CollectionParamsBean. It then sends a GET with this presenter as listener, so the reply comes
 * back through the base callbacks under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.CollectionParamsBean;
import com.lanneno.ecard.http.mvp.presenter.CollectionPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class CollectionPresenterImpl extends BaseHttpPresenterImpl implements CollectionPresenter {

    public CollectionPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void collect(long userId, long repoId,int isCancle, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            CollectionParamsBean collectionParamsBean = new CollectionParamsBean();
            collectionParamsBean.setUserId(userId);
            collectionParamsBean.setRepoId(repoId);
            collectionParamsBean.setIsCancle(isCancle);
            // The server gets a single query parameter, json, which holds the whole bean
            // serialized by GsonUtils rather than separate fields.
            params.put("json", GsonUtils.toJson(collectionParamsBean));
            try {
                HttpClient.get("dsf/collection/update.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, only a toast is shown, and no request or callback happens.
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
