/*
 * Fetches a user's message list. getMessageList checks the network, shows the progress dialog and
 * sends userId as the only parameter of one GET, with this presenter as listener. Offline it shows
 * a short toast instead.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.MessageListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageListPresenterImpl extends BaseHttpPresenterImpl implements MessageListPresenter {

    public MessageListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getMessageList(String userId, String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            // A null userId still goes into the map, because HashMap accepts null values. No check
            // for it happens here.
            params.put("userId", userId);
            HttpClient.get("dsf/app/message/list.do", null, params, this, tag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
