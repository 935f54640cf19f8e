package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SendCodePresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送、校验短信验证码Presenter实现类
 */
public class SendCodePresenterImpl extends BaseHttpPresenterImpl implements SendCodePresenter {

    public SendCodePresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void operateCode(String mobile, String code, int op, boolean flag, String tag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            showPregressDialog(true);
            params.put("mobile", mobile);
            try {
                if (op == 0) {
                    HttpClient.get("dsf/app/sms/generateCode.do", null, params, this, tag);
                } else {
                    params.put("code", code);
                    HttpClient.get("dsf/app/sms/validateCode.do", null, params, this, tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
