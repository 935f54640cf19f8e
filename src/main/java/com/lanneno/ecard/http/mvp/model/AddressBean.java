/*
 * Holds one delivery address: its id, recipient name, phone, area, street address, and whether it
 * is the user's default. All fields have setters, so a form can fill or edit it.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 收件地址
 */
public class AddressBean extends BaseDto {
    /**
     * Boxed Long, so unlike the other numeric or boolean fields it can be null.
     */
    private Long id;
    private boolean isDefault;
    private String acceptName;
    private String phone;
    private String area;
    private String adress;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The getter is named isIsDefault because the field itself already starts with "is". The value
     * is false unless it is set.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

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
