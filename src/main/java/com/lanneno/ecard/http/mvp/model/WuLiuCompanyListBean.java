/*
 * Read-only list entry that exposes only displayName, the name of one courier.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 快递公司
 */
public class WuLiuCompanyListBean extends BaseDto {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
