/*
 * Read-only courier entry with expressName and expressCode, the same pair carried by
 * UserKuaiDiBean and WriteSendBean.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 运单的快递公司: expressName 是查询物流用的公司编码
 */
public class WuLiuCompanyBean extends BaseDto {
    private String expressName;
    private String expressCode;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressCode() {
        return expressCode;
    }
}
