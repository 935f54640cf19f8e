/*
 * Saves one address for a user by sending it as JSON. saveAdress checks the network, shows the
 * progress dialog, serializes the AddressBean with GsonUtils and passes it with userId to
 * HttpClient.string, with this presenter as listener. Offline it only shows a toast.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AddressBean;
import com.lanneno.ecard.http.mvp.presenter.SaveAdressPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class SaveAdressPresenterImpl extends BaseHttpPresenterImpl implements SaveAdressPresenter {

    public SaveAdressPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void saveAdress(AddressBean addressBean, String userId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            // Serialization and the request share one try, so a failure in either is only printed
            // and the method returns normally.
            try {
                params.put("userId", userId);
                // The whole bean travels as one JSON string under the key json. Its field names
                // follow the AddressBean fields as GsonUtils writes them.
                params.put("json", GsonUtils.toJson(addressBean));
                HttpClient.string("dsf/app/adress/save.do", null, params, "", this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
