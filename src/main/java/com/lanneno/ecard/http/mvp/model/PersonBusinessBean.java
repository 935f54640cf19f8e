/*
 * Read-only service-theme entry of code, name and icon, the same three fields as MainPageBean's
 * GrListBean and FrListBean.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 个人/法人服务主题
 */
public class PersonBusinessBean extends BaseDto {
    private String code;
    private String name;
    private String icon;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
