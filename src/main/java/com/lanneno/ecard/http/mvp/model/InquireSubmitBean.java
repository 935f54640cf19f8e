/*
 * Holds two String values, onlineApplyId and materials, through plain getters and setters; both
 * stay null until set.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

public class InquireSubmitBean extends BaseDto {
    private String onlineApplyId;
    private String materials;

    public String getOnlineApplyId() {
        return onlineApplyId;
    }

    public void setOnlineApplyId(String onlineApplyId) {
        this.onlineApplyId = onlineApplyId;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }
}
