/*
 * Keeps PersonServiceFragment's behaviour and overrides only its two hooks, which here return the
 * target ApiUrls.FR and the business-service request tag.
 */
package com.lanneno.ecard.fragment;

import com.lanneno.ecard.http.mvp.ApiUrls;
import com.lanneno.ecard.utils.TagEnumUtils;

/**
 * 法人服务: 同个人服务, 服务对象为法人
 */
public class BusinessServiceFragment extends PersonServiceFragment {

    @Override
    protected String serveTarget() {
        return ApiUrls.FR;
    }

    @Override
    protected String serviceType() {
        return TagEnumUtils.BUSINESS_SERVICE.getStatenum();
    }
}
