/*
 * Sends a real-name verification request as one multipart upload. reauth checks the network, shows
 * the progress dialog, puts userId in the form fields and the photo paths in the file map, then
 * calls upload with this presenter as listener. Offline it only shows a toast.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ReauthPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证：用户 id 与身份证照片一并上传
 */
public class ReauthPresenterImpl extends BaseHttpPresenterImpl implements ReauthPresenter {

    public ReauthPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void reauth(String userId, List<String> photoList, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            Map<String, List<String>> files = new HashMap<>();
            // All the photos share the single files key, the same key EditHeadIconPresenterImpl
            // uses for its images. The map holds the caller's list itself, not a copy.
            files.put("files", photoList);
            HttpClient.upload("dsf/app/user/reaAuth.do", params, null, files, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
