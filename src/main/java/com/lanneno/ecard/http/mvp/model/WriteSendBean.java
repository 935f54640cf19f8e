/*
 * Settable request body that pairs an apply_id with a courier code and name, the same three fields
 * UserKuaiDiBean reads. Nothing here checks that all three are set before the body is used.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

public class WriteSendBean extends BaseDto {
    private String apply_id;
    private String expressCode;
    private String expressName;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
}
