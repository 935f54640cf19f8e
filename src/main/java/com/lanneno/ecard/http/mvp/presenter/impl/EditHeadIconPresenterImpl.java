/*
 * Uploads a new profile picture for a user. editIcon checks the network, shows the progress dialog
 * and makes one multipart upload with userId as a form field and the image paths as files, with
 * this presenter as listener. Offline it only shows a toast.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.EditHeadIconPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改头像
 */
public class EditHeadIconPresenterImpl extends BaseHttpPresenterImpl implements EditHeadIconPresenter {

    public EditHeadIconPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    /**
     * The image paths go under the "files" part of the multipart upload, as in FileUploadPresenterImpl.
     */
    @Override
    public void editIcon(String userId, List<String> filePaths, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            // The map holds a reference to the caller's list, not a copy, so the list should stay
            // unchanged while the request is being built.
            Map<String, List<String>> files = new HashMap<>();
            files.put("files", filePaths);
            // upload receives the plain field map and the file map as separate arguments, which
            // keeps userId apart from the image parts.
            HttpClient.upload("dsf/app/user/headPic.do", params, null, files, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
