/*
 * Marks one message as read on the server. setMessageRead checks the network, shows the progress
 * dialog and sends the message id in one GET with this presenter as listener. Offline it only
 * shows a toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.MessageReadPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置消息已读
 */
public class MessageReadPresenterImpl extends BaseHttpPresenterImpl implements MessageReadPresenter {

    public MessageReadPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void setMessageRead(String noticeId, String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            // The noticeId argument is sent under the generic key id.
            params.put("id", noticeId);
            HttpClient.get("dsf/app/message/read.do", null, params, this, tag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
