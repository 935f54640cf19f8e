/*
 * Builds a registration request from the user's account, identity and company fields, serialises
 * it with GsonUtils into one "json" parameter and sends it through HttpClient.string with this
 * presenter as the callback. Without a network connection no request is made and the comm_error
 * text goes to T.showShort.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.RegisterBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.RegisterPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */

public class RegisterPresenterImpl extends BaseHttpPresenterImpl implements RegisterPresenter {

    /**
     * Each register call replaces this with a fresh map, so it holds only the latest request's
     * parameters; it is instance state, unlike the local maps the other presenters use.
     */
    private Map<String, String> params;

    public RegisterPresenterImpl( Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void register(String loginName, String password, String realName, String idCard, String mobile, String address, String userType, String companyName, String businessInfo, String legalRepresent, String requestTag) {
        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);

            // Every argument except requestTag is copied into the bean, so the server receives
            // them as one JSON object rather than as separate form keys.
            RegisterBean registerBean = new RegisterBean();
            registerBean.setLoginName(loginName);
            registerBean.setPassword(password);
            registerBean.setRealName(realName);
            registerBean.setIdCard(idCard);
            registerBean.setMobile(mobile);
            registerBean.setAddress(address);
            registerBean.setUserType(userType);
            registerBean.setCompanyName(companyName);
            registerBean.setBusinessInfo(businessInfo);
            registerBean.setLegalRepresent(legalRepresent);

            params.put("json", GsonUtils.toJson(registerBean));

            // Exceptions thrown while starting the request are printed and not rethrown, so
            // register returns normally either way.
            try {
                // A POST form, so the password stays out of the URL.
                HttpClient.string("dsf/app/user/register.do", null, params, "", this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
