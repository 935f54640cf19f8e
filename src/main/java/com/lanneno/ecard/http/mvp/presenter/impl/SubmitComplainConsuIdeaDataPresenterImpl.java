/*
 * Submits a complaint, consultation or suggestion to consult/save as one JSON parameter sent
 * through HttpClient.string with this presenter as the callback. The isType flag picks which bean
 * is serialised, and isOnLineApplyId controls whether the online application id is attached. When
 * the network check fails the method returns without sending anything or showing a message.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.model.ComplainConsuIdeaBean;
import com.lanneno.ecard.http.mvp.model.IdeaTypeParamsBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitComplainConsuIdeaDataPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SubmitComplainConsuIdeaDataPresenterImpl extends BaseHttpPresenterImpl implements SubmitComplainConsuIdeaDataPresenter {
    public SubmitComplainConsuIdeaDataPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void submit(String guestType, String title, String content, long userId, String userName, String repertoryName, String repertoryId, String orgnName, String orgnId, int isAnonymous, int isPublic, String type, boolean isType, String qhCode, boolean isOnLineApplyId, String onlineApplyId, String requestTag) {


        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);

            // Both branches below assign json, so the empty initial value is never sent.
            String json = "";
            // With isType false a ComplainConsuIdeaBean is built; it gets no type, so the type
            // argument is ignored on this path.
            if (!isType) {
                ComplainConsuIdeaBean bean = new ComplainConsuIdeaBean();
                bean.setGuestType(guestType);
                bean.setTitle(title);
                bean.setContent(content);
                bean.setUserId(userId);
                bean.setUserName(userName);
                bean.setRepertoryName(repertoryName);
                bean.setRepertoryId(repertoryId);
                bean.setOrgnName(orgnName);
                bean.setOrgnId(orgnId);
                bean.setIsAnonymous(isAnonymous);
                bean.setIsPublic(isPublic);
                bean.setQhCode(qhCode);

                // onlineApplyId is set only when isOnLineApplyId is true; otherwise that field of
                // the bean is left unset.
                if (isOnLineApplyId)
                    bean.setOnlineApplyId(onlineApplyId);
                json = GsonUtils.toJson(bean);
            } else {
                // With isType true an IdeaTypeParamsBean is built; it carries type but is never
                // given onlineApplyId, so isOnLineApplyId and onlineApplyId have no effect here.
                IdeaTypeParamsBean typeBean = new IdeaTypeParamsBean();
                typeBean.setGuestType(guestType);
                typeBean.setTitle(title);
                typeBean.setContent(content);
                typeBean.setUserId(userId);
                typeBean.setRepertoryName(repertoryName);
                typeBean.setRepertoryId(repertoryId);
                typeBean.setUserName(userName);
                typeBean.setOrgnName(orgnName);
                typeBean.setOrgnId(orgnId);
                typeBean.setType(type);
                typeBean.setIsAnonymous(isAnonymous);
                typeBean.setIsPublic(isPublic);
                typeBean.setQhCode(qhCode);
                json = GsonUtils.toJson(typeBean);
            }


            // The map is filled only here, after the bean is chosen; the JSON is printed to
            // standard output, and exceptions from starting the request are printed and not
            // rethrown.
            try {
                params.clear();
                params.put("json", json);
                System.out.println("yxs====="+json);
                HttpClient.string("dsf/consult/save.do", null, params, "", this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
