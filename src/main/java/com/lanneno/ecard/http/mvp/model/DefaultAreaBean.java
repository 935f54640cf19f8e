/*
 * The user's default delivery address, reduced to the area and street address fields that
 * AddressBean also carries.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 默认收件地址
 */
public class DefaultAreaBean extends BaseDto {
    private String area;
    private String adress;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }
}
