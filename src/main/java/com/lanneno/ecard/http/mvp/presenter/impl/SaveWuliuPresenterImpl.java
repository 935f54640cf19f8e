/*
 * Saves courier details for an application: the express name, express code and apply_id are packed
 * into a WriteSendBean, serialised with GsonUtils and sent as the "json" parameter to express/save
 * through HttpClient.get with this presenter as the callback. Offline, no request is made and the
 * comm_error text goes to T.showShort.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.WriteSendBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SaveWuliuPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 保存物流
 */

public class SaveWuliuPresenterImpl extends BaseHttpPresenterImpl implements SaveWuliuPresenter {

    public SaveWuliuPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void saveMsg(String expressName, String expressCode, String apply_id, String requestTag) {
        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            WriteSendBean write = new WriteSendBean();
            write.setApply_id(apply_id);
            write.setExpressCode(expressCode);
            write.setExpressName(expressName);

            // Serialisation runs before showPregressDialog here, so an exception from
            // GsonUtils.toJson propagates before any dialog opens; no try block surrounds these
            // calls.
            params.put("json", GsonUtils.toJson(write));
            //数据加载等待框
            showPregressDialog(true);
            HttpClient.get("dsf/app/express/save.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }

    }
}
