/*
 * Uploads files under a uuid and fetches a stored file by id. fileUpload builds a uuid text
 * parameter and a map whose single files entry holds all the paths, then sends a multipart upload.
 * lookFile sends a GET with the id. Both show the shared dialog first and report back through the
 * base callbacks with the given tag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.FileUploadPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUploadPresenterImpl extends BaseHttpPresenterImpl implements FileUploadPresenter {

    public FileUploadPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    /**
     * owner is sent as "uuid". The paths in filePaths go under the "files" part of the multipart
     * upload.
     */
    @Override
    public void fileUpload(String owner, List<String> filePaths,String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            try {
                params.put("uuid",owner);
                // The paths list goes in under a single key, so every path becomes part of the
                // same files field.
                Map<String,List<String>>files = new HashMap<>();
                files.put("files",filePaths);
                HttpClient.upload("dsf/app/apply/upload.do",params,null,files,this,requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

    @Override
    public void lookFile(String id, String requestTag) {
        // Without a network lookFile does nothing at all: there is no toast, no dialog and no
        // callback.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            params.clear();

            params.put("id" , id);
            HttpClient.get("dsf/app/apply/getFile.do",null , params, this, requestTag);
        }
    }
}
