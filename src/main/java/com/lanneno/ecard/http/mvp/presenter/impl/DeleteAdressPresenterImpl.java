/*
 * Asks the server to delete one saved address by its id. deleteAdress checks connectivity, shows
 * the progress dialog and sends a GET with the id as its only parameter and this presenter as
 * listener. Offline it shows a toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.DeleteAdressPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class DeleteAdressPresenterImpl extends BaseHttpPresenterImpl implements DeleteAdressPresenter {

    public DeleteAdressPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void deleteAdress(String id, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            // The map insert and the request call sit in the same try, so an exception from either
            // is only printed and the method returns normally.
            try {
                params.put("id", id);
                HttpClient.get("dsf/app/adress/delete.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
