/*
 * Submits an appraisal: user id, average star value, examine code and remark are set on a
 * SubmitCommentParamsBean, serialised with GsonUtils and sent as the single "json" parameter to
 * appraise/save via HttpClient.get, with this presenter as the callback. Offline, the comm_error
 * text is passed to T.showShort and nothing is sent.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.SubmitCommentParamsBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitCommentPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交评论数据请求
 */

public class SubmitCommentPresenterImpl extends BaseHttpPresenterImpl implements SubmitCommentPresenter {


    public SubmitCommentPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void comment(String userId, String avgStar, String examineCode, String remark, String requestTag) {
        boolean netWorkEnable = NetUtils.IsNetWorkEnable(mActivity);
        if (netWorkEnable) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            //数据加载等待框
            showPregressDialog(true);

            // avgStar arrives as a string, so the caller formats the rating; the bean carries all
            // four values together instead of as separate form keys.
            SubmitCommentParamsBean bean = new SubmitCommentParamsBean();
            bean.setAvgStar(avgStar);
            bean.setUserId(userId);
            bean.setExamineCode(examineCode);
            bean.setRemark(remark);

            String json = GsonUtils.toJson(bean);

            params.put("json", json);
            // The serialised JSON is also written to standard output before sending.
            System.out.println("提交评价:--->"+json);

            // Exceptions from starting the request are printed and not rethrown.
            try {
                HttpClient.get("dsf/appraise/save.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
